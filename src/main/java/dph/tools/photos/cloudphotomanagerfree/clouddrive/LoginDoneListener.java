package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.c.a.drive.DriveStatusCallback;

/**
 * Marks the owner logged in whatever the status code, then calls stopCallback.
 */
class LoginDoneListener implements DriveStatusCallback {
    final CloudDriveService2 owner;

    LoginDoneListener(CloudDriveService2 driveService2) {
        owner = driveService2;
    }

    @Override
    public void onStatus(int statusCode) {
        owner.loggedIn = true;
        owner.stopCallback();
    }
}
