/*
 * Exercises the album's file tools (copy, link, move, delete, rename, new folder and extra shots)
 * against the fixture Drive and checks the results by listing the real directories under
 * host.driveFolder. Each tool is opened from its button through tool, which returns the newest
 * AlertDialog. Tools that take a folder are finished with pickFolder; tools that take text are
 * finished by filling fields and pressing OK. The client from host.otherClient reads back parents,
 * which a directory listing cannot show.
 */
package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileOpsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Host host = new Host();
    JsonRecord account;
    AlbumActivity album;
    File drive;

    @Before
    public void openAlbum() throws Exception {
        album = host.album(tmp.getRoot());
        drive = host.driveFolder;
        account = host.account;
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Clicks the tool button, settles, and returns the latest dialog Robolectric has recorded,
     * which is the dialog this button opened if it opened one.
     */
    AlertDialog tool(int button) {
        album.findViewById(button).performClick();
        host.settle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void pickFolder(AlertDialog dialog, String name) {
        RecyclerView tree = dialog.findViewById(R.id.lCollectionList);
        List<String> rows = Host.rows(tree);
        // lastIndexOf is used because a folder name can appear twice in the tree, under history
        // and under folders; the last match is the folder-tree entry.
        Host.click(tree, rows.lastIndexOf(name), R.id.LinkContainer);
        host.settle();
    }

    List<String> names(File dir) {
        String[] names = dir.list();
        // The names are sorted so lists compare by value. In String order digits come before upper
        // case, which comes before lower case, so 20200517_103000_beach.jpg sorts before Trips,
        // and Trips before beach.mp4.
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void copyPutsCopiesInTheChosenFolderAndRemembersIt() {
        host.select(album, "beach.jpg", "city.jpg");
        // Copying beach.jpg and city.jpg into Trips leaves the originals at the root, and Trips
        // then appears in the album's navigation tree.
        pickFolder(tool(R.id.bToolsFileCopy), "Trips");

        assertEquals(List.of("beach.jpg", "city.jpg", "hill.jpg"), names(new File(drive, "Trips")));
        assertTrue(new File(drive, "beach.jpg").exists());
        assertTrue(names(drive).contains("city.jpg"));
        assertTrue(Host.rows(Host.list(album, R.id.lCollectionList)).contains("Trips"));
    }

    @Test
    public void linkAddsTheChosenFolderAsASecondParent() throws Exception {
        host.select(album, "beach.jpg");
        AlertDialog dialog = tool(R.id.bToolsFileCopy);
        ((CheckBox) dialog.findViewById(R.id.cbCopyLink)).setChecked(true);
        // With cbCopyLink checked, beach.jpg gets Trips as its second parent, read back through
        // the other client, and stays at the root.
        pickFolder(dialog, "Trips");

        String beach = Host.cached(account, "root", "beach.jpg").getId();
        String trips = Host.cached(account, "root", "Trips").getId();
        assertEquals(2, host.otherClient().files().get(beach).execute().getParents().size());
        assertEquals(trips, host.otherClient().files().get(beach).execute().getParents().get(1).getId());
        assertTrue(new File(drive, "beach.jpg").exists());
    }

    @Test
    public void moveTakesTheFilesOutOfTheFolderIntoTheChosenOne() {
        host.select(album, "city.jpg");
        // Moving city.jpg leaves Trips holding city.jpg and hill.jpg and removes the file from the
        // root and from the list.
        pickFolder(tool(R.id.bToolsFileMove), "Trips");

        assertEquals(List.of("city.jpg", "hill.jpg"), names(new File(drive, "Trips")));
        assertFalse(new File(drive, "city.jpg").exists());
        host.until("the list without it", () -> !Host.files(album).toString().contains("city.jpg"));
    }

    @Test
    public void deleteAsksFirstThenTrashesTheFiles() {
        host.select(album, "beach.jpg");
        // Cancel keeps the file. OK moves it into .trash, and the root list shrinks from four rows
        // to three.
        tool(R.id.bToolsFileDelete).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertTrue(new File(drive, "beach.jpg").exists());

        tool(R.id.bToolsFileDelete).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(new File(drive, "beach.jpg").exists());
        assertTrue(new File(drive, ".trash/beach.jpg").exists());
        host.until("the list without it", () -> Host.files(album).size() == 3);
    }

    /**
     * Opens the rename dialog and ticks the mode's radio button; when field is non-zero, text goes
     * into that field, and field 0 is used for modes that need no text.
     */
    void rename(int type, int field, String text) {
        AlertDialog dialog = tool(R.id.bToolsFileRename);
        ((RadioButton) dialog.findViewById(type)).setChecked(true);
        if (field != 0) {
            ((EditText) dialog.findViewById(field)).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void renameGoesOnPastANameTheServerRefusesAndDatePrefixSkipsFilesWithoutADate() {
        host.select(album, "city.jpg", "clip.mp4");
        AlertDialog dialog = tool(R.id.bToolsFileRename);
        ((RadioButton) dialog.findViewById(R.id.rb_rename_replace)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.rename_replace_value)).setText("^[a-z]*\\.");
        ((EditText) dialog.findViewById(R.id.rename_replace_value_by)).setText("beach.");
        // The regex ^[a-z]*\. turns city.jpg into beach.jpg, a name already taken, and clip.mp4
        // into beach.mp4. The refused name does not stop the second file, so city.jpg stays and
        // beach.mp4 appears.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(names(drive).containsAll(List.of("beach.jpg", "city.jpg", "beach.mp4")));

        host.select(album, "beach.jpg", "city.jpg");
        // The date prefix writes the date taken, 2020:05:17 10:30:00, as 20200517_103000_.
        // city.jpg has no date and keeps its name.
        rename(R.id.rb_rename_prefixdatetime, 0, null);
        assertEquals(List.of("20200517_103000_beach.jpg", "Trips", "beach.mp4", "city.jpg"), names(drive));
    }

    @Test
    public void renameLeavesNamesAloneForAnEmptySearchAMissingLeftPartOrAnExistingDatePrefix() {
        host.select(album, "beach.jpg");
        rename(R.id.rb_rename_prefixdatetime, 0, null);
        List<String> before = names(drive);
        assertTrue(before.contains("20200517_103000_beach.jpg"));

        host.select(album, "20200517_103000_beach.jpg");
        // Three renames that must change nothing: the date prefix on a name that already has one,
        // a replace whose search field is left empty, and a cut left of zzz, which the name does
        // not contain.
        rename(R.id.rb_rename_prefixdatetime, 0, null);
        host.select(album, "20200517_103000_beach.jpg");
        rename(R.id.rb_rename_replace, R.id.rename_replace_value_by, "x");
        host.select(album, "20200517_103000_beach.jpg");
        rename(R.id.rb_rename_rmleft, R.id.rename_leftof_value, "zzz");
        assertEquals(before, names(drive));
    }

    @Test
    public void renameByReplaceByFreeNameAndByCuttingTheLeftPart() {
        host.select(album, "beach.jpg", "city.jpg");
        AlertDialog dialog = tool(R.id.bToolsFileRename);
        ((RadioButton) dialog.findViewById(R.id.rb_rename_replace)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.rename_replace_value)).setText("jpg");
        ((EditText) dialog.findViewById(R.id.rename_replace_value_by)).setText("jpeg");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        // Replacing jpg with jpeg applies to both selected names.
        assertTrue(names(drive).containsAll(List.of("beach.jpeg", "city.jpeg")));

        host.select(album, "beach.jpeg");
        // Cutting left of each drops what comes before the match and keeps the match itself, so
        // beach.jpeg becomes each.jpeg.
        rename(R.id.rb_rename_rmleft, R.id.rename_leftof_value, "each");
        assertTrue(names(drive).contains("each.jpeg"));

        host.select(album, "each.jpeg");
        // Free name replaces the whole name, extension included, with sea.jpg.
        rename(R.id.rb_rename_freename, R.id.rename_freename_value, "sea.jpg");
        assertTrue(names(drive).contains("sea.jpg"));
        host.until("the new names listed", () -> Host.files(album).toString().contains("sea.jpg"));
    }

    void newFolder(String name) {
        AlertDialog dialog = tool(R.id.bToolsFileNewFolder);
        ((EditText) dialog.findViewById(R.id.promptValue)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void newFolderIsCreatedInTheCurrentFolderUnlessTheNameIsTaken() {
        newFolder("Albums");
        assertTrue(new File(drive, "Albums").isDirectory());
        // The new folder sorts first in the list, since folders come before files.
        host.until("the new folder listed", () -> Host.files(album).get(0).equals("Albums"));
        assertNull(ShadowToast.getLatestToast());

        newFolder("Trips");
        // A taken name creates nothing, so the root listing differs from the start only by Albums.
        assertEquals(List.of("Albums", "Trips", "beach.jpg", "city.jpg", "clip.mp4"), names(drive));
        host.until("the new folder listed", () -> Host.files(album).get(0).equals("Albums"));

        // Turned while the name is asked for: the dialog comes back, and OK closes it.
        tool(R.id.bToolsFileNewFolder);
        // The last entry in host.screens is the screen showing the name prompt; recreating it
        // stands for the turn, and getLatestAlertDialog then returns the dialog shown afterwards.
        host.screens.get(host.screens.size() - 1).recreate();
        host.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void extraShotsMovesEachFileIntoAnExtrasFolderBesideItCreatedOnce() {
        host.select(album, "beach.jpg", "city.jpg");
        // Extra shots moves beach.jpg and city.jpg into My Drive - Extras beside them. Both land
        // in the same folder, and no "(2)" folder appears.
        album.findViewById(R.id.bToolsSetExtra).performClick();
        host.settle();

        File extras = new File(drive, "My Drive - Extras");
        assertEquals(List.of("beach.jpg", "city.jpg"), names(extras));
        assertFalse(new File(drive, "beach.jpg").exists());
        assertFalse(new File(drive, "My Drive - Extras (2)").exists());

        // Without Drive no parent folder is found: each file stays and the operation ends.
        host.select(album, "clip.mp4");
        // host.drive.stop cuts the fixture server before the tool runs; the empty status text then
        // shows no operation is left in the queue.
        host.drive.stop();
        album.findViewById(R.id.bToolsSetExtra).performClick();
        host.settle();
        assertEquals("", ServiceLocator.getInstance().getQueue().getStatusText());
    }
}
