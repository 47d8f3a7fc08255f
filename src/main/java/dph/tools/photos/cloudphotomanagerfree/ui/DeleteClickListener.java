/*
 * Asks for confirmation before a delete. The click only opens a yes/no dialog, and
 * DeleteConfirmListener submits the deletion once the user confirms.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import com.c.a.dialog.GenericDialog;

import dph.tools.photos.cloudphotomanagerfree.R;

class DeleteClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	DeleteClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		// Passing this lets the confirm callback reach the fragment through owner.owner.
		new GenericDialog(owner.getActivity(), new DeleteConfirmListener(this)).setLabels(
				R.string.Confirmation, 
				R.string.DeleteFileAsk, 
				R.string.Yes, 
				R.string.No).show();
	}

}
