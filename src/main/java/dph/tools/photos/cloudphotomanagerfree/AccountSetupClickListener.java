/*
 * Click handler that starts AccountSetupActivity's sign-in flow, whichever view it is attached to.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.view.View;

class AccountSetupClickListener implements View.OnClickListener {

	final AccountSetupActivity activity;

	AccountSetupClickListener(AccountSetupActivity accountSetupActivity) {
		this.activity = accountSetupActivity;
	}

	@Override
	public void onClick(View view) {
		activity.signIn();
	}
}
