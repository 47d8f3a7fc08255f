package com.app.core.cloud.drive.task;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.ChildList;
import com.google.api.services.drive.model.ChildReference;
import com.google.api.services.drive.model.File;

import java.io.IOException;

/**
 * Looks up a non-trashed child of folderId by exact title and reports it through onFileDone with
 * progress 0. When nothing matches, it reports null with progress 1.
 */
public class FindChildByTitle extends DriveTask {

	String folderId;

	String title;

	@Override
	protected void perform() {
		File foundFile = null;
		Drive.Children.List lc;

		// quotes and backslashes must be escaped inside a Drive query string
		String escapedTitle = title == null ? null
				: title.replace("\\", "\\\\").replace("'", "\\'");

		try {
			lc = drive.children().list(folderId)
					.setQ("trashed=false AND title='" + escapedTitle + "'");

			do {
				try {
					ChildList list = lc.execute();

					// only the first match is reported
					for (ChildReference cr : list.getItems()) {
						foundFile = drive.files().get(cr.getId()).execute();
						resultCallback.onFileDone(foundFile, requestId);
						resultCallback.onProgress(0);
						return;
					}

					lc.setPageToken(list.getNextPageToken());
				} catch (UserRecoverableAuthIOException e) {
					if (activity != null)
						activity.startActivityForResult(e.getIntent(),
								567);
					lc.setPageToken(null);
				} catch (IOException e) {
					// A failed page, like one that needs authorization, clears the token, so the
					// loop stops instead of requesting the same page again.
					lc.setPageToken(null);
				}
			} while (lc.getPageToken() != null
					&& lc.getPageToken().length() > 0);
		} catch (IOException e) {
		}

		resultCallback.onFileDone(foundFile, requestId);
		resultCallback.onProgress(1);
	}

	public FindChildByTitle setFolderId(String folderId) {
		this.folderId = folderId;
		return this;
	}

	public FindChildByTitle setTitle(String title) {
		this.title = title;
		return this;
	}

}
