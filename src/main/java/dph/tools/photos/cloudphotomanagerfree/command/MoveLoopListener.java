/*
 * One step of a MoveOperation's per-file loop, called back after each file move and working on the
 * parent's shared index and list of ids.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * Runs after each move of a MoveOperation, whatever the result. The current file is marked
 * processed and notified with code 4, then the index advances. Before the next file moves, its DAO
 * record is moved to folderId. After the last file, code 2 is sent and the operation finishes.
 */
class MoveLoopListener implements PositionCallback {
    final MoveOperation parent;

    MoveLoopListener(MoveOperation parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int result) {
        // Both calls use the index before it advances, so they concern the file whose move just
        // reported.
        ServiceLocator.getInstance().getAlbumList().removeItem(new MediaFile().setId(parent.fileIds.get(parent.index)));
        ServiceLocator.getInstance().getListener().notifyFileChange(new MediaFile().setId(parent.fileIds.get(parent.index)).setPath(parent.targetFolderId), 4);
        parent.index++;
        // Example with three ids: after the first result index is 1 and the second file starts;
        // after the third result index is 3, so code 2 is sent and the operation finishes.
        if (parent.index < parent.fileIds.size()) {
            // The database record moves before the next cloud move starts; the first file's record
            // is not moved here, only each one after it.
            ServiceLocator.getInstance().getCollectionManager().getDatabase().moveFile(ServiceLocator.getInstance().getAccount(), new MediaFile().setId(parent.fileIds.get(parent.index)),
                    new MediaFile().setId(parent.fileIds.get(parent.index)).setPath(parent.folderId));
            ServiceLocator.getInstance().getListener().notifyChange(0);
            parent.moveCurrent();
        } else {
            ServiceLocator.getInstance().getListener().notifyChange(2);
            parent.finish();
        }
    }
}
