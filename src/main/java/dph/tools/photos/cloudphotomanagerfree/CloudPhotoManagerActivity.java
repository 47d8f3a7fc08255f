/*
 * Routes the app at start-up. On Android M and later it first sends the user to
 * PermissionsActivity if the account or storage permission is missing. Otherwise it prepares the
 * ServiceLocator singleton and the storage directories, calls FileDao.deleteFilesWhere(null) when
 * the saved version code is below 24, and saves the current code. With no current account it opens
 * AccountSetupActivity; otherwise it makes sure the account has a root folder and opens
 * AlbumActivity. Either way it then finishes.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import dph.tools.photos.cloudphotomanagerfree.db.CollectionDao;
import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.helper.AppSettings;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.model.PhotoSource;

/**
 * This class controls the initial application screen. If no account was selected before, the Account Setup
 * Activity is invoked.
 */
public class CloudPhotoManagerActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startApp();
    }

    private void startApp() {
        // start app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Intent permissionsIntent = new Intent(this, PermissionsActivity.class);
                startActivity(permissionsIntent);
                // Returns without finish(), so this activity stays under PermissionsActivity,
                // which starts a new instance once both permissions are granted.
                return;
            }
        }
        // The context is handed to the singleton before init runs.
        ServiceLocator.getInstance().withContext(this);
        ServiceLocator.getInstance().init();
        MediaFileManager.ensureDirectories(this);

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionNumber = pinfo.versionCode;
            // Example: on a first run getSavedVersion returns 0, which is below 24, so the call
            // runs. After saveVersion stores the current code, later starts skip it unless that
            // code is below 24.
            if (getSavedVersion(this) < 24) {
                FileDao dao = new FileDao(this);
                dao.deleteFilesWhere(null);
            }
            saveVersion(this, versionNumber);
        } catch (PackageManager.NameNotFoundException e1) {
            // Nothing to Do
        }
        ServiceLocator.getInstance().getSettings();

        // load account info
        JsonRecord account = AppSettings.getCurrentAccount(this);
        if (account == null) {
            Intent setup = new Intent(this, AccountSetupActivity.class);
            startActivity(setup);
        } else {
            // The account is set on the singleton before its root is refreshed and checked.
            ServiceLocator.getInstance().setAccount(account);
            CollectionDao cd = new CollectionDao(this);
            cd.updateRootFolder(account);
            // With no stored root, the provider title becomes the root id, named "/" with status 200.
            if (account.getString("root_folder_id") == null) {
                PhotoSource source = PhotoSource.create(getApplicationContext(), account);
                // The provider is kept on ServiceLocator, where AlbumActivity.loadFolder reads its
                // title as the last fallback.
                ServiceLocator.getInstance().setProvider(source);
                cd.saveAccountRoot(account, new MediaFile().setId(ServiceLocator.getInstance()
                                                                                .getProvider()
                                                                                .getTitle()).setName("/").setStatus(200));
            }
            MediaFileManager.ensureDirectories(this);
            // open photo manager
            Intent launch = new Intent(this, AlbumActivity.class);
            startActivity(launch);
        }
        finish();
    }

    public static int getSavedVersion(Context context) {
        SharedPreferences settings = context.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE);
        // Returns 0 when no version has been saved.
        return settings.getInt("VersionCurrent", 0);
    }

    public static void saveVersion(Context context, int versionNumber) {
        SharedPreferences settings = context.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("VersionCurrent", versionNumber);
        // commit() writes synchronously, so the value is stored before startApp continues.
        editor.commit();
    }
}
