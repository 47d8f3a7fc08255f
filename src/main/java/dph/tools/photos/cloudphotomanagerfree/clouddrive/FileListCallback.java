package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.google.api.services.drive.model.File;
import com.c.a.drive.DriveProgressCallback;

/**
 * Forwards listFolder progress: each file, converted by toEntry and possibly null, to
 * onItemInserted; totals to onItemRemoved.
 */
class FileListCallback implements DriveProgressCallback {
    final DriveFileAdapter owner;

    FileListCallback(DriveFileAdapter driveFileAdapter) {
        owner = driveFileAdapter;
    }

    @Override
    public void onFileDone(File file, int index) {
        owner.listener.onItemInserted(owner.toEntry(file), index);
    }

    @Override
    public void onProgress(int total) {
        owner.listener.onItemRemoved(total);
    }
}
