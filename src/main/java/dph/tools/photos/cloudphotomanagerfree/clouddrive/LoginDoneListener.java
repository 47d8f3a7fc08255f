/*
 * On any login status, failures included, marks the source as logged in and then calls its
 * stopCallback.
 */
package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.c.a.drive.DriveStatusCallback;

class LoginDoneListener implements DriveStatusCallback {
    final DrivePhotoSource owner;

    LoginDoneListener(DrivePhotoSource source) {
        owner = source;
    }

    @Override
    public void onStatus(int statusCode) {
        owner.loggedIn = true;
        owner.stopCallback();
    }
}
