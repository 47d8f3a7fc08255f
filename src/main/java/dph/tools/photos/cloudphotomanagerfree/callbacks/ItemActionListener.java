package dph.tools.photos.cloudphotomanagerfree.callbacks;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * Reports a file insertion with an int action, or a removal.
 */
public interface ItemActionListener {
    void onItemInserted(MediaFile file, int action);
    void onItemRemoved(int which);
}
