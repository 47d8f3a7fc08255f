/*
 * Lists the untrashed direct children of folderId. It gathers every result page first, then passes
 * each File to onFileDone with the requestId, and ends with onProgress(0). On failure nothing from
 * pages already read is delivered, and only onProgress(1) is sent.
 */
package com.app.core.cloud.drive.task;

import android.util.Log;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListFolderTask extends DriveTask {

	String folderId;

	@Override
	protected void perform() {
		List<File> fileList = new ArrayList<File>();

		try {
			Drive.Files.List request = drive
					.files()
					.list()
					.setQ("'" + folderId + "'" + " in parents AND trashed=false");

			// collect every page before reporting
			do {
				FileList fl = request.execute();
				fileList.addAll(fl.getItems());
				// A null or empty next-page token ends the loop after the last page.
				request.setPageToken(fl.getNextPageToken());
			} while (request.getPageToken() != null
					&& request.getPageToken().length() > 0);
		} catch (UserRecoverableAuthIOException e) {
			if (activity != null)
				activity.startActivityForResult(e.getIntent(),
						567);
			resultCallback.onProgress(1);
			return;
		} catch (IOException e) {
			resultCallback.onProgress(1);
			return;
		} catch (java.lang.IllegalArgumentException e) {
			resultCallback.onProgress(1);

			Log.d("GT_GD_FL", e.toString());

			return;
		}

		for (int i = 0; i < fileList.size(); i++) {
			resultCallback.onFileDone(fileList.get(i), requestId);
		}

		resultCallback.onProgress(0);
	}

	public ListFolderTask setFolderId(String folderId) {
		this.folderId = folderId;
		return this;
	}

}
