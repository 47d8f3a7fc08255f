/*
 * Runs the delete after the dialog is confirmed. It submits a DeleteOperation for the selected
 * items, clears the shared photo list and notifies the fragment's listener with 1.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import com.c.a.dialog.GenericDialogCallback;

import dph.tools.photos.cloudphotomanagerfree.command.DeleteOperation;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class DeleteConfirmListener implements GenericDialogCallback {
	
	final DeleteClickListener owner;
	
	DeleteConfirmListener(DeleteClickListener owner) {

		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		
		// The selection is read here, and the photo list is cleared only afterwards.
		CloudDriveService.submit(ServiceLocator.getInstance().getContext(), new DeleteOperation().setFileIds(owner.owner.getSelectedItems()));
		ServiceLocator.getInstance().getPhotoList().clear();
		owner.owner.listener.notifyChange(1);
	}

	@Override
	public void onCancel() {
		
	}

}
