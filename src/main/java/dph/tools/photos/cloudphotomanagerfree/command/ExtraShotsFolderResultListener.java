/*
 * Handles the result of the search for the Extras folder: it creates the folder when none is
 * found, or records the found folder's id and moves the file.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class ExtraShotsFolderResultListener implements ItemActionListener {
    final ExtraShotsFolderListener parent;

    ExtraShotsFolderResultListener(ExtraShotsFolderListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished(int status) {

    }

    @Override
    public void onFileReceived(MediaFile file, int requestId) {
        // A null result means no child of that name exists. The new folder is created under the
        // current parent folder.
        if (file == null) {
            parent.owner.getRunner().createFolder(parent.owner.folderName,
                    new MediaFile().setId(parent.owner.currentFolderId), new ExtraShotsFolderCreatedListener(this));
        } else {
            // previousFolderId must be assigned first, because moveFile reads it as the
            // destination.
            parent.owner.previousFolderId = file.getId();
            parent.owner.moveFile();
        }
    }
}
