/*
 * Drives the per-file loop of AddFolderOperation. Each time the remote addParent call for the
 * current id reports back, it updates local state for that id and advances the operation's shared
 * index. It then either sends the next call or finishes the task.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class AddFolderCallback implements PositionCallback {

    final AddFolderOperation operation;

    AddFolderCallback(AddFolderOperation addFolderOperation) {
        this.operation = addFolderOperation;
    }

    @Override
    public void onResult(int i) {
        // The result code i is ignored. The id at the current index is dropped from the album list
        // and reported with file change code 4 before index moves on.
        ServiceLocator.getInstance().getAlbumList().removeItem(new MediaFile().setId(this.operation.fileIds.get(this.operation.index)));
        ServiceLocator.getInstance().getListener().notifyFileChange(new MediaFile().setId(this.operation.fileIds.get(this.operation.index)).setPath(this.operation.parentFolderId), 4);
        this.operation.index++;
        if (this.operation.index < this.operation.fileIds.size()) {
            // For ids [a, b], a's result raises index to 1, so b's local record is moved to
            // folderId before addCurrent sends b. b's result raises index to 2 and the task
            // finishes.
            ServiceLocator.getInstance().getCollectionManager().getDatabase().moveFile(ServiceLocator.getInstance().getAccount(), new MediaFile().setId(this.operation.fileIds.get(this.operation.index)), new MediaFile().setId(this.operation.fileIds.get(this.operation.index)).setPath(this.operation.folderId));
            ServiceLocator.getInstance().getListener().notifyChange(0);
            this.operation.addCurrent();
            return;
        }
        ServiceLocator.getInstance().getListener().notifyChange(2);
        this.operation.finish();
    }
}
