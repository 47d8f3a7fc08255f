package dph.tools.photos.cloudphotomanagerfree.dialog;

import java.util.ArrayList;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * Only onItemClick acts. It forwards the chosen folder and closes the picker. The other overrides
 * do nothing or return null.
 */
class CollectionPickerListener extends FileSelection {
	final CollectionPickerDialog dialog;

	CollectionPickerListener(CollectionPickerDialog collectionPickerDialog) {
		this.dialog = collectionPickerDialog;
	}
	@Override
	public void notifyFileChange(MediaFile f, int action) {}
	@Override
	public ArrayList<MediaFile> getItems() {return null;}
	@Override
	public void notifyChange(int action) {}
	@Override
	public MediaFile getSelected() {return null;}
	
	@Override
	public void onItemClick(MediaFile f) {
		this.dialog.selectionListener.onItemClick(f);
		this.dialog.dismiss();
	}

}
