/*
 * Redraws the navigation fragment's folder tree; refresh posts it to the UI thread after the
 * adapter has reloaded its shortcuts.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

class NavigationRefreshTask implements Runnable {

    final NavigationFragment fragment;

    NavigationRefreshTask(NavigationFragment navigationfragment) {
        this.fragment = navigationfragment;
    }

    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
