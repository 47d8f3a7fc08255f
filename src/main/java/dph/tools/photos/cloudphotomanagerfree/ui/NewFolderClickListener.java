/*
 * Prompts for a folder name in a text dialog. NewFolderNameListener receives the entered text and
 * submits the folder creation.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import com.c.a.premium.FragmentUtils;

import dph.tools.photos.cloudphotomanagerfree.dialog.PromptDialog;

class NewFolderClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	NewFolderClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		PromptDialog dialog;
		
		dialog = new PromptDialog();
		dialog.setMessage("Folder Name:").setListener(new NewFolderNameListener(this));
		
		FragmentUtils.showEditNameDialog(owner.getActivity(), dialog);
	}

}
