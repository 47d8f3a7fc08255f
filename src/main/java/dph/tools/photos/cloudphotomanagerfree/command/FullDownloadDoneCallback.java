/*
 * Ends a DownloadOperation when its full download calls back; finish runs on whichever thread
 * delivers the result.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;

class FullDownloadDoneCallback implements PositionCallback {

    final DownloadOperation operation;

    FullDownloadDoneCallback(DownloadOperation downloadOperation) {
        this.operation = downloadOperation;
    }

    /**
     * Finishes the download whatever result code i carries.
     */
    @Override
    public void onResult(int i) {
        this.operation.finish();
    }
}
