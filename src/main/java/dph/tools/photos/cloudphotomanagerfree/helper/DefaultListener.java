/*
 * A FileSelection that does nothing, which ServiceLocator.getListener hands out when no listener
 * is set, so callers can use the result without a null check. Its getters return null and its
 * notifications have no effect.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Default listener
 */
class DefaultListener extends FileSelection {

    final ServiceLocator manager;

    DefaultListener(ServiceLocator manager) {

        this.manager = manager;
    }

    @Override
    public ArrayList<MediaFile> getItems() {
        // Returns null rather than an empty list, so a caller that iterates the result must check
        // for null first.
        return null;
    }

    @Override
    public MediaFile getSelected() {
        return null;
    }

    /**
     * Clicks and change notices change nothing.
     */
    @Override
    public void notifyChange(int action) {

    }

    @Override
    public void onItemClick(MediaFile data) {

    }

    @Override
    public void notifyFileChange(MediaFile data, int action) {

    }

}
