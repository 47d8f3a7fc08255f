/*
 * Opens a selection dialog over the items the shared listener's getItems returns at click time.
 * This class does nothing after showing the dialog.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import com.c.a.premium.FragmentUtils;

import dph.tools.photos.cloudphotomanagerfree.dialog.SelectionDialog;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class SelectionClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	SelectionClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		SelectionDialog dialog;
		
		dialog = new SelectionDialog();
		dialog.setFiles(ServiceLocator.getInstance().getListener().getItems());
		
		FragmentUtils.showEditNameDialog(owner.getActivity(), dialog);
	}

}
