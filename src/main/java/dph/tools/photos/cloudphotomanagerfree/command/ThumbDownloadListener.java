/*
 * Completion callback for a thumbnail download: it processes the file only on result 0 and
 * finishes the command on any result.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;

class ThumbDownloadListener implements PositionCallback {
    final FileDownloadCommand parent;

    ThumbDownloadListener(FileDownloadCommand parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int result) {
        if (result == 0) {
            parent.processDownloadedFile();
        }
        // finish also runs on failure, so the command always ends.
        parent.finish();
    }
}
