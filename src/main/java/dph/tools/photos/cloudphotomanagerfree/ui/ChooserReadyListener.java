/*
 * Notified by AlbumFolderFragment once initViews has built its list and buttons.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

public interface ChooserReadyListener {
  
  public void onReady();

}
