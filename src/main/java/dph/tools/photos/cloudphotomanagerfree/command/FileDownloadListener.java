/*
 * Completion callback for a full download: it processes the file only on result 0 and finishes the
 * command on any result.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;

class FileDownloadListener implements PositionCallback {
    final FileDownloadCommand parent;

    FileDownloadListener(FileDownloadCommand parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int result) {
        if (result == 0) {
            parent.processDownloadedFile();
        }

        // finish is also reached on failure, so a failed download still ends the command.
        parent.finish();
    }
}
