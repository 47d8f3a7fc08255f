/*
 * Opens the image viewer over the image items of the selection. It filters the selection down to
 * images and makes the first image the current item. It then puts the images in the viewer list
 * and launches ImageActivity.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.content.Intent;
import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.ImageActivity;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

class SelectionReviewClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	SelectionReviewClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		
		ArrayList<MediaFile> selectedItems = owner.getSelectedItems();
		// Collects only the selected items whose isImage is true.
		ArrayList<MediaFile> selectedImages = new ArrayList<MediaFile>();
		
		for (int i = 0; i < selectedItems.size(); i++) {
			
			if (selectedItems.get(i).isImage()) {
				
				selectedImages.add(selectedItems.get(i));
			}
		}
		
		// If none qualify, nothing is launched and the current item is left unchanged.
		if (selectedImages.size() > 0) {
			
			// Current item and viewer list are set before the launch so they are in place when
			// ImageActivity starts. Example: a selection of video, photoA and photoB gives the
			// viewer list photoA and photoB, starting at photoA.
			ServiceLocator.getInstance().setCurrentItem(selectedImages.get(0));
			ServiceLocator.getInstance().getViewerList().setItems(selectedImages);
			Intent intent = new Intent(owner.getActivity(), ImageActivity.class);
			owner.startActivityForResult(intent, 0);			
		}		
	}

}
