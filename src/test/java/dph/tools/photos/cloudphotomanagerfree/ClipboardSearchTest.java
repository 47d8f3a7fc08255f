/*
 * Covers the clipboard and search screens reached from the album. Files are selected in the album,
 * added to the clipboard, opened from the clipboard or found by name. A folder picked on either
 * screen is handed back to the album, which then opens it. The clipboard's contents live in
 * ServiceLocator's file list and the album's selection in its photo list, so the tests read those
 * lists directly as well as the visible rows.
 */
package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipboardSearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Host host = new Host();
    AlbumActivity album;

    @Before
    public void openAlbum() throws Exception {
        album = host.album(tmp.getRoot());
        // Waits for a nested lookup, first Trips' id under the root and then hill.jpg inside it,
        // so the search tests can find a file one level down.
        host.until("the subfolder's file", () -> Host.cached(host.account, Host.cached(host.account, "root", "Trips").getId(), "hill.jpg") != null);
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * The lookup goes through album_frame because the search screen has a second lFileList inside
     * duplicate_frame, and a bare id lookup could return that list.
     */
    static List<String> rows(Activity screen) {
        return Host.rows((RecyclerView) screen.findViewById(R.id.album_frame).findViewById(R.id.lFileList));
    }

    @Test
    public void clipboardTakesTheSelectionListsItRemovesFromItAndHandsAFolderBackToTheAlbum() {
        // Selects one file and one folder, so the counter then reads Clipboard (2).
        host.select(album, "beach.jpg", "Trips");
        album.findViewById(R.id.bToolsClipboardAdd).performClick();
        host.settle();
        TextView counter = album.findViewById(R.id.tClipboardStatus);
        assertEquals("Clipboard (2)", counter.getText().toString());

        counter.performClick();
        // The start request is peeked before host.follow, so the same Intent can later be passed
        // to host.back as the album's request.
        Intent request = shadowOf(host.app).peekNextStartedActivity();
        ClipboardActivity clipboard = (ClipboardActivity) host.follow(album);
        // The clipboard also lists folders first, so Trips is row 0 and beach.jpg row 1.
        assertTrue(rows(clipboard).get(0).startsWith("Trips"));
        assertEquals(2, rows(clipboard).size());

        // Ticking row 1's checkbox and then removing it leaves one item on the clipboard list and
        // one row.
        Host.click((RecyclerView) clipboard.findViewById(R.id.lFileList), 1, R.id.cFileSelected);
        host.settle();
        clipboard.findViewById(R.id.bToolsClipboardRemove).performClick();
        host.settle();
        assertEquals(1, ServiceLocator.getInstance().getFileList().getItems().size());
        assertEquals(1, rows(clipboard).size());

        // Clicking the folder ends the clipboard with result code 9; host.back hands that result
        // to the album, which opens Trips.
        Host.click((RecyclerView) clipboard.findViewById(R.id.lFileList), 0, R.id.LinkContainer);
        assertEquals(9, shadowOf(clipboard).getResultCode());
        host.back(clipboard, album, request);
        host.until("the folder from the clipboard", () -> "Trips".equals(album.toolbar.getTitle()));
    }

    @Test
    public void clipboardOpensAnImageAndBackGivesTheAlbumItsSelection() {
        host.select(album, "city.jpg");
        album.findViewById(R.id.bToolsClipboardAdd).performClick();
        host.settle();
        album.findViewById(R.id.tClipboardStatus).performClick();
        Intent request = shadowOf(host.app).peekNextStartedActivity();
        ClipboardActivity clipboard = (ClipboardActivity) host.follow(album);
        // While the clipboard is open the photo list is empty; after city.jpg is viewed, the back
        // key fills the list with city.jpg, and the album gets that list as its selection.
        assertEquals(0, ServiceLocator.getInstance().getPhotoList().getItems().size());

        Host.click((RecyclerView) clipboard.findViewById(R.id.lFileList), 0, R.id.LinkContainer);
        assertTrue(host.follow(clipboard) instanceof ImageActivity);

        clipboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("city.jpg", ServiceLocator.getInstance().getPhotoList().getItems().get(0).getName());
        host.back(clipboard, album, request);
        // The clipboard still holds its one file after going back.
        assertEquals(1, ServiceLocator.getInstance().getFileList().getItems().size());
    }

    /**
     * Re-finds the frame inside the view that Host.window returns, then the child, and returns its
     * laid-out height; a height of zero would mean the list or pager got no room.
     */
    static int height(Activity screen, int frame, int id) {
        return Host.window(screen.findViewById(frame)).findViewById(frame).findViewById(id).getHeight();
    }

    @Test
    public void albumViewerClipboardAndSearchWindowsGiveTheirListOrPictureTheRoom() {
        host.select(album, "beach.jpg");
        album.findViewById(R.id.bToolsClipboardAdd).performClick();
        host.settle();
        assertTrue(height(album, R.id.album_frame, R.id.lFileList) > 0);

        Host.click(Host.list(album, R.id.lFileList), 1, R.id.LinkContainer);
        Activity viewer = host.follow(album);
        // Row 1 is beach.jpg, so the viewer opens on a picture, and its pager must have height.
        assertTrue(height(viewer, R.id.image_frame, R.id.imagePager) > 0);

        album.findViewById(R.id.tClipboardStatus).performClick();
        Activity clipboard = host.follow(album);
        assertTrue(height(clipboard, R.id.album_frame, R.id.lFileList) > 0);

        SearchActivity search = search();
        assertTrue(height(search, R.id.album_frame, R.id.lFileList) > 0);
        // The search screen reuses the album frame but keeps the new-folder tool hidden.
        assertFalse(search.findViewById(R.id.bToolsFileNewFolder).isShown());
    }

    /**
     * Taps the album's search tool and returns the SearchActivity it starts.
     */
    SearchActivity search() {
        album.findViewById(R.id.bToolsSearch).performClick();
        return (SearchActivity) host.follow(album);
    }

    @Test
    public void searchListsCachedNamesAsTheUserTypesWithStarAsWildcardAndIgnoresTooShortWords() {
        SearchActivity search = search();
        EditText field = search.findViewById(R.id.et_search_keywords);

        // A star matches any text, so *.jpg finds beach, city and hill; a result row also names
        // its folder, as in "hill.jpg | Trips - ".
        field.setText("*.jpg");
        host.settle();
        List<String> found = rows(search);
        assertEquals(3, found.size());
        assertTrue(found.toString(), found.toString().contains("hill.jpg | Trips - "));

        // Two letters alone are too short and list nothing.
        field.setText("ab");
        host.settle();
        assertEquals(0, rows(search).size());

        // beach matches only beach.jpg, at row 0; clicking it opens the image viewer.
        field.setText("beach");
        host.settle();
        Host.click((RecyclerView) search.findViewById(R.id.album_frame).findViewById(R.id.lFileList), 0, R.id.LinkContainer);
        assertTrue(host.follow(search) instanceof ImageActivity);
    }

    @Test
    public void shortQueriesSearchOnlyWhenASymbolFollowsALetter() {
        SearchActivity search = search();
        EditText field = search.findViewById(R.id.et_search_keywords);

        // Two characters are enough when a symbol follows a letter: y. matches city.jpg. Two
        // digits do not qualify and list nothing.
        field.setText("y.");
        host.settle();
        assertTrue(rows(search).get(0).startsWith("city.jpg"));

        field.setText("12");
        host.settle();
        assertEquals(0, rows(search).size());
    }

    @Test
    public void searchHandsAFolderBackAndBackRestoresTheSelection() {
        host.select(album, "clip.mp4");
        // Here the request is built by hand, naming SearchActivity, instead of being peeked, and
        // is later passed to host.back.
        Intent request = new Intent(album, SearchActivity.class);
        SearchActivity search = search();
        assertEquals(0, ServiceLocator.getInstance().getPhotoList().getItems().size());

        ((EditText) search.findViewById(R.id.et_search_keywords)).setText("Tri");
        host.settle();
        // Tri matches the folder Trips at row 0; clicking it ends search with result code 9, and
        // the back key then puts clip.mp4 back in the photo list as the album's selection.
        Host.click((RecyclerView) search.findViewById(R.id.album_frame).findViewById(R.id.lFileList), 0, R.id.LinkContainer);
        assertEquals(9, shadowOf(search).getResultCode());
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("clip.mp4", ServiceLocator.getInstance().getPhotoList().getItems().get(0).getName());

        host.back(search, album, request);
        host.until("the folder found", () -> "Trips".equals(album.toolbar.getTitle()));
    }

    @Test
    public void duplicatesPanelCountsEachSelectedNameAndSearchesTheChosenOne() {
        host.select(album, "beach.jpg", "city.jpg");

        // The duplicates tool opens search with a panel of the selected names, and the
        // no-duplicates message stays GONE.
        album.findViewById(R.id.bToolsSearchDuplicates).performClick();
        SearchActivity search = (SearchActivity) host.follow(album);
        RecyclerView panel = search.findViewById(R.id.duplicate_frame).findViewById(R.id.lFileList);
        assertEquals(View.GONE, search.findViewById(R.id.tMessageSearchDuplicates).getVisibility());
        List<String> counted = Host.rows(panel);
        assertEquals(2, counted.size());
        // Each panel row gives the name, the count in the form (x1), and the date taken.
        assertTrue(counted.toString(), counted.get(0).startsWith("beach.jpg | (x1) 2020:05:17"));

        // Choosing row 1, city.jpg, fills the search field with that name, lists it first in the
        // results, and drops its row from the panel, leaving one row.
        Host.click(panel, 1, R.id.LinkContainer);
        host.settle();
        assertEquals("city.jpg", ((EditText) search.findViewById(R.id.et_search_keywords)).getText().toString());
        assertTrue(rows(search).get(0).startsWith("city.jpg"));
        assertEquals(1, Host.rows(panel).size());
    }
}
