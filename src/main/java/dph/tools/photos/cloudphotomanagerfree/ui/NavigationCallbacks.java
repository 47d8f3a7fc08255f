package dph.tools.photos.cloudphotomanagerfree.ui;

import java.util.ArrayList;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * Only removeItem is forwarded, to the fragment's callback, which must be set. The other members
 * do nothing or return null.
 */
class NavigationCallbacks extends FileSelection {
    final NavigationFragment fragment;

    NavigationCallbacks(NavigationFragment navigationfragment) {
        this.fragment = navigationfragment;
    }

    public void insertItem(MediaFile mediafile, int pos) {
    }

    public ArrayList<MediaFile> getItems() {
        return null;
    }

    public void removeAt(int pos) {
    }

    public void removeItem(MediaFile file) {
        fragment.callback.removeItem(file);
    }

    public MediaFile getSelected() {
        return null;
    }
}
