/*
 * Serves as the folder tree's callback for CollectionCopyDialog, and reaches back into that dialog
 * for its link checkbox, listener and dismissal.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.widget.CheckBox;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Only onItemClick acts. It turns the picked folder into an onCopy call.
 */
class CollectionCopyListener extends FileSelection {
	final CollectionCopyDialog dialog;

	CollectionCopyListener(CollectionCopyDialog collectionCopyDialog) {
		this.dialog = collectionCopyDialog;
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
		// Mode is 1 by default and 2 when cbCopyLink is checked. For example, a click with the box
		// ticked calls onCopy(folder, 2).
		int mode = 1;
		CheckBox cb_link = this.dialog.getDialog().findViewById(R.id.cbCopyLink);
		if(cb_link.isChecked()) mode = 2;
		this.dialog.listener.onCopy(f, mode);
		// The dialog is dismissed only after the callback returns.
		this.dialog.dismiss();
	}

}
