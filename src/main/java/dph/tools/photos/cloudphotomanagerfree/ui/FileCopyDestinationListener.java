/*
 * Receives the destination folder chosen in the copy dialog and submits a background operation for
 * the fragment's current selection. It then records the destination as updated, clears the
 * selection and notifies with 1.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import dph.tools.photos.cloudphotomanagerfree.command.AddFolderOperation;
import dph.tools.photos.cloudphotomanagerfree.command.CopyOperation;
import dph.tools.photos.cloudphotomanagerfree.dialog.CopyCallback;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class FileCopyDestinationListener implements CopyCallback {
	
	final FileCopyClickListener owner;
	
	FileCopyDestinationListener(FileCopyClickListener owner) {

		this.owner = owner;
	}
	
	@Override
	public void onCopy(MediaFile item, int operation) {

		// An operation value of 1 submits a CopyOperation. Any other value submits an
		// AddFolderOperation with the same files and folder.
		if (operation == 1) {
			
			CloudDriveService.submit(ServiceLocator.getInstance().getContext(), new CopyOperation().setFileIds(owner.owner.getSelectedItems()).setFolderId(item));
			
		} else {
			
			CloudDriveService.submit(ServiceLocator.getInstance().getContext(), new AddFolderOperation().setFileIds(owner.owner.getSelectedItems()).setFolderId(item));
		}

		// The selection was already read for the submitted operation, so clearing it here comes
		// after its use.
		ServiceLocator.getInstance().getCollectionManager().recordUpdate(item);
		owner.owner.clearSelection();
		owner.owner.listener.notifyChange(1);
	}

}
