package dph.tools.photos.cloudphotomanagerfree.ui;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Callback over duplicatesAdapter's list; only onItemClick changes anything.
 */
class RemoveItemCallback extends FileSelection {

	final SearchDuplicatesFragment host;
	
	RemoveItemCallback(SearchDuplicatesFragment host) {
		
		this.host = host;
	}
	
	@Override
	public ArrayList<MediaFile> getItems() {

		return host.duplicatesAdapter.getItems();
	}

	@Override
	public MediaFile getSelected() {

		return null;
	}

	@Override
	public void onItemClick(MediaFile item) {

		// keywordSetter is told the name first, while the item is still in duplicatesAdapter; then
		// it is removed and the list redrawn.
		host.keywordSetter.applyKeyword(item.getName());
		host.duplicatesAdapter.removeItem(item);
		host.duplicatesAdapter.notifyDataSetChanged();
	}

	@Override
	public void notifyFileChange(MediaFile item, int action) {
		
	}

	@Override
	public void notifyChange(int action) {
		
	}

}
