/*
 * Checks model, DAO, task and helper rules directly, without opening the album: labels,
 * recent-folder queries, shortcuts, Drive tasks refused consent, list changes queued during an
 * update, and wildcard patterns. Each test builds its own records and reads the result straight
 * back. Only the shortcut test uses Host, and only so its constructor resets the singleton.
 */
package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.app.core.cloud.drive.task.FetchFileTask;
import com.app.core.cloud.drive.task.FindChildByTitle;
import com.app.core.cloud.drive.task.TrashFileTask;
import com.c.a.drive.DriveProgressCallback;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.dialog.SelectionDialog;
import dph.tools.photos.cloudphotomanagerfree.helper.DisplayListener;
import dph.tools.photos.cloudphotomanagerfree.helper.DisplayManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.ApiResult;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * The rules the screens rest on: row labels, the folders the sync rescans, the recent-folder
 * shortcuts, Drive calls that need consent, list changes queued during an update and the
 * selection patterns.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void labelsShowTheVideoDurationBeforeTheDateAndTheSizeRoundedUp() {
        MediaFile video = new MediaFile().setName("trip.mp4").putExtraField("duration", "125000")
                .putExtraField("date", "2020:01:01 09:00:00").putExtraField("size", "1500000");
        // 125000 ms is 125 s, which shows as 2'5"; the duration comes before the date and the size
        // comes last.
        assertEquals("(2'5\") 2020:01:01 09:00:00 (1.5M)", video.getLabel());

        // Sizes round up: 1000000 / 1024 ≈ 976.6 gives 977K. Without a date the label still starts
        // with a space.
        assertEquals(" (977K)", new MediaFile().setName("a.jpg").putExtraField("size", "1000000").getLabel());
        // 2049 / 1024 ≈ 2.001 rounds up to 3K, not down to 2K.
        assertEquals(" (3K)", new MediaFile().setName("a.jpg").putExtraField("size", "2049").getLabel());
        // A text file gets an empty label even though it has a date.
        assertEquals("", new MediaFile().setName("notes.txt").putExtraField("date", "2020:01:01 09:00:00").getLabel());
    }

    @Test
    public void syncRescansTheNewestAndTheOldestFoldersEachOnce() {
        FileDao dao = new FileDao(org.robolectric.RuntimeEnvironment.getApplication());
        JsonRecord account = new JsonRecord().setCode(3);
        for (int i = 1; i <= 8; i++) {
            // Eight folders, d1 to d8, with update times from 1000 to 8000.
            dao.saveFile(account, new MediaFile().setId("d" + i).setName("Folder " + i).setStatus(200).setUpdateTimestamp(i * 1000L));
        }
        // Saved without a status and with the newest time; the expected lists show it is never
        // returned.
        dao.saveFile(account, new MediaFile().setId("p1").setName("a.jpg").setUpdateTimestamp(99000L));

        List<String> ids = new ArrayList<String>();
        for (MediaFile folder : dao.getRecentFiles(account, 3)) {
            ids.add(folder.getId());
        }
        // Asking for 3 gives the three newest folders, newest first, then the three oldest, newest
        // first.
        assertEquals(List.of("d8", "d7", "d6", "d3", "d2", "d1"), ids);
        // Asking for 5 would give 5 + 5 = 10 entries, more than the 8 folders, so each folder
        // comes back only once.
        assertEquals(8, dao.getRecentFiles(account, 5).size());
    }

    @Test
    public void recentFolderShortcutsAreCappedAtFourAndKeepTheLatest() {
        // The Host object is not used; its constructor clears the singleton left over from earlier
        // tests.
        new Host();
        ServiceLocator.getInstance().withContext(org.robolectric.RuntimeEnvironment.getApplication()).init();
        ServiceLocator.getInstance().setAccount(new JsonRecord().setCode(0));
        for (int i = 1; i <= 6; i++) {
            ServiceLocator.getInstance().getCollectionManager().recordUpdate(new MediaFile().setId("d" + i).setName("Folder " + i));
        }

        List<String> names = new ArrayList<String>();
        for (ApiResult shortcut : ServiceLocator.getInstance().getCollectionManager().getRecentItems()) {
            names.add(shortcut.getTitle());
        }
        assertEquals(4, names.size());
        // With six updates recorded, only four shortcuts remain, and the last folder recorded is
        // among them.
        assertTrue(names.toString(), names.contains("Folder 6"));
    }

    /**
     * A Drive that answers the first requests with an empty page that has a next one, and then
     * needs the account holder's consent, as when it was never given.
     */
    static Drive consentNeededAfter(int answered) {
        // The initializer counts requests in this array, so the lambda can change the count.
        int[] requests = new int[1];
        MockHttpTransport transport = new MockHttpTransport.Builder().setLowLevelHttpResponse(new MockLowLevelHttpResponse()
                .setContentType("application/json").setContent("{\"items\":[],\"nextPageToken\":\"p2\"}")).build();
        return new Drive.Builder(transport, GsonFactory.getDefaultInstance(), request -> {
            // Every answer names a next page, so a task that kept paging would never stop; the
            // fifth request fails the test.
            assertTrue("the same request again and again", ++requests[0] < 5);
            // The exception is thrown before the request is sent; with answered 0 the first
            // request fails, and with 1 the second does.
            if (requests[0] > answered) {
                throw new UserRecoverableAuthIOException(new UserRecoverableAuthException("consent", new Intent()));
            }
        }).build();
    }

    @Test
    public void driveCallsNeedingConsentWithoutAScreenReportAFailureAndStop() {
        List<Object> results = new ArrayList<Object>();
        DriveProgressCallback progress = new DriveProgressCallback() {
            public void onProgress(int total) {
                results.add(total);
            }

            public void onFileDone(File file, int index) {
                results.add(file);
            }
        };
        // Each run is called on this thread, so all of a task's callbacks are in results before
        // the next task starts.
        new TrashFileTask().setFileId("f").setDrive(consentNeededAfter(0)).setStatusCallback(results::add).run();
        new FetchFileTask().setFileId("f").setDrive(consentNeededAfter(0)).setResultCallback(progress).run();
        new FindChildByTitle().setFolderId("d").setTitle("a.jpg").setDrive(consentNeededAfter(1)).setResultCallback(progress).run();
        // These four entries are everything the three tasks report in order once consent is
        // refused; any further request would have tripped the guard.
        assertEquals(Arrays.asList(1, null, null, 1), results);
    }

    @Test
    public void aListChangeQueuedWhileTheListIsUpdatedLetsLaterChangesThrough() {
        List<String> loaded = new ArrayList<String>();
        // A bare Activity is enough; the manager needs an activity but nothing from its layout.
        DisplayManager manager = new DisplayManager().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        manager.setListener(new DisplayListener() {
            public void onItemAdded(MediaFile item) {
                loaded.add(item.getId());
                if (item.getId().equals("a")) {
                    // "b" is queued from inside the callback for "a", while the manager is still
                    // updating.
                    manager.queueAdd(new MediaFile().setId("b"));
                }
            }

            public void onItemRemoved(MediaFile item) {
            }

            public void onRefresh() {
            }

            public ArrayList<MediaFile> getItems() {
                return new ArrayList<MediaFile>();
            }
        });
        manager.queueAdd(new MediaFile().setId("a"));
        // Two seconds of looper time lets both queued additions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No looper time follows, so "c" must be handled inside queueAdd itself; that works only
        // if the earlier update freed the manager.
        manager.queueAdd(new MediaFile().setId("c"));
        assertEquals(List.of("a", "b", "c"), loaded);
    }

    @Test
    public void selectionPatternsMatchTheirPiecesInOrderAnywhereInTheName() {
        assertTrue(SelectionDialog.matchesPattern("IMG_0042.jpg", "IMG_*.jpg"));
        // The pieces "IMG_" and ".jpg" appear in that order inside the name, so extra text before
        // and after is allowed.
        assertTrue(SelectionDialog.matchesPattern("xIMG_1.jpgz", "IMG_*.jpg"));
        assertTrue(SelectionDialog.matchesPattern("anything", "*"));
        // ".png.jpg" never occurs in the name, even though both endings do.
        assertFalse(SelectionDialog.matchesPattern("photo.jpg.png", "*.png.jpg"));
        // The literal "IMG_" is missing, so the name does not match even though the star could
        // match nothing.
        assertFalse(SelectionDialog.matchesPattern("IMG.jpg", "IMG_*"));
    }
}
