/*
 * Redraws the album grid's adapter. An IllegalStateException, which RecyclerView throws when it is
 * notified during a layout or scroll pass, is caught and the redraw is skipped.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

class RefreshUiTask implements Runnable {

    final AlbumGridFragment fragment;

    RefreshUiTask(AlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            fragment.adapter.notifyDataSetChanged();
        } catch (IllegalStateException e) {
        }
        return;
    }
}
