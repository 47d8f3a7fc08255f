/*
 * Ends CreateFolderOperation after its createFolder call. onFinished reports change code 2 and
 * finishes the task whatever status it gets, and received items are ignored.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class CreateFolderResultCallback implements ItemActionListener {
    final CreateFolderCallback callback;

    CreateFolderResultCallback(CreateFolderCallback createFolderCallback) {
        this.callback = createFolderCallback;
    }

    @Override
    public void onFinished(int status) {
        ServiceLocator.getInstance().getListener().notifyChange(2);
        // Reaches the operation through the CreateFolderCallback that created this callback.
        this.callback.operation.finish();
    }

    @Override
    public void onFileReceived(MediaFile mediaFile, int requestId) {
    }
}
