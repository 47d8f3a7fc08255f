/*
 * Adds each item of the owner's current selection to the shared file list, one addItem call per
 * item. It then sends notifyChange(0) to the shared listener.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

class ClipboardAddClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	ClipboardAddClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		ArrayList<MediaFile> selectedItems = owner.getSelectedItems();
		for (int i = 0; i < selectedItems.size(); i++) {
			ServiceLocator.getInstance().getFileList().addItem(selectedItems.get(i));
		}
		
		// Sent once after the loop, even when the selection was empty.
		ServiceLocator.getInstance().getListener().notifyChange(0);
	}

}
