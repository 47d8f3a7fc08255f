/*
 * Renames a Drive file by fetching its full metadata, replacing the title and sending the whole
 * object back in an update request. Status 0 follows a successful update; any IOException reports
 * 1.
 */
package com.app.core.cloud.drive.task;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.File;

import java.io.IOException;

public class RenameFileTask extends DriveTask {

	String title;

	String fileId;

	@Override
	protected void perform() {
		try {
			File f = drive.files().get(fileId).execute();
			// Only the title changes; the rest of the fetched metadata is sent back as it was
			// read.
			f.setTitle(title);
			drive.files().update(fileId, f).execute();
			statusCallback.onStatus(0);
		} catch (UserRecoverableAuthIOException e) {
			if (activity != null) {
				activity.startActivityForResult(e.getIntent(),
						567);
			}
			statusCallback.onStatus(1);
		} catch (IOException e) {
			e.printStackTrace();
			statusCallback.onStatus(1);
		}
	}

	public RenameFileTask setTitle(String title) {
		this.title = title;
		return this;
	}

	public RenameFileTask setFileId(String fileId) {
		this.fileId = fileId;
		return this;
	}
}
