/*
 * Steps CopyOperation through its id list. After each copyFile result it drops the current id from
 * the album list and advances index. It then either sends change code 0 and copies the next id, or
 * reports code 2 and finishes.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class CopyCallback implements PositionCallback {
    final CopyOperation operation;

    CopyCallback(CopyOperation copyOperation) {
        this.operation = copyOperation;
    }

    @Override
    public void onResult(int i) {
        ServiceLocator.getInstance().getAlbumList().removeItem(new MediaFile().setId(this.operation.fileIds.get(this.operation.index)));
        this.operation.index++;
        if (this.operation.index < this.operation.fileIds.size()) {
            ServiceLocator.getInstance().getListener().notifyChange(0);
            this.operation.copyCurrent();
            return;
        }
        ServiceLocator.getInstance().getListener().notifyChange(2);
        this.operation.finish();
    }
}
