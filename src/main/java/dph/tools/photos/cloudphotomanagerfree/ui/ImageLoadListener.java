package dph.tools.photos.cloudphotomanagerfree.ui;

public interface ImageLoadListener {

    /**
     * Called when the viewer list is empty after a refresh.
     */
    public abstract void onLoaded();
}
