/*
 * Forwards every click on the view it is attached to into the activity's checkPermissions call,
 * keeping no state of its own.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.view.View;

class PermissionsClickListener implements View.OnClickListener {
    final PermissionsActivity activity;

    PermissionsClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPermissions();
    }
}
