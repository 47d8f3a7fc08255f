/*
 * Routes the listFolder results of ScanFolderOperation. With a listener set on the operation, each
 * item and the final status go to it. Without one, each item is reported as file change code 3 and
 * the status is dropped. Either way, onFinished finishes the task.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class ScanFolderCallback implements ItemActionListener {
    final ScanFolderOperation operation;

    ScanFolderCallback(ScanFolderOperation scanFolderOperation) {
        this.operation = scanFolderOperation;
    }

    @Override
    public void onFileReceived(MediaFile mediaFile, int requestId) {
        if (this.operation.listener != null) {
            this.operation.listener.onFileReceived(mediaFile, requestId);
        } else {
            ServiceLocator.getInstance().getListener().notifyFileChange(mediaFile, 3);
        }
    }

    @Override
    public void onFinished(int status) {
        if (this.operation.listener != null) {
            this.operation.listener.onFinished(status);
        }
        this.operation.finish();
    }
}
