/*
 * Routes the three actions of an account row in AccountSetupActivity. Opening and deleting go
 * straight to the activity, while setting a root makes the account active and shows the folder
 * chooser.
 */
package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.adapter.AccountActionListener;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.PhotoSource;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class AccountSelectionListener implements AccountActionListener {
	final AccountSetupActivity activity;

	AccountSelectionListener(AccountSetupActivity accountSetupActivity) {
		this.activity = accountSetupActivity;
	}

	@Override
	public void onOpen(final JsonRecord account) {
		activity.selectAccount(account);
	}

	@Override
	public void onDelete(final JsonRecord account) {
		activity.confirmDeleteAccount(account);
	}

	@Override
	public void onSetRoot(JsonRecord account) {
		// The account is made active first because AccountConfirmListener saves the chosen root
		// against ServiceLocator's account.
		ServiceLocator.getInstance().setAccount(account);
		activity.authenticator = PhotoSource.create(activity.getActivityContext(), account);
		activity.showSetupFragment(activity.rootConfirmListener);
	}
}
