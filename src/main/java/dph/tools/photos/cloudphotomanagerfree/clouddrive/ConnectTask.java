package dph.tools.photos.cloudphotomanagerfree.clouddrive;

class ConnectTask implements Runnable {
    final CloudDriveService2 owner;

    ConnectTask(CloudDriveService2 driveService2) {
        owner = driveService2;
    }

    @Override
    public void run() {
        // The listener ignores the result, so this only starts checkRootAccess.
        owner.getOperations().checkRootAccess(new ConnectDoneListener(this));
    }
}
