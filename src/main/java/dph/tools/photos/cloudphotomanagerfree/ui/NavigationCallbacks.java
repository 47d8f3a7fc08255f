package dph.tools.photos.cloudphotomanagerfree.ui;

import java.util.ArrayList;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * Only onItemClick is forwarded, to the fragment's callback, which must be set. The other members
 * do nothing or return null.
 */
class NavigationCallbacks extends FileSelection {
    final NavigationFragment fragment;

    NavigationCallbacks(NavigationFragment navigationfragment) {
        this.fragment = navigationfragment;
    }

    public void notifyFileChange(MediaFile mediafile, int action) {
    }

    public ArrayList<MediaFile> getItems() {
        return null;
    }

    public void notifyChange(int action) {
    }

    public void onItemClick(MediaFile file) {
        fragment.callback.onItemClick(file);
    }

    public MediaFile getSelected() {
        return null;
    }
}
