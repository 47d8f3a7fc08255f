package dph.tools.photos.cloudphotomanagerfree.ui;

/**
 * Refreshes the owner's adapter on whichever thread runs it.
 */
class SearchStartTask implements Runnable {
    final NavigationFragment owner;

    SearchStartTask(NavigationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
