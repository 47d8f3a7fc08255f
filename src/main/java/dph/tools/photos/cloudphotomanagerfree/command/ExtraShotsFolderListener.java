/*
 * Receives the parent folder of the current file and searches it for the Extras child folder; if
 * the folder can't be fetched, the file is skipped instead.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

class ExtraShotsFolderListener implements ItemActionListener {
    final ExtraShotsCommand owner;

    ExtraShotsFolderListener(final ExtraShotsCommand owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(int status) {
    }

    @Override
    public void onFileReceived(MediaFile file, int requestId) {
        if (file != null) {
            // A folder named "Trip" gives "Trip - Extras". The name is kept on the owner because a
            // later createFolder needs it.
            owner.folderName = file.getName() + " - Extras";
            owner.getRunner().findChild(new MediaFile().setId(file.getId()), owner.folderName, new ExtraShotsFolderResultListener(this));
        } else {
            // Without its parent folder the file is left where it is, and the next one follows.
            ServiceLocator.getInstance().getAlbumList().removeItem(new MediaFile().setId(owner.fileIds.get(owner.index)));
            // index must advance before processNext runs, because processNext reads index to
            // choose the next file.
            owner.index++;
            owner.processNext();
        }
    }
}
