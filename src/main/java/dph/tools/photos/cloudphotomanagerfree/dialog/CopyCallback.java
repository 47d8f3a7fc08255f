/*
 * Receives a copy target folder and a mode, 1 or 2, from CollectionCopyListener.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

public interface CopyCallback {
	public void onCopy(MediaFile targetFolder, int mode);
}
