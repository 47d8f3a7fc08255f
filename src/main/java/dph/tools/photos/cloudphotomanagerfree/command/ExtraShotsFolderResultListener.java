package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class ExtraShotsFolderResultListener implements ItemActionListener {
    final ExtraShotsFolderListener parent;

    ExtraShotsFolderResultListener(ExtraShotsFolderListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemRemoved(int index) {

    }

    @Override
    public void onItemInserted(MediaFile file, int index) {
        if (file == null) {
            parent.owner.getRunner().copyFileWithListener(parent.owner.folderName,
                    new MediaFile().setId(parent.owner.currentFolderId), new ExtraShotsRenameListener(this));
        } else {
            parent.owner.previousFolderId = file.getId();
            parent.owner.moveFile();
        }
    }
}
