/*
 * Handles the findChild lookup of CreateFolderOperation. No match leads to a createFolder call
 * under the parent, whose result goes to CreateFolderResultCallback. A found child ends the task
 * at once.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class CreateFolderCallback implements ItemActionListener {
    final CreateFolderOperation operation;

    CreateFolderCallback(CreateFolderOperation createFolderOperation) {
        this.operation = createFolderOperation;
    }

    @Override
    public void onFileReceived(MediaFile mediaFile, int requestId) {
        // A null item means findChild returned no child with that name.
        if (mediaFile == null) {
            this.operation.getRunner().createFolder(this.operation.folderName,new MediaFile().setId(this.operation.parentFolderId),new CreateFolderResultCallback(this));
        } else {
            this.operation.finish();
        }
    }

    /**
     * Ignored; only onFileReceived drives this step.
     */
    @Override
    public void onFinished(int status) {
    }
}
