/*
 * Runnable that tells NavigationFragment's adapter its whole data set changed.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

/**
 * Refreshes the owner's adapter on whichever thread runs it.
 */
class SelectedFolderRefreshTask implements Runnable {
    final NavigationFragment owner;

    SelectedFolderRefreshTask(NavigationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A full change makes every visible row rebind, not only the selected folder's row.
        owner.adapter.notifyDataSetChanged();
    }
}
