/*
 * Turns a folder pick into a move of the fragment's selected items. The move is submitted as a
 * background operation, the destination is recorded as updated, and the selection is cleared.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import dph.tools.photos.cloudphotomanagerfree.command.MoveOperation;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Used only as a destination picker. onItemClick receives the folder chosen as the move target.
 */
class FileMoveDestinationCallback extends FileSelection {

	final FileMoveClickListener owner;
	
	FileMoveDestinationCallback(FileMoveClickListener owner) {

		this.owner = owner;
	}
	
	@Override
	public void onItemClick(MediaFile item) {

		// The selection is read for the move before clearSelection runs below, so the command gets
		// the items that were selected when the folder was picked.
		CloudDriveService.submit(ServiceLocator.getInstance().getContext(), new MoveOperation().setFileIds(owner.owner.getSelectedItems()).setFolderId(item));
		ServiceLocator.getInstance().getCollectionManager().recordUpdate(item);
		
		owner.owner.clearSelection();
		// Notifies the fragment's listener with 1 once the selection is cleared.
		owner.owner.listener.notifyChange(1);
	}

	@Override
	public ArrayList<MediaFile> getItems() {

		// Returns null rather than an empty list, so code calling getItems on this picker gets no
		// list.
		return null;
	}

	@Override
	public MediaFile getSelected() {

		return null;
	}

	/**
	 * Change notifications are ignored by this picker.
	 */
	@Override
	public void notifyFileChange(MediaFile item, int action) {
		
	}

	@Override
	public void notifyChange(int action) {
		
	}
	
}
