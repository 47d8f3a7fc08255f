/*
 * Whatever status code arrives, even a failure, starts a background thread running
 * FolderSetupTask, which checks root access and saves the account.
 */
package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.c.a.drive.DriveStatusCallback;

class AuthorizedListener implements DriveStatusCallback {
    final DrivePhotoSource owner;

    AuthorizedListener(DrivePhotoSource source) {
        owner = source;
    }

    @Override
    public void onStatus(int statusCode) {
        new Thread(new FolderSetupTask(this)).start();
    }
}
