package dph.tools.photos.cloudphotomanagerfree;

import com.c.a.drive.c;

class AccountSetupStepListener implements c {
	final AccountSetupActivity activity;

	AccountSetupStepListener(AccountSetupActivity accountSetupActivity) {
		this.activity = accountSetupActivity;
	}

	@Override
	public void a(final int code) {
		if (code == 0) {
			activity.loadAccounts();
			activity.showMainListView(activity.accountSelectionListener);
		}
	}

}
