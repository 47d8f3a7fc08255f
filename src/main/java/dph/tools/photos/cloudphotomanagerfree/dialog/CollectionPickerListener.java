package dph.tools.photos.cloudphotomanagerfree.dialog;

import java.util.ArrayList;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * Only removeItem acts. It forwards the chosen folder and closes the picker. The other overrides
 * do nothing or return null.
 */
class CollectionPickerListener extends FileSelection {
	final CollectionPickerDialog dialog;

	CollectionPickerListener(CollectionPickerDialog collectionPickerDialog) {
		this.dialog = collectionPickerDialog;
	}
	@Override
	public void insertItem(MediaFile f, int index) {}
	@Override
	public ArrayList<MediaFile> getItems() {return null;}
	@Override
	public void removeAt(int positionFromEnd) {}
	@Override
	public MediaFile getSelected() {return null;}
	
	@Override
	public void removeItem(MediaFile f) {
		this.dialog.selectionListener.removeItem(f);
		this.dialog.dismiss();
	}

}
