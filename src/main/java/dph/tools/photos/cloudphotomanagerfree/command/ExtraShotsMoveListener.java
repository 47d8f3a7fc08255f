/*
 * Steps the extra-shots command on after each move: the file leaves the album list, a code 4
 * change with currentFolderId as its path is announced, and processNext then runs for the next
 * index.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class ExtraShotsMoveListener implements PositionCallback {
    final ExtraShotsCommand parent;

    ExtraShotsMoveListener(final ExtraShotsCommand parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int result) {
        // Both calls read index before the increment, so they refer to the file that was just
        // moved.
        ServiceLocator.getInstance().getAlbumList().removeItem(new MediaFile().setId(parent.fileIds.get(parent.index)));
        ServiceLocator.getInstance().getListener().notifyFileChange(new MediaFile().setId(parent.fileIds.get(parent.index)).setPath(parent.currentFolderId), 4);
        // The index advances whatever result holds; result itself is never read.
        parent.index++;
        parent.processNext();
    }
}
