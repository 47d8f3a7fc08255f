/*
 * Continues the extra-shots flow once the folder exists: the received folder's id is stored on the
 * command reached through parent.parent.owner, and then moveFile is called.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class ExtraShotsFolderCreatedListener implements ItemActionListener {
    final ExtraShotsFolderResultListener parent;

    ExtraShotsFolderCreatedListener(ExtraShotsFolderResultListener parent) {
        this.parent = parent;
    }

    /**
     * The status is ignored; only onFileReceived carries the flow forward.
     */
    @Override
    public void onFinished(int status) {

    }

    @Override
    public void onFileReceived(MediaFile file, int requestId) {
        parent.parent.owner.previousFolderId = file.getId();
        parent.parent.owner.moveFile();
    }
}
