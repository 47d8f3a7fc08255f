/*
 * Submits a RenameCommand for the selected items using the entered pattern. It then clears the
 * shared photo list and notifies the fragment's listener with 1.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import dph.tools.photos.cloudphotomanagerfree.command.RenameCommand;
import dph.tools.photos.cloudphotomanagerfree.dialog.RenameListener;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class RenameNameListener implements RenameListener {
	
	final RenameClickListener owner;
	
	RenameNameListener(RenameClickListener owner) {

		this.owner = owner;
	}

	@Override
	public void rename(String pattern) {

		// The selection is read into the command before the photo list is cleared.
		CloudDriveService.submit(ServiceLocator.getInstance().getContext(), new RenameCommand().setPattern(pattern).setFileIds(owner.owner.getSelectedItems()));
		ServiceLocator.getInstance().getPhotoList().clear();
		owner.owner.listener.notifyChange(1);
	}

}
