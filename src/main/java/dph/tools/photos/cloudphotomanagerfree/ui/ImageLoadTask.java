/*
 * Delayed start-up work for ImageFragment: it first draws the current index at full resolution,
 * then calls loadImage for every viewer-list item in list order, all on the thread that posted it.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import java.util.ArrayList;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class ImageLoadTask implements Runnable {

    final ImageFragment fragment;

    ImageLoadTask(ImageFragment imagefragment) {
        this.fragment = imagefragment;
    }

    public void run() {
        fragment.showImage(fragment.currentIndex, true, 0);

        ArrayList<MediaFile> aitems = ServiceLocator.getInstance().getViewerList().getItems();
        for (int c = 0; c < aitems.size(); c++) {
            fragment.loadImage(c, true, 0);
        }
    }
}
