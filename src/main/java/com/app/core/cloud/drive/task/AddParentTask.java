/*
 * Adds one more parent folder to an existing Drive file through the parents API and keeps its
 * current parents, so the file then sits in both folders. It reports status 0 on success or 1 on
 * any IOException; fileId, parentId, the client and the status callback must be set before it
 * runs.
 */
package com.app.core.cloud.drive.task;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.ParentReference;

import java.io.IOException;

public class AddParentTask extends DriveTask {

	String parentId;

	String fileId;

	@Override
	protected void perform() {
		try {
			drive.parents().insert(fileId, new ParentReference().setId(parentId))
					.execute();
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

	public AddParentTask setParentId(String parentId) {
		this.parentId = parentId;
		return this;
	}

	public AddParentTask setFileId(String fileId) {
		this.fileId = fileId;
		return this;
	}

}
