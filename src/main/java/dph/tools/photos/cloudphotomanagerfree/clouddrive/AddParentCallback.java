/*
 * Reduces the drive helper's status for an addParent request to one of the adapter callback's two
 * codes.
 */
package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.c.a.drive.DriveStatusCallback;

/**
 * Result of addParent: 0 passes through, any other code is reported as 1.
 */
class AddParentCallback implements DriveStatusCallback {
    final DriveFileAdapter owner;

    AddParentCallback(DriveFileAdapter driveFileAdapter) {
        owner = driveFileAdapter;
    }

    @Override
    public void onStatus(int statusCode) {
        // Any non-zero code, negative ones included, arrives as 1, so callers cannot tell kinds of
        // failure apart.
        if (statusCode == 0)
            owner.callback.onResult(0);
        else owner.callback.onResult(1);
    }
}
