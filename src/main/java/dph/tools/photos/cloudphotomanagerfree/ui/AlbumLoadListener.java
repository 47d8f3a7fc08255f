/*
 * Callback interface with one no-argument method, onLoaded, for implementers to supply.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

public interface AlbumLoadListener {

    public abstract void onLoaded();
}
