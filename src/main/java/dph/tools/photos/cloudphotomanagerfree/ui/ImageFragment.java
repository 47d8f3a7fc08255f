/*
 * onActivityCreated builds the MediaFileManager that resolves file paths, finds ServiceLocator's
 * current item by id, attaches an ImagePagerAdapter and a PageChangeListener, and creates a
 * DisplayManager whose listener is ImageCallbacks. It then posts ImageLoadTask to run 300 ms
 * later. showImage decodes an item's file into the page view tagged "i" plus its position, or
 * calls loadImage when no path comes back. ImageCallbacks, PageChangeListener and ImageLoadTask
 * all read and update this fragment's package-private fields directly.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.adapter.ImagePagerAdapter;
import dph.tools.photos.cloudphotomanagerfree.helper.DisplayManager;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Pager over the viewer list's items, starting at ServiceLocator's current item. The
 * shown item is tracked in currentItem, currentIndex and currentPath.
 */
public class ImageFragment extends Fragment {

    /**
     * Created in onActivityCreated; updateItem needs it, so updateItem must not be called before
     * then.
     */
    DisplayManager helper;

    /**
     * Null until onActivityCreated, which is why refreshAdapter checks it.
     */
    ImagePagerAdapter pagerAdapter;

    /**
     * Stays 0 when the current item's id is not found at start-up.
     */
    int currentIndex;

    MediaFile currentItem;

    String currentPath;

    /**
     * Must be set before any refresh that could empty the list, since ImageCallbacks calls it
     * without a null check.
     */
    ImageLoadListener listener;

    /**
     * Resolves local file paths for items; configured in onActivityCreated with mode 1, the
     * current account and the storage path from settings.
     */
    MediaFileManager pathHelper;

    /**
     * Queues the file for removal through the DisplayManager instead of editing the list here;
     * that manager reports to ImageCallbacks.
     */
    public void updateItem(MediaFile file) {
        helper.queueRemove(file);
    }

    public void refreshAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.refresh();
        }
    }

    public ImageFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, null);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built first because the search loop below already resolves a path for the current item.
        pathHelper = new MediaFileManager().setMode(1).setAccount(
                ServiceLocator.getInstance().getAccount()).setBasePath(
                ServiceLocator.getInstance().getSettings().getStoragePath());

        ArrayList<MediaFile> aitems = ServiceLocator.getInstance().getViewerList().getItems();
        currentItem = ServiceLocator.getInstance().getCurrentItem();
        
        // Matches by id, not by reference; with no match, currentIndex keeps its value and
        // currentPath stays null.
        for (int c = 0; c < aitems.size(); c++) {
        	if (aitems.get(c).getId().equals(currentItem.getId())) {
        		((ViewPager) getView().findViewById(R.id.imagePager)).setCurrentItem(c);
        		// The pager has no adapter yet at this point, so setCurrentItem(currentIndex) is
        		// repeated after setAdapter below.
        		currentIndex = c;
        		currentPath = pathHelper.getFairFile(ServiceLocator.getInstance().getViewerList().getItems().get(currentIndex), false, false);

                    // ImageLoadTask draws this same index at full resolution again once its delay
                    // has passed.
                    showImage(c, true, 1);
        		// stop at the first match
        		c=aitems.size();
        	}
        }

        pagerAdapter = new ImagePagerAdapter(getActivity());
        ((ViewPager) getView().findViewById(R.id.imagePager)).setAdapter(pagerAdapter);
        ((ViewPager) getView().findViewById(R.id.imagePager)).setOnPageChangeListener(new PageChangeListener(this));

        // Changes to the viewer list reported by this manager reach ImageCallbacks, which sorts
        // the list again and moves this pager.
        helper = new DisplayManager().setActivity(getActivity()).setListener(new ImageCallbacks(this));
        pagerAdapter.setImages(ServiceLocator.getInstance().getViewerList().getItems());
        ((ViewPager) getView().findViewById(R.id.imagePager)).setCurrentItem(currentIndex);
        pagerAdapter.refresh();

        // The Handler uses this thread's looper; after 300 ms ImageLoadTask draws the current
        // index and then calls loadImage for every item.
        new Handler().postDelayed(new ImageLoadTask(this), 300);
    }

    /**
     * position must be a valid index into the viewer list or get throws IndexOutOfBoundsException;
     * the path getFairFile returns is not used.
     */
    final void loadImage(int position, boolean start, int priority) {
        MediaFile item = ServiceLocator.getInstance().getViewerList().getItems().get(position);

        pathHelper.getFairFile(item, true, start);
    }

    /**
     * fullResolution picks the full-resolution file over the thumbnail. A null path calls
     * loadImage instead of drawing anything.
     */
    final void showImage(int position, boolean fullResolution, int priority) {

        // Skips everything when the fragment has no view, as can happen when a delayed task or
        // page change arrives outside the view's lifetime.
        if (getView() != null) {
            MediaFile item = ServiceLocator.getInstance().getViewerList().getItems().get(position);
            String path;
            if (fullResolution) {
                path = pathHelper.getFairFile(item, false, false);
            } else {
                path = pathHelper.getThumbFile(item, false, false);
            }

            if (path != null) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // ARGB_8888 decodes at 4 bytes per pixel with full colour and alpha.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                // Looks the page up by tag, for example "i3" for position 3; a page not in the
                // view hierarchy gives null and is skipped.
                ImageView image = getView().findViewWithTag("i" + position);
                if (image != null) {
                    // Decodes on the calling thread; if decodeFile returns null,
                    // setImageBitmap(null) clears the image.
                    image.setImageBitmap(BitmapFactory.decodeFile(path, options));
                }
            } else {
                // With no local path, loadImage always asks for the full-resolution file, even
                // when a thumbnail was requested.
                loadImage(position, true, priority);
            }
        }
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }
}
