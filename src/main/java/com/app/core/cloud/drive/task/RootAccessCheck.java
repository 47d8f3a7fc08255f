/*
 * Checks whether the Drive client can read the root folder. It reports status 0 on success, 2 when
 * the account needs the user's approval, and 1 on other IOExceptions or a NullPointerException.
 */
package com.app.core.cloud.drive.task;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.io.IOException;

public class RootAccessCheck extends DriveTask {

	String fileId;

	@Override
	protected void perform() {
		try {
			drive.files().get("root").execute();
			statusCallback.onStatus(0);
		} catch (UserRecoverableAuthIOException e) {
			// Status 2 is sent before the recovery intent starts, while the other tasks launch the
			// intent first and then report 1.
			statusCallback.onStatus(2);

			// let the user grant access to the account
			if (activity != null)
				activity.startActivityForResult(e.getIntent(), 567);
		} catch (IOException e) {
			e.printStackTrace();
			statusCallback.onStatus(1);
		} catch (NullPointerException e) {
			e.printStackTrace();
			statusCallback.onStatus(1);
		}
	}

	public RootAccessCheck setFileId(String fileId) {
		this.fileId = fileId;
		return this;
	}
}
