/*
 * Opens a collection picker seeded with the shared listener's selected entry, so the user can
 * choose where the fragment's selected items are moved.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import com.c.a.premium.FragmentUtils;

import dph.tools.photos.cloudphotomanagerfree.dialog.CollectionPickerDialog;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class FileMoveClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	FileMoveClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		CollectionPickerDialog dialog;
		MediaFile selected;
		
		dialog = new CollectionPickerDialog();
		// This entry only seeds the picker. The files to move are read from the fragment later,
		// when a destination is picked.
		selected = ServiceLocator.getInstance().getListener().getSelected();
		
		// The chosen destination arrives through FileMoveDestinationCallback.onItemClick, not
		// through a move-specific call.
		dialog.setItem(selected).setSelectionListener(new FileMoveDestinationCallback(this));
		
		FragmentUtils.showEditNameDialog(owner.getActivity(), dialog);
	}

}
