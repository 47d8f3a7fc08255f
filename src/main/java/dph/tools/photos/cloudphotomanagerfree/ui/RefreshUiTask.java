package dph.tools.photos.cloudphotomanagerfree.ui;

class RefreshUiTask implements Runnable {

    final AlbumFragment2 fragment;

    RefreshUiTask(AlbumFragment2 albumfragment2) {
        this.fragment = albumfragment2;
    }

    /**
     * An IllegalStateException from the notify is swallowed, so that refresh is simply dropped.
     */
    public void run() {
        try {
            fragment.adapter.notifyDataSetChanged();
        } catch (IllegalStateException e) {
        }
        return;
    }
}
