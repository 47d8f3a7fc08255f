package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.dialog.SelectionDialog;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.ApiResult;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * The rules under the jobs: row labels, the folders the sync rescans, the recent-folder
 * shortcuts and the selection patterns.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void labelsShowTheVideoDurationBeforeTheDateAndTheSizeRoundedUp() {
        MediaFile video = new MediaFile().setName("trip.mp4").putExtraField("duration", "125000")
                .putExtraField("date", "2020:01:01 09:00:00").putExtraField("size", "1500000");
        assertEquals("(2'5\") 2020:01:01 09:00:00 (1.5M)", video.getLabel());

        assertEquals(" (977K)", new MediaFile().setName("a.jpg").putExtraField("size", "1000000").getLabel());
        assertEquals(" (3K)", new MediaFile().setName("a.jpg").putExtraField("size", "2049").getLabel());
        assertEquals("", new MediaFile().setName("notes.txt").putExtraField("date", "2020:01:01 09:00:00").getLabel());
    }

    @Test
    public void syncRescansTheNewestAndTheOldestFoldersEachOnce() {
        FileDao dao = new FileDao(org.robolectric.RuntimeEnvironment.getApplication());
        JsonRecord account = new JsonRecord().setCode(3);
        for (int i = 1; i <= 8; i++) {
            dao.saveFile(account, new MediaFile().setId("d" + i).setName("Folder " + i).setStatus(200).setSize(i * 1000L));
        }
        dao.saveFile(account, new MediaFile().setId("p1").setName("a.jpg").setSize(99000L));

        List<String> ids = new ArrayList<String>();
        for (MediaFile folder : dao.getRecentFiles(account, 3)) {
            ids.add(folder.getId());
        }
        assertEquals(List.of("d8", "d7", "d6", "d3", "d2", "d1"), ids);
        assertEquals(8, dao.getRecentFiles(account, 5).size());
    }

    @Test
    public void recentFolderShortcutsAreCappedAtFourAndKeepTheLatest() {
        new Host();
        ServiceLocator.getInstance().withContext(org.robolectric.RuntimeEnvironment.getApplication()).init();
        ServiceLocator.getInstance().setAccount(new JsonRecord().setCode(0));
        for (int i = 1; i <= 6; i++) {
            ServiceLocator.getInstance().getScheduler().recordUpdate(new MediaFile().setId("d" + i).setName("Folder " + i));
        }

        List<String> names = new ArrayList<String>();
        for (ApiResult shortcut : ServiceLocator.getInstance().getScheduler().getUploadItems()) {
            names.add(shortcut.getTitle());
        }
        assertEquals(4, names.size());
        assertTrue(names.toString(), names.contains("Folder 6"));
    }

    @Test
    public void selectionPatternsMatchTheirPiecesInOrderAnywhereInTheName() {
        assertTrue(SelectionDialog.matchesPattern("IMG_0042.jpg", "IMG_*.jpg"));
        assertTrue(SelectionDialog.matchesPattern("xIMG_1.jpgz", "IMG_*.jpg"));
        assertTrue(SelectionDialog.matchesPattern("anything", "*"));
        assertFalse(SelectionDialog.matchesPattern("photo.jpg.png", "*.png.jpg"));
        assertFalse(SelectionDialog.matchesPattern("IMG.jpg", "IMG_*"));
    }
}
