package dph.tools.photos.cloudphotomanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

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

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Host host = new Host();
    JsonRecord account;
    AlbumActivity album;

    @Before
    public void openAlbum() throws Exception {
        album = host.album(tmp.getRoot());
        account = host.account;
    }

    @After
    public void stop() {
        host.stop();
    }

    File cacheFile(String kind, String name) {
        return new File(ServiceLocator.getInstance().getSettings().getStoragePath() + "/0/" + kind + "/"
                + Host.cached(account, "root", name).getId());
    }

    ImageActivity openBeach() {
        Host.click(Host.list(album, R.id.lFileList), 1, R.id.LinkContainer);
        return (ImageActivity) host.follow(album);
    }

    @Test
    public void viewerOpensOnTheTappedImageShowsItsDownloadedPreviewAndPagesThroughTheFolderImages() {
        ImageActivity viewer = openBeach();
        ViewPager pager = viewer.findViewById(R.id.imagePager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        host.until("the preview", () -> cacheFile("fair", "beach.jpg").exists());
        assertEquals(640, BitmapFactory.decodeFile(cacheFile("fair", "beach.jpg").getAbsolutePath()).getWidth());
        host.until("the preview on screen", () -> pager.findViewWithTag("i0") != null
                && ((ImageView) pager.findViewWithTag("i0")).getDrawable() instanceof BitmapDrawable);

        pager.setCurrentItem(1);
        host.settle();
        assertEquals("city.jpg", ServiceLocator.getInstance().getCurrentItem().getName());
        host.until("the next preview", () -> cacheFile("fair", "city.jpg").exists());
    }

    @Test
    public void viewerSelectsTheImageTogglesItsToolsAndClosesBackToTheAlbum() {
        ImageActivity viewer = openBeach();
        host.settle();
        ViewPager pager = viewer.findViewById(R.id.imagePager);
        View page = pager.findViewWithTag(0);
        page.findViewById(R.id.cFileSelected).performClick();
        assertTrue(ServiceLocator.getInstance().getPhotoList().containsItem(Host.cached(account, "root", "beach.jpg")));

        View tools = viewer.findViewById(R.id.tools_frame);
        assertEquals(View.GONE, tools.getVisibility());
        viewer.findViewById(R.id.btnTools).performClick();
        assertEquals(View.VISIBLE, tools.getVisibility());
        viewer.findViewById(R.id.btnTools).performClick();
        assertEquals(View.GONE, tools.getVisibility());

        viewer.findViewById(R.id.btnClose).performClick();
        assertTrue(viewer.isFinishing());
        host.back(viewer, album, new Intent(album, ImageActivity.class));
        host.until("the album again", () -> Host.files(album).size() == 4);
    }

    @Test
    public void videoIsDownloadedAfterConfirmingThenPlayedFromTheCache() {
        Host.click(Host.list(album, R.id.lFileList), 3, R.id.LinkContainer);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MediaFile clip = Host.cached(account, "root", "clip.mp4");
        File video = new File(ServiceLocator.getInstance().getSettings().getStoragePath() + "/0/video/" + clip.getId() + "-clip.mp4");
        host.until("the video", video::exists);
        assertEquals(2048, video.length());

        StrictMode.initVmDefaults(host.app.getApplicationInfo());
        Host.click(Host.list(album, R.id.lFileList), 3, R.id.LinkContainer);
        Intent play = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(video.getAbsolutePath(), play.getData().getPath());
    }

    @Test
    public void videoWhoseNameLeadsOutOfTheVideoFolderIsRefused() {
        ServiceLocator.getInstance().getListener().onItemClick(new MediaFile().setId("v1").setName("x/../../escape.mp4"));

        assertEquals(host.app.getString(R.string.VideoFilePlayFailed), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);
    }
}
