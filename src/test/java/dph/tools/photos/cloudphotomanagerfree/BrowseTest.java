/*
 * Drives the album screen under Robolectric against a fixture Drive whose root holds the folder
 * Trips, with hill.jpg inside it, and the files beach.jpg, city.jpg and clip.mp4. openAlbum builds
 * each test's album over the rule's temporary folder, and stop releases the Host afterwards. Rows
 * are clicked through the Host helpers. The tests then wait with host.until or host.settle before
 * asserting, because listing, thumbnails and queued commands complete after the click returns.
 */
package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.api.services.drive.model.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import dph.tools.photos.cloudphotomanagerfree.command.CreateFolderOperation;
import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.ui.PhotosBaseActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit creates a new instance of the class for every test, so each test gets its own Host.
     */
    Host host = new Host();
    JsonRecord account;
    AlbumActivity album;

    @Before
    public void openAlbum() throws Exception {
        // The album is built on the rule's temporary folder, which JUnit creates before this
        // method and removes after the test.
        album = host.album(tmp.getRoot());
        account = host.account;
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void albumCarriesTheAdFragmentWhichAccountSetupLeavesOut() {
        // The album's ads_frame container holds a PhotosBaseActivity fragment, while none of the
        // account setup screen's fragments is one; an empty fragment list also passes the loop.
        assertTrue(album.getSupportFragmentManager().findFragmentById(R.id.ads_frame) instanceof PhotosBaseActivity);
        AccountSetupActivity setup = host.open(AccountSetupActivity.class, null);
        for (android.support.v4.app.Fragment fragment : setup.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof PhotosBaseActivity);
        }
    }

    @Test
    public void albumListsTheScannedFolderFoldersFirstWithLabels() {
        // Folders are listed before files, so Trips is row 0 and beach.jpg row 1; that row shows
        // the date taken and a size ending in K inside parentheses.
        List<String> rows = Host.files(album);
        assertTrue(rows.get(0).startsWith("Trips"));
        assertTrue(rows.get(1), rows.get(1).startsWith("beach.jpg | 2020:05:17 10:30:00 ("));
        assertTrue(rows.get(1).endsWith("K)"));
        assertEquals("/", album.toolbar.getTitle());
        // The cache holds all four root children, looked up under the id root, which matches the
        // four rows the album shows.
        assertEquals(4, new FileDao(host.app).getChildFiles(account, new MediaFile().setId("root")).size());
    }

    @Test
    public void openingASubfolderThenBackReturnsToTheParentAndTheLastFolderReopensOnTheNextStart() {
        // Row 0 is Trips; clicking its LinkContainer opens it, and the list then holds only
        // hill.jpg.
        Host.click(Host.list(album, R.id.lFileList), 0, R.id.LinkContainer);
        host.until("the subfolder's file", () -> Host.files(album).size() == 1 && Host.files(album).get(0).startsWith("hill.jpg"));
        assertEquals("Trips", album.toolbar.getTitle());

        // Inside a subfolder the back key is consumed (onKeyDown returns true) and leads back to
        // the root's four rows.
        assertTrue(album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        host.until("the root again", () -> Host.files(album).size() == 4);
        assertEquals("/", album.toolbar.getTitle());

        // Trips is opened again just before host.launch starts a new album, which must open Trips
        // rather than the root.
        Host.click(Host.list(album, R.id.lFileList), 0, R.id.LinkContainer);
        host.settle();
        AlbumActivity next = (AlbumActivity) host.launch();
        assertEquals("Trips", next.toolbar.getTitle());
    }

    @Test
    public void navigationTreeShowsRootRecentFoldersAndSubfoldersAndOpensThem() {
        Host.click(Host.list(album, R.id.lFileList), 0, R.id.LinkContainer);
        host.until("the subfolder", () -> "Trips".equals(album.toolbar.getTitle()));
        // The tree is refreshed by hand after entering Trips, so its history includes the folder
        // just visited.
        album.navigationFragment.refresh();
        host.settle();

        // Expected layout: "/ (root)", then "[HISTORY]" followed by the visited folders up to
        // "[FOLDERS]", then the folder tree, whose last row is Trips, indented, hence the trim.
        List<String> tree = Host.rows(Host.list(album, R.id.lCollectionList));
        assertEquals("/ (root)", tree.get(0));
        assertEquals("[HISTORY]", tree.get(1));
        assertTrue(tree.toString(), tree.subList(2, tree.indexOf("[FOLDERS]")).containsAll(List.of("/", "Trips")));
        assertTrue(tree.toString(), tree.get(tree.size() - 1).trim().equals("Trips"));

        // indexOf returns the first row equal to "/", which is the history entry, because the top
        // row reads "/ (root)"; clicking it returns to the root.
        Host.click(Host.list(album, R.id.lCollectionList), tree.indexOf("/"), R.id.LinkContainer);
        host.until("the root", () -> "/".equals(album.toolbar.getTitle()) && Host.files(album).size() == 4);
    }

    @Test
    public void imageRowsGetSmallThumbnailsDownloadedFromDrive() {
        MediaFile beach = Host.cached(account, "root", "beach.jpg");
        // The thumbnail's path is the settings storage path, then /0/thumb/, then the Drive id of
        // beach.jpg.
        java.io.File thumb = new java.io.File(ServiceLocator.getInstance().getSettings().getStoragePath() + "/0/thumb/" + beach.getId());
        host.until("the thumbnail", thumb::exists);
        Bitmap saved = BitmapFactory.decodeFile(thumb.getAbsolutePath());
        // The saved thumbnail is at most 200 pixels on its longer side.
        assertTrue(Math.max(saved.getWidth(), saved.getHeight()) <= 200);

        host.until("the row's picture", () -> {
            Host.rows(Host.list(album, R.id.lFileList));
            // Child 1 is the beach.jpg row, because row 0 is the Trips folder, which has no
            // picture.
            ImageView image = Host.list(album, R.id.lFileList).getChildAt(1).findViewById(R.id.FileImage);
            return image.getDrawable() instanceof BitmapDrawable;
        });
    }

    @Test
    public void statusMessageShowsTheRunningOperationAndOpensTheClipboard() {
        TextView status = album.findViewById(R.id.tCommandProgress);
        // With nothing queued and an empty clipboard, the status line is blank.
        assertEquals("", status.getText().toString());

        // One queued AccountsTest.Running plus one file on the clipboard list; after the message
        // fragment refreshes, the status reads Copy (0/2) and the counter reads Clipboard (1).
        ServiceLocator.getInstance().getQueue().enqueue(new AccountsTest.Running());
        ServiceLocator.getInstance().getFileList().addItem(Host.cached(account, "root", "city.jpg"));
        album.albumMessageFragment.refresh();
        host.settle();
        assertEquals("Copy (0/2)", status.getText().toString());
        TextView clipboard = album.findViewById(R.id.tClipboardStatus);
        assertEquals("Clipboard (1)", clipboard.getText().toString());

        clipboard.performClick();
        assertTrue(host.follow(album) instanceof ClipboardActivity);
    }

    @Test
    public void serviceRunsEachCommandFromItsJsonAndDropsMalformedOnes() {
        // Two bad commands go first: text that is not JSON, then well-formed JSON naming a class
        // that does not exist. After them, a real CreateFolderOperation is submitted for the root.
        host.app.startService(new Intent(host.app, CloudDriveService.class).putExtra("cmd", "{not json"));
        host.app.startService(new Intent(host.app, CloudDriveService.class)
                .putExtra("cmd", "{\"meta\":{\"class\":\"no.such.Operation\",\"account\":\"0\",\"type\":\"s\",\"access\":1,\"priority\":false},\"data\":{}}"));
        CloudDriveService.submit(host.app, new CreateFolderOperation().setFolderName("Made").setParentFolderId(new MediaFile().setId("root")));
        host.settle();

        // Made exists in the drive folder and the queue's status text is empty, so neither bad
        // command blocked the good one or stayed in the queue.
        assertTrue(new java.io.File(host.driveFolder, "Made").isDirectory());
        assertEquals("", ServiceLocator.getInstance().getQueue().getStatusText());
    }

    @Test
    public void rescanFollowsARenameAndATrashMadeElsewhere() throws Exception {
        // The ids are read before the remote changes, so the renamed file can be matched by id
        // afterwards.
        MediaFile city = Host.cached(account, "root", "city.jpg");
        MediaFile beach = Host.cached(account, "root", "beach.jpg");
        // A second client renames city.jpg to town.jpg and trashes beach.jpg, outside the app.
        host.otherClient().files().update(city.getId(), new File().setTitle("town.jpg")).execute();
        host.otherClient().files().trash(beach.getId()).execute();

        // Entering Trips and backing out makes the album list the root again, and the remote
        // changes show up: three rows, one of them town.jpg.
        Host.click(Host.list(album, R.id.lFileList), 0, R.id.LinkContainer);
        host.until("the subfolder", () -> "Trips".equals(album.toolbar.getTitle()));
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.until("the new names", () -> Host.files(album).size() == 3 && Host.files(album).toString().contains("town.jpg"));

        assertNull(Host.cached(account, "root", "beach.jpg"));
        // town.jpg keeps city.jpg's id, so the cached record was renamed rather than replaced by a
        // record with a new id.
        assertEquals(city.getId(), Host.cached(account, "root", "town.jpg").getId());
        assertFalse(Host.files(album).toString().contains("city.jpg"));
    }
}
