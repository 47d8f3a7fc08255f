/*
 * Feeds the drive helper's events for a child lookup into the adapter's item listener; toEntry
 * turns each Drive API File into the app's entry type.
 */
package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.google.api.services.drive.model.File;
import com.c.a.drive.DriveProgressCallback;

/**
 * Forwards findChild progress: each file, converted by toEntry and possibly null, to
 * onFileReceived; the final status to onFinished.
 */
class FindChildCallback implements DriveProgressCallback {
    final DriveFileAdapter owner;

    FindChildCallback(DriveFileAdapter driveFileAdapter) {
        owner = driveFileAdapter;
    }

    @Override
    public void onProgress(int status) {
        // The listener learns of completion only through this call, with the status forwarded
        // unchanged.
        owner.listener.onFinished(status);
    }

    @Override
    public void onFileDone(File file, int requestId) {
        // owner.listener is read at each event, so a listener replaced on the adapter later
        // receives the events that remain.
        owner.listener.onFileReceived(owner.toEntry(file), requestId);
    }
}
