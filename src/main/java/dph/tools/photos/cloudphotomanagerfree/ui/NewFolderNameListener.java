/*
 * Submits a CreateFolderOperation for the name entered in the prompt.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import dph.tools.photos.cloudphotomanagerfree.command.CreateFolderOperation;
import dph.tools.photos.cloudphotomanagerfree.dialog.PromptListener;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class NewFolderNameListener implements PromptListener {
	
	final NewFolderClickListener owner;
	
	NewFolderNameListener(NewFolderClickListener owner) {

		this.owner = owner;
	}
	
	@Override
	public void submit(String text) {
		
		// The parent is the shared listener's selected entry at submit time, not the fragment's
		// selection. The text is passed on unchanged.
		CloudDriveService.submit(ServiceLocator.getInstance().getContext(), new CreateFolderOperation().setFolderName(text).setParentFolderId(ServiceLocator.getInstance().getListener().getSelected()));
	}

}
