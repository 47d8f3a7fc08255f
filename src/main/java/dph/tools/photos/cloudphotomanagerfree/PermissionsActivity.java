/*
 * Asks for the account and storage permissions one at a time. checkPermissions requests
 * GET_ACCOUNTS first and then WRITE_EXTERNAL_STORAGE; once both are granted it starts
 * CloudPhotoManagerActivity again and finishes. Every granted answer in onRequestPermissionsResult
 * calls checkPermissions again, so the chain goes on without another tap on bGivePermissions.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.common.ui.base.BaseCompatActivity;

/**
 * This class controls the permissions activity which can be launched if account and storage permissions are not granted
 */
public class PermissionsActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permissions;
    }

    @Override
    protected void setupViews() {
        Toolbar toolbar = findViewById(R.id.applicationToolbar);
        toolbar.setCollapsible(true);
        toolbar.setTitle(getString(R.string.PermissionNeededTitle));
        setSupportActionBar(toolbar);
        findViewById(R.id.bGivePermissions).setOnClickListener(new PermissionsClickListener(this));
    }

    /**
     * Below Android M nothing happens; CloudPhotoManagerActivity only opens this screen on M and
     * later.
     */
    final void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
                Log.v("CPM_PERMISSIONS", "AccountsGet permission is granted");
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.v("CPM_PERMISSIONS", "AccountsGet permission is granted");
                    Intent app = new Intent(getActivityContext(), CloudPhotoManagerActivity.class);
                    startActivity(app);
                    finish();
                } else {
                    Log.v("CPM_PERMISSIONS", "AccountsGet permission is refused");
                    // Both requests use request code 1 and ask for a single permission.
                    // onRequestPermissionsResult does not check the code and reads only the first
                    // result.
                    ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
                }
            } else {
                Log.v("CPM_PERMISSIONS", "AccountsGet permission is refused");
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.GET_ACCOUNTS }, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // results are empty when the request was interrupted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("CPM_PERMISSIONS", "Permission: " + permissions[0] + "was " + grantResults[0]);
            // Only a granted permission moves on, to the next missing one or to the app; after a
            // refusal the screen waits for its button.
            checkPermissions();
        }
    }

}
