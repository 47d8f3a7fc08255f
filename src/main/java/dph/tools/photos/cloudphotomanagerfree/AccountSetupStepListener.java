/*
 * Drive status callback for AccountSetupActivity. Status 0 reloads the account list and shows the
 * root-folder chooser, and every other code is ignored.
 */
package dph.tools.photos.cloudphotomanagerfree;

import com.c.a.drive.DriveStatusCallback;

class AccountSetupStepListener implements DriveStatusCallback {
	final AccountSetupActivity activity;

	AccountSetupStepListener(AccountSetupActivity accountSetupActivity) {
		this.activity = accountSetupActivity;
	}

	@Override
	public void onStatus(final int code) {
		if (code == 0) {
			activity.loadAccounts();
			activity.showSetupFragment(activity.rootConfirmListener);
		}
	}

}
