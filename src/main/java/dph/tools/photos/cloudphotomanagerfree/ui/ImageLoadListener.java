package dph.tools.photos.cloudphotomanagerfree.ui;

public interface ImageLoadListener {

    /**
     * Called when the video list is empty after a refresh.
     */
    public abstract void onLoaded();
}
