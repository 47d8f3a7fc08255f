/*
 * Callbacks a list display implements so DisplayManager can apply queued removals and additions,
 * trigger a refresh and read the current items.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public interface DisplayListener
{
    public void onRefresh();

    public void onItemRemoved(MediaFile item);

    public void onItemAdded(MediaFile item);

    public ArrayList<MediaFile> getItems();
}
