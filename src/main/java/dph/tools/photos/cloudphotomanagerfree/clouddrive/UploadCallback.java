/*
 * Reports an upload's outcome to the adapter callback and folds every status into 0 or 1.
 */
package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.c.a.drive.DriveStatusCallback;

/**
 * Result of uploadFile: 0 passes through, other codes become 1.
 */
class UploadCallback implements DriveStatusCallback {
    final DriveFileAdapter owner;

    UploadCallback(DriveFileAdapter driveFileAdapter) {
        owner = driveFileAdapter;
    }

    @Override
    public void onStatus(int statusCode) {
        // A failed upload reports nothing beyond 1, because the status code itself is not
        // forwarded.
        if (statusCode == 0)
            owner.callback.onResult(0);
        else owner.callback.onResult(1);
    }
}
