/*
 * Moves a Drive file to the trash with the trash request. It reports status 0 when the response
 * holds a File, and 1 for a null response or any IOException.
 */
package com.app.core.cloud.drive.task;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.File;

import java.io.IOException;

public class TrashFileTask extends DriveTask {

	String fileId;

	@Override
	protected void perform() {
		try {
			// Trashing keeps the file recoverable from the Drive trash, unlike a delete request.
			File trashedFile = drive.files().trash(fileId).execute();

			if (trashedFile != null)
				statusCallback.onStatus(0);
			else
				statusCallback.onStatus(1);
		} catch (UserRecoverableAuthIOException e) {
			if (activity != null)
				activity.startActivityForResult(e.getIntent(),
						567);
			statusCallback.onStatus(1);
		} catch (IOException e) {
			e.printStackTrace();
			statusCallback.onStatus(1);
		}
	}

	public TrashFileTask setFileId(String fileId) {
		this.fileId = fileId;
		return this;
	}
}
