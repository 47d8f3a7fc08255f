/*
 * Fetches one file's metadata by id and passes it to onFileDone with this task's requestId. Any
 * IOException, including an authorization failure, delivers null instead, and onProgress is never
 * called.
 */
package com.app.core.cloud.drive.task;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.io.IOException;

public class FetchFileTask extends DriveTask {

	String fileId;

	@Override
	protected void perform() {
		try {
			resultCallback.onFileDone(drive.files().get(fileId).execute(), requestId);
		} catch (UserRecoverableAuthIOException e) {
			if (activity != null)
				activity.startActivityForResult(e.getIntent(),
						567);
			resultCallback.onFileDone(null, requestId);
		} catch (IOException e) {
			e.printStackTrace();
			resultCallback.onFileDone(null, requestId);
		}
	}

	public FetchFileTask setFileId(String fileId) {
		this.fileId = fileId;
		return this;
	}
}
