/*
 * Submits an ExtraShotsCommand for the selected items as soon as the button is clicked, with no
 * dialog. It then clears the shared photo list and notifies the fragment's listener with 1.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.command.ExtraShotsCommand;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class SetExtraClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	SetExtraClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		// The selection is read into the command before the photo list is cleared below.
		CloudDriveService.submit(ServiceLocator.getInstance().getContext(), new ExtraShotsCommand().setFileIds(owner.getSelectedItems()));
		ServiceLocator.getInstance().getPhotoList().clear();
		owner.listener.notifyChange(1);
	}

}
