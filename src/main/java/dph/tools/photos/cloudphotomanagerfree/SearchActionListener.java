package dph.tools.photos.cloudphotomanagerfree;

import android.widget.Toast;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Handles actions on search results for SearchActivity.
 */
class SearchActionListener extends FileSelection {
	final SearchActivity searchActivity;

	SearchActionListener(SearchActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	/**
	 * Checks run in this order: a folder returns the item, an image opens in the viewer, a video
	 * plays. Status 900 is ignored silently, and any other status shows a toast.
	 */
	@Override
	public void onItemClick(MediaFile item) {
		if (item.isFolder()) {
			searchActivity.returnSelection(item);
		} else if (item.isImage()) {
			searchActivity.openImage(item);
		} else if (item.isVideo()) {
			searchActivity.playVideo(item);
		} else if (item.getStatus() != 900) {
			Toast.makeText(searchActivity.getActivityContext(), searchActivity.getString(R.string.UnsupportedFilePeview),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void notifyFileChange(MediaFile item, int action) {
		switch (action) {
		}
	}

	/**
	 * Reads from the album fragment, so actions apply to the results currently shown.
	 */
	@Override
	public ArrayList<MediaFile> getItems() {
		return searchActivity.albumFragment.getItems();
	}

	/**
	 * Search has no current folder, so nothing is reported as selected.
	 */
	@Override
	public MediaFile getSelected() {
		return null;
	}

	@Override
	public void notifyChange(int action) {
		switch (action) {
		case 0:
			searchActivity.albumFragment.reload();
			break;
		case 1:
			searchActivity.albumFragment.reload();
			break;
		case 2:
			searchActivity.getActivityContext().runOnUiThread(new SearchEmptyTask(this));
			break;
		}
	}
}
