/*
 * Continues DeleteOperation's loop after each remote deleteFile result, working on the operation's
 * currentFile and its shared index. The result code i is not read.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class DeleteCallback implements PositionCallback {
    final DeleteOperation operation;

    DeleteCallback(DeleteOperation deleteOperation) {
        this.operation = deleteOperation;
    }

    /**
     * Each finished delete removes the file from the album list and the collection manager's file
     * list and reports file change code 4.
     */
    @Override
    public void onResult(int i) {
        ServiceLocator.getInstance().getAlbumList().removeItem(this.operation.currentFile);
        ServiceLocator.getInstance().getCollectionManager().getDatabase().deleteFileTree(ServiceLocator.getInstance().getAccount(), this.operation.currentFile);
        ServiceLocator.getInstance().getListener().notifyFileChange(this.operation.currentFile, 4);
        // With three ids, the first and second results raise index to 1 and 2 and start the next
        // delete. The third raises it to 3, so change code 2 is sent and the task finishes.
        this.operation.index++;
        if (this.operation.index < this.operation.fileIds.size()) {
            this.operation.deleteCurrent();
            return;
        }
        ServiceLocator.getInstance().getListener().notifyChange(2);
        this.operation.finish();
    }
}
