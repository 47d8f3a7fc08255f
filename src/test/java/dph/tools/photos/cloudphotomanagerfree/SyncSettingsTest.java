package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import dph.tools.photos.cloudphotomanagerfree.command.CreateFolderOperation;
import dph.tools.photos.cloudphotomanagerfree.db.CollectionDao;
import dph.tools.photos.cloudphotomanagerfree.helper.AppSettings;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.ApiResult;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SyncSettingsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Host host = new Host();
    JsonRecord account;
    AlbumActivity album;

    @Before
    public void openAlbum() throws Exception {
        album = host.album(tmp.newFolder("drive"));
        account = host.account;
    }

    @After
    public void stop() {
        host.stop();
    }

    ApiResult syncPair() {
        for (ApiResult pair : new CollectionDao(host.app).getCollections(account)) {
            if (pair.getCode() == 3) {
                return pair;
            }
        }
        return null;
    }

    /**
     * Sets the current folder's sync options in its properties dialog.
     */
    void properties(boolean download, boolean upload, String localFolder, boolean deleteAfter) {
        shadowOf(album).clickMenuItem(R.id.menu_CollectionProperty);
        host.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_colprop_autodownload)).setChecked(download);
        ((CheckBox) dialog.findViewById(R.id.cb_colprop_autodownload_video)).setChecked(download);
        ((CheckBox) dialog.findViewById(R.id.cb_colprop_autoupload)).setChecked(upload);
        ((EditText) dialog.findViewById(R.id.et_colprop_autoupload_choosefolder)).setText(localFolder);
        ((CheckBox) dialog.findViewById(R.id.cb_colprop_autoupload_cleanafter)).setChecked(deleteAfter);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    File cached(String kind, String name) {
        return new File(ServiceLocator.getInstance().getSettings().getStoragePath() + "/0/" + kind + "/"
                + Host.cached(account, "root", name).getId());
    }

    @Test
    public void folderPropertiesStoreTheSyncPairShowItInTheMenuAndDropItWhenBothAreOff() {
        properties(true, false, "", false);
        ApiResult pair = syncPair();
        assertEquals("root", pair.getName());
        assertEquals("Y", pair.getExtraField("sync_download"));
        assertNull(pair.getExtraField("sync_upload"));
        ActionMenuItemView icon = album.toolbar.findViewById(R.id.menu_CollectionProperty);
        assertEquals(R.drawable.ic_action_import_export, shadowOf(icon.getCompoundDrawables()[0]).getCreatedFromResId());

        properties(false, false, "", false);
        assertNull(syncPair());
    }

    @Test
    public void syncStartedByTheReceiverUploadsALocalFolderAndDownloadsTheMarkedFolderImages() throws Exception {
        File local = tmp.newFolder("camera");
        Host.photo(new File(local, "new1.jpg"), 0xFF336699, null);
        Host.photo(new File(local, "new2.jpg"), 0xFF993366, null);
        Host.photo(new File(local, "beach.jpg"), 0xFF000000, null);
        Host.writeBytes(new File(local, "notes.txt"), new byte[10]);
        properties(true, true, local.getAbsolutePath(), true);

        host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(host.app.getPackageName()));
        host.until("the uploads", () -> new File(host.driveFolder, "new1.jpg").exists() && new File(host.driveFolder, "new2.jpg").exists());
        host.until("the previews", () -> cached("fair", "beach.jpg").exists() && cached("fair", "city.jpg").exists());
        String clip = Host.cached(account, "root", "clip.mp4").getId();
        host.until("the video", () -> new File(cached("video", "clip.mp4").getParent(), clip + "-clip.mp4").exists());

        assertFalse(new File(local, "new1.jpg").exists());
        assertTrue(new File(local, "beach.jpg").exists());
        assertTrue(new File(local, "notes.txt").exists());
        assertFalse(new File(host.driveFolder, "beach (2).jpg").exists());
    }

    void cache(int... options) {
        shadowOf(album).clickMenuItem(R.id.menu_Cache);
        host.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int option : options) {
            ((RadioButton) dialog.findViewById(option)).setChecked(true);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void cacheDialogSyncsNowAndRefreshesTheList() throws Exception {
        File local = tmp.newFolder("camera");
        Host.photo(new File(local, "now.jpg"), 0xFF336699, null);
        properties(false, true, local.getAbsolutePath(), false);
        cache(R.id.rb_cache_autosync_now);
        host.until("the upload", () -> new File(host.driveFolder, "now.jpg").exists());

        host.otherClient().files().trash(Host.cached(account, "root", "city.jpg").getId()).execute();
        cache(R.id.rb_cache_refresh_list);
        host.until("the refreshed list", () -> !Host.files(album).toString().contains("city.jpg")
                && Host.files(album).toString().contains("now.jpg"));
    }

    @Test
    public void cacheDialogDownloadsPreviewsOfTheSelectionOrTheFolder() {
        host.select(album, "beach.jpg");
        cache(R.id.rb_cache_cat_download, R.id.rb_cache_cat_download_selection);
        host.until("the selected preview", () -> cached("fair", "beach.jpg").exists());
        assertFalse(cached("fair", "city.jpg").exists());

        cache(R.id.rb_cache_cat_download, R.id.rb_cache_cat_download_folder);
        host.until("the folder's previews", () -> cached("fair", "city.jpg").exists());
    }

    @Test
    public void cacheDialogDeletesCachedFilesOfTheSelectionTheFolderOrAll() {
        cache(R.id.rb_cache_cat_download, R.id.rb_cache_cat_download_folder);
        host.until("the previews", () -> cached("fair", "beach.jpg").exists() && cached("fair", "city.jpg").exists());

        host.select(album, "beach.jpg");
        cache(R.id.rb_cache_cat_delete, R.id.rb_cache_cat_delete_selection);
        assertFalse(cached("fair", "beach.jpg").exists());
        assertTrue(cached("fair", "city.jpg").exists());

        cache(R.id.rb_cache_cat_delete, R.id.rb_cache_cat_delete_folder);
        assertFalse(cached("fair", "city.jpg").exists());

        cache(R.id.rb_cache_cat_download, R.id.rb_cache_cat_download_folder);
        host.until("the previews again", () -> cached("fair", "city.jpg").exists());
        cache(R.id.rb_cache_cat_delete, R.id.rb_cache_cat_delete_all);
        assertEquals(0, new File(ServiceLocator.getInstance().getSettings().getStoragePath() + "/0/fair").list().length);
    }

    @Test
    public void appSettingsScreenStoresTheChoicesAndParentalModeHidesFileOperations() {
        shadowOf(album).clickMenuItem(R.id.menu_AppSettings);
        Intent request = shadowOf(host.app).peekNextStartedActivity();
        AppSettingsActivity settings = (AppSettingsActivity) host.follow(album);
        assertEquals(4, settings.getPreferenceScreen().getPreferenceCount());
        ListPreference parental = (ListPreference) settings.findPreference("PrefParentalMode");
        parental.setValue("1");
        assertEquals("1", host.app.getSharedPreferences("GENERAL_PREFERENCES", 0).getString("PrefParentalMode", null));

        host.back(settings, album, request);
        host.select(album, "beach.jpg");
        assertEquals(View.GONE, album.findViewById(R.id.bToolsFileDelete).getVisibility());
        assertEquals(View.VISIBLE, album.findViewById(R.id.bToolsClipboardAdd).getVisibility());
    }

    @Test
    public void networkRulesLetWifiDoEverythingAndMobileDataOnlyUpToItsSetting() {
        AppSettings settings = ServiceLocator.getInstance().getSettings();
        assertTrue(settings.canUseNetwork(0, 4));

        host.wifi(false);
        assertTrue(settings.canUseNetwork(1, 2));
        assertFalse(settings.canUseNetwork(1, 3));
        host.app.getSharedPreferences("GENERAL_PREFERENCES", 0).edit().putString("PrefMobileDataSync", "0")
                .putString("PrefMobileDataAccess", "4").commit();
        settings.load(host.app);
        assertFalse(settings.canUseNetwork(0, 1));
        assertTrue(settings.canUseNetwork(1, 4));
        // A device without a Wi-Fi radio goes by its mobile data alone.
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertTrue(settings.canUseNetwork(1, 4));

        CloudDriveService.submit(host.app, new CreateFolderOperation().setFolderName("Offline").setParentFolderId(new MediaFile().setId("root")));
        host.settle();
        assertFalse(new File(host.driveFolder, "Offline").exists());
        assertEquals("", ServiceLocator.getInstance().getQueue().getStatusText());
    }
}
