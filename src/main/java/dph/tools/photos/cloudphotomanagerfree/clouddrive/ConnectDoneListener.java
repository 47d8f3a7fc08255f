package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;

/**
 * Receives the checkRootAccess result from ConnectTask and does nothing with it.
 */
class ConnectDoneListener implements PositionCallback {
    final ConnectTask owner;

    ConnectDoneListener(ConnectTask connectTask) {
        owner = connectTask;
    }

    @Override
    public void onResult(int statusCode) {
    }
}
