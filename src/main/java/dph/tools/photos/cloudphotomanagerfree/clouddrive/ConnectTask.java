package dph.tools.photos.cloudphotomanagerfree.clouddrive;

class ConnectTask implements Runnable {
    final DrivePhotoSource owner;

    ConnectTask(DrivePhotoSource source) {
        owner = source;
    }

    @Override
    public void run() {
        // The listener ignores the result, so this only starts checkRootAccess.
        owner.getOperations().checkRootAccess(new ConnectDoneListener(this));
    }
}
