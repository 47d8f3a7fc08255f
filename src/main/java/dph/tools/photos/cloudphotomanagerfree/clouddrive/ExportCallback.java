package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.google.api.services.drive.model.File;
import com.c.a.drive.DriveProgressCallback;

/**
 * Forwards getFile progress: each file, converted by toEntry and possibly null, to
 * onItemInserted; totals to onItemRemoved.
 */
class ExportCallback implements DriveProgressCallback {
    final DriveFileAdapter owner;

    ExportCallback(DriveFileAdapter driveFileAdapter) {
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
