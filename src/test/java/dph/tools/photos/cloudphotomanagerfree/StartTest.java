/*
 * Checks which first screen the launcher picks: the permission screen when permissions are
 * missing, account setup on a fresh install, the album when an account is current, and a one-time
 * cache wipe when the stored version is below 24. Each test starts from a new Host and stops it
 * afterwards. Permission dialogs are answered by hand with receiveResult, because follow only
 * opens app screens and answers the account chooser.
 */
package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import dph.tools.photos.cloudphotomanagerfree.db.CollectionDao;
import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.helper.AppSettings;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Extra keys of the intent the platform starts for a permission request; the answers delivered
     * back to the screen use the same keys.
     */
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    Host host = new Host();

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void permissionScreenAsksForEachMissingPermissionThenStartsAgain() {
        // Nothing is granted, so launch stops at the permission screen.
        Activity screen = host.launch();
        assertTrue(screen instanceof PermissionsActivity);

        screen.findViewById(R.id.bGivePermissions).performClick();
        Intent refused = shadowOf(host.app).getNextStartedActivity();
        // The user's refusal of GET_ACCOUNTS is delivered as a result whose granted flag is
        // denied.
        shadowOf(screen).receiveResult(refused, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSION_NAMES, new String[] { Manifest.permission.GET_ACCOUNTS })
                .putExtra(PERMISSION_RESULTS, new int[] { PackageManager.PERMISSION_DENIED }));
        // A refusal is not asked again at once; the button asks again.
        assertNull(shadowOf(host.app).getNextStartedActivity());
        // After the second click, each permission is requested by its own intent, GET_ACCOUNTS
        // first and then WRITE_EXTERNAL_STORAGE.
        screen.findViewById(R.id.bGivePermissions).performClick();
        grantRequested(screen, Manifest.permission.GET_ACCOUNTS);
        grantRequested(screen, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Once both are granted, the screen starts the launcher again and finishes itself.
        assertEquals(CloudPhotoManagerActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Answers the permission dialog the screen opened, as the system does when the user allows.
     */
    private void grantRequested(Activity screen, String permission) {
        Intent request = shadowOf(host.app).getNextStartedActivity();
        // The request must name exactly this one permission.
        assertArrayEquals(new String[] { permission }, request.getStringArrayExtra(PERMISSION_NAMES));
        // The shadow application is granted the permission too, so permission checks agree with
        // the result delivered next.
        shadowOf(host.app).grantPermissions(permission);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSION_NAMES, new String[] { permission })
                .putExtra(PERMISSION_RESULTS, new int[] { PackageManager.PERMISSION_GRANTED }));
    }

    @Test
    public void freshInstallOpensAccountSetupAndStoresTheVersion() {
        // With no account and no stored version, the launcher goes to account setup and stores
        // version 24.
        Activity screen = host.grant().launch();

        assertTrue(screen instanceof AccountSetupActivity);
        assertEquals(24, CloudPhotoManagerActivity.getSavedVersion(host.app));
    }

    @Test
    public void currentAccountWithoutRootOpensTheAlbumAtTheDriveRoot() throws Exception {
        host.device(tmp.getRoot());
        // Code 0 and no stored root, so the launcher has to store one.
        JsonRecord account = Host.storeAccount(host, 0, Host.EMAIL);
        AppSettings.setCurrentAccount(host.app, account);

        Activity screen = host.launch();

        assertTrue(screen instanceof AlbumActivity);
        // The launcher stored a root collection named "root", while the album opened on the folder
        // named "/".
        assertEquals("root", new CollectionDao(host.app).getRootCollection(account).getName());
        assertEquals("/", ((AlbumActivity) screen).currentFolder.getName());
    }

    @Test
    public void cacheIsWipedOnceWhenTheStoredVersionIsBelow24() {
        host.grant();
        // This account is never stored; only its code keys the cached file.
        JsonRecord account = new JsonRecord().setCode(5);
        FileDao files = new FileDao(host.app);
        files.saveFile(account, new MediaFile().setId("old").setName("old.jpg"));
        CloudPhotoManagerActivity.saveVersion(host.app, 23);

        host.launch();
        // A stored version of 23 empties the file cache for all accounts.
        assertTrue(files.queryFiles(null, null).isEmpty());
        assertEquals(24, CloudPhotoManagerActivity.getSavedVersion(host.app));

        files.saveFile(account, new MediaFile().setId("new").setName("new.jpg"));
        // The second launch sees version 24 and leaves the cache alone, so the new file survives.
        host.launch();
        assertNotNull(files.queryFiles(null, null).get(0));
    }
}
