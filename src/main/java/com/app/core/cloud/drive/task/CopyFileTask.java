/*
 * Duplicates a Drive file into a target folder. It reads the original, copies it with only the
 * title carried over, removes every parent the copy received, then attaches the copy to parentId.
 * Status 0 is reported only after all of these requests succeed, and any IOException reports 1.
 */
package com.app.core.cloud.drive.task;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;

import java.io.IOException;

public class CopyFileTask extends DriveTask {

	String parentId;

	String fileId;

	@Override
	protected void perform() {
		try {
			// The request body for the copy holds just the title read from the original.
			File copiedFile = new File();
			File originalFile = drive.files().get(fileId).execute();

			copiedFile.setTitle(originalFile.getTitle());
			File result = drive.files().copy(fileId, copiedFile).execute();

			// the copy is detached from its old parents and placed in the target folder
			for (int i = 0; i < result.getParents().size(); i++) {
				// These deletes and the insert below are separate requests. A failure partway
				// leaves the copy with only the parents not yet removed, or with none, and status
				// 1 is reported.
				drive.parents().delete(result.getId(), result.getParents().get(i).getId())
						.execute();
			}

			drive.parents().insert(result.getId(), new ParentReference().setId(parentId))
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

	public CopyFileTask setParentId(String parentId) {
		this.parentId = parentId;
		return this;
	}

	public CopyFileTask setFileId(String fileId) {
		this.fileId = fileId;
		return this;
	}
}
