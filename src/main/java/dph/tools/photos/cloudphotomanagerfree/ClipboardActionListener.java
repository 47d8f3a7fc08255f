/*
 * Connects ClipboardActivity's photo list to the FileSelection callbacks. Tapping a folder ends
 * the activity with that folder, and images and videos open. Other files show an unsupported-file
 * toast unless their status is 900. A deletion (action 4) removes the item from the fragment, from
 * the locator's photo and file lists, and from the activity's selection. Every file event then
 * re-sorts the clipboard.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.widget.Toast;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

import java.util.ArrayList;

class ClipboardActionListener extends FileSelection {
	final ClipboardActivity activity;

	ClipboardActionListener(ClipboardActivity clipboardActivity) {
		this.activity = clipboardActivity;
	}

	@Override
	public void onItemClick(final MediaFile item) {
		if (item.isFolder()) {
			activity.finishWithFolder(item);
		} else if (item.isImage()) {
			activity.openImage(item);
		} else if (item.isVideo()) {
			activity.playVideo(item);
		} else if (item.getStatus() != 900) {
			Toast.makeText(activity.getActivityContext(),
					activity.getString(R.string.UnsupportedFilePeview),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void notifyFileChange(MediaFile item, int action) {
		switch (action) {
		case 4:
			activity.photoFragment.removeItem(item);
			ServiceLocator.getInstance().getPhotoList()
					.removeItem(item);
			ServiceLocator.getInstance().getFileList().removeItem(item);
			activity.selection.removeItem(item);
			break;
		}
		activity.sortClipboard();
	}

	@Override
	public ArrayList<MediaFile> getItems() {
		return activity.photoFragment.getItems();
	}

	@Override
	public MediaFile getSelected() {
		return null;
	}

	@Override
	public void notifyChange(int action) {
		switch (action) {
		// Actions 0 and 1 reload the fragment, 2 re-sorts the clipboard, and any other code is
		// ignored.
		case 0:
			activity.photoFragment.reload();
			break;
		case 1:
			activity.photoFragment.reload();
			break;
		case 2:
			activity.sortClipboard();
			break;
		}
	}
}
