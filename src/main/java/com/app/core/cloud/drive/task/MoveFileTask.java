/*
 * Moves a Drive file into a single folder. It reads the file's parent list, deletes each parent
 * link, then inserts parentId as the only parent. Status 0 is reported once every request
 * succeeds, and 1 on any IOException.
 */
package com.app.core.cloud.drive.task;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;

import java.io.IOException;

public class MoveFileTask extends DriveTask {

	String parentId;

	String fileId;

	@Override
	protected void perform() {
		try {
			File file = drive.files().get(fileId).execute();

			// Parents are removed before the insert, so a failure between the steps can leave the
			// file with some parents or none, and status 1 is then reported.
			for (int i = 0; i < file.getParents().size(); i++) {
				drive.parents().delete(fileId, file.getParents().get(i).getId()).execute();
			}

			// If parentId was among the old parents, it was removed above and is added back here.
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

	public MoveFileTask setParentId(String parentId) {
		this.parentId = parentId;
		return this;
	}

	public MoveFileTask setFileId(String fileId) {
		this.fileId = fileId;
		return this;
	}
}
