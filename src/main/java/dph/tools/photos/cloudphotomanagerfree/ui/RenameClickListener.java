/*
 * Opens a rename dialog. RenameNameListener receives the pattern the user enters and submits the
 * rename for the selected items.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import com.c.a.premium.FragmentUtils;

import dph.tools.photos.cloudphotomanagerfree.dialog.RenameDialog;

class RenameClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	RenameClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		RenameDialog dialog;
		
		dialog = new RenameDialog();
		dialog.setListener(new RenameNameListener(this));
		
		FragmentUtils.showEditNameDialog(owner.getActivity(), dialog);
	}

}
