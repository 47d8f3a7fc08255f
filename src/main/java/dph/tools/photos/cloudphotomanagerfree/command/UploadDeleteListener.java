/*
 * Ends an upload: with result 0 and deleteAfter set it deletes the local file, then it finishes
 * the command in every case.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import android.util.Log;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;

import java.io.File;

class UploadDeleteListener implements PositionCallback {
    final UploadExistsListener parent;

    UploadDeleteListener(UploadExistsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int result) {
        if (result == 0 && parent.parent.deleteAfter) {
            File f = new File(parent.parent.filePath);
            // A file that can't be written is kept. The log line follows the delete call whatever
            // that call returns.
            if (f.canWrite()) {
                f.delete();
                Log.d("CPM_COMMANDUPLOAD", "File Deleted Locally");
            }
        }

        parent.parent.finish();
    }
}
