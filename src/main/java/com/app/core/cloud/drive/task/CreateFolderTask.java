/*
 * Creates a folder under parentId by inserting metadata with the Drive folder MIME type and no
 * content. It reports through the progress callback, not the status callback. On success the
 * created File goes to onFileDone with this task's requestId, followed by onProgress(0).
 */
package com.app.core.cloud.drive.task;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;

import java.io.IOException;
import java.util.Arrays;

public class CreateFolderTask extends DriveTask {

	String parentId;

	String title;

	@Override
	protected void perform() {
		try {
			File file = new File();
			file.setTitle(title);
			file.setMimeType("application/vnd.google-apps.folder");
			file.setParents(Arrays.asList(new ParentReference().setId(parentId)));
			file = drive.files().insert(file).execute();
			resultCallback.onFileDone(file, requestId);
			resultCallback.onProgress(0);
		} catch (UserRecoverableAuthIOException e) {
			if (activity != null) {
				activity.startActivityForResult(e.getIntent(),
						567);
			}
			resultCallback.onProgress(1);
		} catch (IOException e) {
			e.printStackTrace();
			resultCallback.onFileDone(null, requestId);
			resultCallback.onProgress(1);
		}
	}

	public CreateFolderTask setParentId(String parentId) {
		this.parentId = parentId;
		return this;
	}

	public CreateFolderTask setTitle(String title) {
		this.title = title;
		return this;
	}

}
