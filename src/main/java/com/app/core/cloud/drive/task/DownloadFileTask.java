/*
 * Saves a Drive file's content to localPath. It fetches the metadata, picks a URL through
 * selectDownloadUrl, streams an authorized GET response into a local file and reports status 0. A
 * missing URL or any IOException reports 1. Subclasses override selectDownloadUrl to fetch another
 * link with the same request and copy steps.
 */
package com.app.core.cloud.drive.task;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpResponse;
import com.google.api.services.drive.model.File;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadFileTask extends DriveTask {

	String fileId;

	String localPath;

	@Override
	protected void perform() {
		try {
			File file = drive.files().get(fileId).execute();
			String url;

			// This check always tests the download URL. Even a subclass that selects another link
			// needs a non-empty download URL on the file, or status 1 is reported.
			if (file.getDownloadUrl() != null
					&& file.getDownloadUrl().length() > 0) {

				url = selectDownloadUrl(file);

				if (url == null || url.equals("")) {
					statusCallback.onStatus(1);
					return;
				}

				// The request is built by the Drive client's request factory, so it carries the
				// same credentials as the metadata call.
				HttpResponse resp = drive.getRequestFactory()
						.buildGetRequest(new GenericUrl(url)).execute();
				try {
					InputStream is = resp.getContent();

					// Any existing file at localPath is overwritten, because FileOutputStream
					// opens without append.
					java.io.File saveFile = new java.io.File(localPath);
					FileOutputStream fos = new FileOutputStream(saveFile);

					try {
						// Copies in 1024-byte chunks until read returns -1. A failure midway
						// leaves a partial file on disk and reports status 1.
						byte[] buffer = new byte[1024];
						int len;

						while ((len = is.read(buffer)) != -1)
							fos.write(buffer, 0, len);
					} finally {
						fos.close();
					}
				} finally {
					// Closes the response stream and its connection, whether or not the copy
					// succeeded.
					resp.disconnect();
				}
				statusCallback.onStatus(0);
			} else {
				statusCallback.onStatus(1);
			}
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

	public DownloadFileTask setFileId(String fileId) {
		this.fileId = fileId;
		return this;
	}

	public DownloadFileTask setLocalPath(String localPath) {
		this.localPath = localPath;
		return this;
	}

	/**
	 * Returns the URL to fetch. A null or empty result makes perform report status 1 without
	 * sending a request.
	 */
	protected String selectDownloadUrl(File f) {
		return f.getDownloadUrl();
	}
}
