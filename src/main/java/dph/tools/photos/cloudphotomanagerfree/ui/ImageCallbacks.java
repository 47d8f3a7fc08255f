/*
 * Each event goes to the viewer list held by ServiceLocator, the list ImageFragment pages through,
 * and not to the pager adapter. onRefresh sorts that list with FolderFirstComparator, finds the
 * fragment's current item again by id, sets the pager position and then gives the list back to the
 * pager adapter.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import java.util.ArrayList;
import java.util.Collections;

import dph.tools.photos.cloudphotomanagerfree.helper.DisplayListener;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.model.FolderFirstComparator;

/**
 * Applies DisplayManager events to the shared viewer list and keeps the pager on the same item
 * after re-sorting.
 */
class ImageCallbacks implements DisplayListener {

    final ImageFragment fragment;

    ImageCallbacks(ImageFragment imagefragment) {
        this.fragment = imagefragment;
    }

    public void onItemAdded(MediaFile mediafile) {
        ServiceLocator.getInstance().getViewerList().addItem(mediafile);
    }

    public void onItemRemoved(MediaFile mediafile) {
        ServiceLocator.getInstance().getViewerList().removeItem(mediafile);
    }

    public void onRefresh() {
        // The sort comes before the lookup so the index found below refers to the new order.
        Collections.sort(ServiceLocator.getInstance().getViewerList().getItems(), new FolderFirstComparator());

        ArrayList<MediaFile> aitems = ServiceLocator.getInstance().getViewerList().getItems();
        // Stays -1 when no item has the current item's id, for example after that item was
        // removed.
        int foundIndex = -1;
        for (int c = 0; c < aitems.size(); c++) {
            if (aitems.get(c).getId().equals(fragment.currentItem.getId())) {
                foundIndex = c;
                // stop at the first match
                c = aitems.size();
            }
        }

        // When the current item is gone, the position is clamped to the last item: with
        // currentIndex 5 and 3 items left, position 2 is used. An empty list goes to the
        // fragment's listener instead, which must be set.
        if (foundIndex < 0) {
            if (aitems.size() == 0) {
                fragment.listener.onLoaded();
            } else {
                int newIndex = Math.min(fragment.currentIndex, aitems.size() - 1);
                fragment.pagerAdapter.setCurrentPosition(newIndex);
            }
        } else {
            fragment.pagerAdapter.setCurrentPosition(foundIndex);
        }

        // The adapter gets the sorted list after its position is set, and refresh redraws it.
        fragment.pagerAdapter.setImages(ServiceLocator.getInstance().getViewerList().getItems());
        fragment.pagerAdapter.refresh();
    }

    public ArrayList<MediaFile> getItems() {
        return ServiceLocator.getInstance().getViewerList().getItems();
    }
}
