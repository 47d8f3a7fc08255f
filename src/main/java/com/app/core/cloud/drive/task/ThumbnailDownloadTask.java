/*
 * Reuses the download steps of DownloadFileTask but fetches the file's thumbnail link instead of
 * its download URL.
 */
package com.app.core.cloud.drive.task;

import com.google.api.services.drive.model.File;

public class ThumbnailDownloadTask extends DownloadFileTask {

	@Override
	protected String selectDownloadUrl(File f) {
		return f.getThumbnailLink();
	}
}
