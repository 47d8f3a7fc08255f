/*
 * Opens a collection copy dialog seeded with the shared listener's selected entry. The destination
 * the user picks comes back through FileCopyDestinationListener, which submits the copy.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import com.c.a.premium.FragmentUtils;

import dph.tools.photos.cloudphotomanagerfree.dialog.CollectionCopyDialog;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class FileCopyClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	FileCopyClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		CollectionCopyDialog dialog;
		MediaFile selected;
		
		dialog = new CollectionCopyDialog();
		// This is the listener's selected entry, not the fragment's selected items; the items to
		// copy are read only when a destination is chosen.
		selected = ServiceLocator.getInstance().getListener().getSelected();

		dialog.setItem(selected).setListener(new FileCopyDestinationListener(this));
		
		FragmentUtils.showEditNameDialog(owner.getActivity(), dialog);
	}

}
