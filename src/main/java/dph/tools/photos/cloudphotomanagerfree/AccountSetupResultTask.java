/*
 * Runnable that keeps an activity result's request code, response code and intent, and hands them
 * to AccountSetupActivity's authenticator when run.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.content.Intent;

class AccountSetupResultTask implements Runnable {
	final AccountSetupActivity activity;

	AccountSetupResultTask(AccountSetupActivity accountSetupActivity,
			final int requestCode, final int responseCode, final Intent intent) {
		this.activity = accountSetupActivity;
		this.requestCode = requestCode;
		this.responseCode = responseCode;
		this.intent = intent;
	}

	final int requestCode;
	final int responseCode;
	final Intent intent;

	@Override
	public void run() {
		// The authenticator field is read at run time, so the PhotoSource set at that moment
		// receives the result.
		activity.authenticator.onActivityResult(requestCode, responseCode,
				intent);
	}
}
