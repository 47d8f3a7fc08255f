/*
 * Uploads a local file into the folder parentId, naming it after the local file and typing it by
 * its extension. It reports status 0 on success or 1 on any IOException. guessMimeType is static
 * and can be used on its own.
 */
package com.app.core.cloud.drive.task;

import android.webkit.MimeTypeMap;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;

import java.io.IOException;
import java.util.Arrays;

public class UploadFileTask extends DriveTask {

	String parentId;

	String localPath;

	@Override
	protected void perform() {
		java.io.File source = new java.io.File(localPath);
		// The same guessed MIME type is used for both the content and the metadata; for an
		// extension the platform does not know, both get null.
		FileContent mediaContent = new FileContent(guessMimeType(localPath), source);
		File file = new File();
		// The title is only the last path segment, so /sdcard/docs/report.pdf becomes report.pdf.
		file.setTitle(source.getName());
		file.setMimeType(guessMimeType(localPath));
		file.setParents(Arrays.asList(new ParentReference().setId(parentId)));

		try {
			drive.files().insert(file, mediaContent).execute();
			statusCallback.onStatus(0);
		} catch (IOException e) {
			statusCallback.onStatus(1);
		}
	}

	public static String guessMimeType(final String fileUrl) {
		String mimeType = null;

		// For /sdcard/pics/photo.jpg the extension is jpg, which the platform map resolves to
		// image/jpeg.
		String extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);

		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			mimeType = mime.getMimeTypeFromExtension(extension);
		}

		return mimeType;
	}

	public UploadFileTask setParentId(String parentId) {
		this.parentId = parentId;
		return this;
	}

	public UploadFileTask setLocalPath(String localPath) {
		this.localPath = localPath;
		return this;
	}

}
