package dph.tools.photos.cloudphotomanagerfree.ui;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Callback over adapter2's list; only onItemClick changes anything.
 */
class RemoveItemCallback extends FileSelection {

	final SearchDuplicatesFragment host;
	
	RemoveItemCallback(SearchDuplicatesFragment host) {
		
		this.host = host;
	}
	
	@Override
	public ArrayList<MediaFile> getItems() {

		return host.adapter2.getItems();
	}

	@Override
	public MediaFile getSelected() {

		return null;
	}

	@Override
	public void onItemClick(MediaFile item) {

		// listener3 is told the name first, while the item is still in adapter2; then it is
		// removed and the list redrawn.
		host.listener3.applyKeyword(item.getName());
		host.adapter2.removeItem(item);
		host.adapter2.notifyDataSetChanged();
	}

	@Override
	public void notifyFileChange(MediaFile item, int action) {
		
	}

	@Override
	public void notifyChange(int action) {
		
	}

}
