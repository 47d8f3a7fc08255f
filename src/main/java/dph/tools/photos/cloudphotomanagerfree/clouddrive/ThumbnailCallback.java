package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.google.api.services.drive.model.File;
import com.c.a.drive.DriveProgressCallback;

/**
 * Forwards createFolder progress: each file, converted by toEntry and possibly null, to
 * onItemInserted; totals to onItemRemoved.
 */
class ThumbnailCallback implements DriveProgressCallback {
    final DriveFileAdapter owner;

    ThumbnailCallback(DriveFileAdapter driveFileAdapter) {
        owner = driveFileAdapter;
    }

    @Override
    public void onProgress(int total) {
        owner.listener.onItemRemoved(total);
    }

    @Override
    public void onFileDone(File file, int index) {
        owner.listener.onItemInserted(owner.toEntry(file), index);
    }
}
