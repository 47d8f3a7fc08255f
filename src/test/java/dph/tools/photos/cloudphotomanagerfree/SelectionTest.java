/*
 * Tests selection in the album on the four-entry root that Host.album builds: ticking rows, each
 * selection dialog option, and the review button that opens the viewer. JUnit creates a new
 * instance per test, so each test gets a new Host, which resets the singleton, and a new temporary
 * folder. selected() reads the app's photo list, not the checkboxes. Each test checks what the app
 * stored, while the row checks test what is shown.
 */
package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Host host = new Host();
    AlbumActivity album;
    RecyclerView files;

    @Before
    public void openAlbum() throws Exception {
        album = host.album(tmp.getRoot());
        files = Host.list(album, R.id.lFileList);
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Names in the photo list's order; the assertions rely on that order.
     */
    static List<String> selected() {
        List<String> names = new ArrayList<String>();
        for (MediaFile file : ServiceLocator.getInstance().getPhotoList().getItems()) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void tickingARowOrItsHeaderTogglesTheSelectionAndTheFileTools() {
        // The file tools stay hidden until something is selected.
        assertEquals(View.GONE, album.findViewById(R.id.bToolsFileCopy).getVisibility());

        // Row 1 is beach.jpg, as the next assertion shows.
        Host.click(files, 1, R.id.cFileSelected);
        host.settle();
        assertEquals(List.of("beach.jpg"), selected());
        assertEquals(View.VISIBLE, album.findViewById(R.id.bToolsFileCopy).getVisibility());
        // The rows are laid out again because settle may rebind them after the selection changes.
        Host.rows(files);
        assertTrue(((CheckBox) files.getChildAt(1).findViewById(R.id.cFileSelected)).isChecked());

        // Clicking the same row's header clears the tick again.
        Host.click(files, 1, R.id.FileHeader);
        host.settle();
        assertEquals(List.of(), selected());
        assertEquals(View.GONE, album.findViewById(R.id.bToolsFileCopy).getVisibility());
    }

    /**
     * Chooses options in the selection dialog and confirms it.
     */
    void selectWith(int option, int sub, String pattern) {
        album.findViewById(R.id.bToolsSelection).performClick();
        host.settle();
        // Takes the dialog most recently shown, which is the one the tools button just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(option)).setChecked(true);
        // 0 means the option has no sub-option to choose.
        if (sub != 0) {
            ((RadioButton) dialog.findViewById(sub)).setChecked(true);
        }
        if (pattern != null) {
            ((EditText) dialog.findViewById(R.id.select_pattern)).setText(pattern);
        }
        if (option == R.id.rb_select_all_date) {
            // Picking the date filter again after another one shows one set of day boxes.
            ((RadioButton) dialog.findViewById(R.id.rb_select_all_pattern)).setChecked(true);
            ((RadioButton) dialog.findViewById(option)).setChecked(true);
            ((CheckBox) dialog.findViewById(R.id.select_date_contain).findViewWithTag("2020:05:17")).setChecked(true);
        }
        // Confirming with the positive button applies the choice, and settle lets the album
        // refresh.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void selectionDialogSelectsAllNoneByTypeByPatternAndByDay() {
        selectWith(R.id.rb_select_all, 0, null);
        assertEquals(4, selected().size());
        // Each later check starts from rb_select_none, so only that option's matches are counted.
        selectWith(R.id.rb_select_none, 0, null);
        assertEquals(0, selected().size());

        selectWith(R.id.rb_select_all_type, R.id.rb_select_all_pictures, null);
        // clip.mp4 and the Trips folder are not counted as pictures.
        assertEquals(List.of("beach.jpg", "city.jpg"), selected());
        selectWith(R.id.rb_select_none, 0, null);
        selectWith(R.id.rb_select_all_type, R.id.rb_select_all_folders, null);
        assertEquals(List.of("Trips"), selected());
        selectWith(R.id.rb_select_none, 0, null);

        selectWith(R.id.rb_select_all_pattern, 0, "*.jpg");
        assertEquals(List.of("beach.jpg", "city.jpg"), selected());
        selectWith(R.id.rb_select_none, 0, null);
        // No root entry ends in .png.
        selectWith(R.id.rb_select_all_pattern, 0, "*.png");
        assertEquals(0, selected().size());

        selectWith(R.id.rb_select_all_date, 0, null);
        // Only beach.jpg carries the 2020:05:17 date; hill.jpg has a date too but sits inside
        // Trips, not in the root.
        assertEquals(List.of("beach.jpg"), selected());
        assertEquals(View.VISIBLE, album.findViewById(R.id.bToolsSelectionReview).getVisibility());
    }

    @Test
    public void reviewOpensTheViewerOnTheSelectedImagesOnly() {
        // Of the two ticked rows only city.jpg reaches the viewer, so the other entry is not an
        // image.
        Host.click(files, 3, R.id.cFileSelected);
        Host.click(files, 2, R.id.cFileSelected);
        host.settle();

        album.findViewById(R.id.bToolsSelectionReview).performClick();
        // follow opens the viewer the album started and returns it.
        ImageActivity viewer = (ImageActivity) host.follow(album);

        assertEquals(1, ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.imagePager)).getAdapter().getCount());
        assertEquals("city.jpg", ServiceLocator.getInstance().getViewerList().getItems().get(0).getName());
        assertEquals("city.jpg", ServiceLocator.getInstance().getCurrentItem().getName());
    }
}
