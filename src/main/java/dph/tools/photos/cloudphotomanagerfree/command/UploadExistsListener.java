package dph.tools.photos.cloudphotomanagerfree.command;

import android.util.Log;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * onFileReceived only records a non-null match. onFinished ends the lookup and then either
 * uploads or finishes. alreadyExists is not reset here.
 */
class UploadExistsListener implements ItemActionListener {
    final UploadCommand parent;

    UploadExistsListener(UploadCommand parent) {
        this.parent = parent;
    }

    @Override
    public void onFinished(int status) {
        if (!parent.alreadyExists) {
            parent.getRunner().uploadFile(parent.filePath, new MediaFile().setId(parent.folderId),
                    new UploadDeleteListener(this));
        } else {
            Log.d("CPM_COMMANDUPLOAD", "File Already exist");
            parent.finish();
        }
    }

    @Override
    public void onFileReceived(MediaFile file, int requestId) {
        if (file != null) {
            parent.alreadyExists = true;
        }
    }
}
