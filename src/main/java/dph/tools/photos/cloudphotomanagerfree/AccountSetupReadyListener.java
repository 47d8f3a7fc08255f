/*
 * Passes the chooser's ready signal on to the account setup screen as an onFolderChanged call that
 * carries no folder.
 */
package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.ui.ChooserReadyListener;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class AccountSetupReadyListener implements ChooserReadyListener {
	/**
	 * The screen that receives onFolderChanged, fixed at construction.
	 */
	final AccountSetupActivity activity;

	AccountSetupReadyListener(AccountSetupActivity accountSetupActivity) {
		this.activity = accountSetupActivity;
	}

	@Override
	public void onReady() {
		// A null folder is passed here, so onFolderChanged must accept null.
		MediaFile rootFolder = null;
		activity.onFolderChanged(rootFolder);
	}
}
