package dph.tools.photos.cloudphotomanagerfree.clouddrive;

class FolderSetupTask implements Runnable {
    final AuthorizedListener owner;

    FolderSetupTask(AuthorizedListener authorizedListener) {
        owner = authorizedListener;
    }

    @Override
    public void run() {
        // Uses a fresh adapter; RootFolderCreator handles the checkRootAccess result.
        owner.owner.getOperations().checkRootAccess(new RootFolderCreator(this));
    }
}
