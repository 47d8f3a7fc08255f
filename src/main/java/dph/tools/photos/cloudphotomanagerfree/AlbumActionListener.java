package dph.tools.photos.cloudphotomanagerfree;

import android.widget.Toast;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

import java.util.ArrayList;

class AlbumActionListener extends FileSelection {
	final AlbumActivity activity;

	AlbumActionListener(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	/**
	 * Checks run in this order: a folder opens, an image opens in the viewer, a video
	 * plays. Status 900 is ignored silently, and other statuses show a toast.
	 */
	@Override
	public void onItemClick(MediaFile item) {
		if (item.isFolder()) {
			activity.loadFolder(item);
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
		// Needs an item and a current folder. An event for that folder itself, an event for one of
		// its children, and an event for any other item are each handled differently below.
		if (item != null && (activity.currentFolder != null
				|| (activity.currentFolder != null && ServiceLocator
						.getInstance().getProvider().getTitle()
						.equals(activity.currentFolder.getId())))) {
			// For the current folder itself, only action 6 applies, and it reloads the folder's
			// files from the collection manager.
			if (item.getId().equals(activity.currentFolder.getId())) {
				switch (action) {
				case 6:
					if (activity.currentFolder != null
							&& activity.currentFolder.getId().equals(
									item.getId())) {
						activity.photoFragment.loadItems(ServiceLocator
								.getInstance()
								.getCollectionManager()
								.loadItems(activity.currentFolder, 2));
					}
					break;
				}
			} else if (item.getPath() != null
					&& item.getPath().equals(activity.currentFolder.getId())) {
				switch (action) {
				case 3:
					activity.photoFragment.addItem(item);
					break;
				case 4:
					activity.photoFragment.removeItem(item);
					break;
				case 5:
					activity.photoFragment.updateItem(item);
					break;
				}
			} else {
				// Items from elsewhere are added only when the current folder id equals the title
				// of a provider built fresh for the active account.
				if (ServiceLocator
						.getInstance()
						.findOrCreateSource(activity.getActivityContext(),
								ServiceLocator.getInstance().getAccount())
						.getTitle().equals(activity.currentFolder.getId())) {
					switch (action) {
					case 3:
						activity.photoFragment.addItem(item);
						break;
					}
				}
			}
		}
	}

	@Override
	public ArrayList<MediaFile> getItems() {
		return activity.photoFragment.getItems();
	}

	@Override
	public MediaFile getSelected() {
		return activity.currentFolder;
	}

	@Override
	public void notifyChange(int action) {
		switch (action) {
		case 0:
			activity.photoFragment.reload();
			break;
		case 1:
			activity.photoFragment.reload();
			break;
		case 2:
			activity.getActivityContext().runOnUiThread(new AlbumRefreshTask(this));
			break;
		case 4:
			activity.updateToolbarTitle();
			break;
		}
	}
}
