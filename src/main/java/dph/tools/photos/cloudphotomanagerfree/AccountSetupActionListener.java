/*
 * Connects the folder browser in AccountSetupActivity's setup fragment to the FileSelection
 * callbacks. Tapping a folder moves the activity into it, while taps on files do nothing. A file
 * event with action 3 adds the item to the fragment, and the activity's current folder is reported
 * as the selection.
 */
package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

class AccountSetupActionListener extends FileSelection {
	final AccountSetupActivity activity;

	AccountSetupActionListener(AccountSetupActivity accountSetupActivity) {
		this.activity = accountSetupActivity;
	}

	@Override
	public void onItemClick(MediaFile item) {
		if (item.isFolder()) {
			activity.onFolderChanged(item);
		}
	}

	@Override
	public void notifyFileChange(MediaFile item, int action) {
		switch (action) {
		case 3:
			activity.setupFragment.addItem(item);
			break;
		}
	}

	@Override
	public ArrayList<MediaFile> getItems() {
		return activity.setupFragment.getItems();
	}

	@Override
	public MediaFile getSelected() {
		return activity.currentFolder;
	}

	@Override
	public void notifyChange(int action) {
	}
}
