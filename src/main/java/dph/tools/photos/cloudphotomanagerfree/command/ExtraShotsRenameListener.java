package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class ExtraShotsRenameListener implements ItemActionListener {
    final ExtraShotsFolderResultListener parent;

    ExtraShotsRenameListener(ExtraShotsFolderResultListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished(int status) {

    }

    @Override
    public void onFileReceived(MediaFile file, int requestId) {
        parent.parent.owner.previousFolderId = file.getId();
        parent.parent.owner.moveFile();
    }
}
