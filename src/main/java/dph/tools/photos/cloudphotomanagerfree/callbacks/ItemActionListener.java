/*
 * Callback that receives files tagged with a request id, and a status on finishing.
 */
package dph.tools.photos.cloudphotomanagerfree.callbacks;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

public interface ItemActionListener {
    void onFileReceived(MediaFile file, int requestId);
    void onFinished(int status);
}
