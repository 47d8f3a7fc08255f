/*
 * Callback for Drive tasks that report progress and deliver a File together with the request id
 * that started them.
 */
package com.c.a.drive;

import com.google.api.services.drive.model.File;

public interface DriveProgressCallback {
    public void onProgress(int progress);

    public void onFileDone(File file, int requestId);
}
