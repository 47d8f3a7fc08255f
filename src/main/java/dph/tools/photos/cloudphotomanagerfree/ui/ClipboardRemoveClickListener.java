/*
 * Removes each item of the owner's current selection from the shared file list. It then sends two
 * change notifications through the shared listener, 2 first and then 0.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

class ClipboardRemoveClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	ClipboardRemoveClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		ArrayList<MediaFile> selectedItems = owner.getSelectedItems();
		for (int i = 0; i < selectedItems.size(); i++) {
			ServiceLocator.getInstance().getFileList().removeItem(selectedItems.get(i));
		}
		
		// Both notifications fire once per click, however many items were removed, including none.
		ServiceLocator.getInstance().getListener().notifyChange(2);
		ServiceLocator.getInstance().getListener().notifyChange(0);
	}

}
