package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.c.a.drive.DriveStatusCallback;

/**
 * Starts root-folder setup on a new thread, whatever the status code.
 */
class AuthorizedListener implements DriveStatusCallback {
    final CloudDriveService2 owner;

    AuthorizedListener(CloudDriveService2 driveService2) {
        owner = driveService2;
    }

    @Override
    public void onStatus(int statusCode) {
        new Thread(new FolderSetupTask(this)).start();
    }
}
