/*
 * Continues the rename loop after each remote rename. On success it updates the cached entry with
 * the new name. On any result it removes the file from the album list, notifies code 0 and moves
 * on to the next file.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class RenameLoopListener implements PositionCallback {
    final RenameCommand parent;

    RenameLoopListener(RenameCommand parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int result) {
        if (result == 0) {
            // moveFile is called with the same id and newName so the stored name changes. It reads
            // parent.index before that index advances.
            ServiceLocator.getInstance().getCollectionManager().getDatabase().moveFile(ServiceLocator.getInstance().getAccount(), new MediaFile().setId(parent.fileIds.get(parent.index)),
                    new MediaFile().setId(parent.fileIds.get(parent.index)).setName(parent.newName));
        }

        ServiceLocator.getInstance().getAlbumList().removeItem(new MediaFile().setId(parent.fileIds.get(parent.index)));
        ServiceLocator.getInstance().getListener().notifyChange(0);
        // index advances only after the lookups above, which need the current file's id.
        parent.index++;
        parent.renameNext();
    }
}
