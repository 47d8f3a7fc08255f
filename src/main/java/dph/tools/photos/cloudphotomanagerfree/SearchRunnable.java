/*
 * Runs one album search for the activity's pending query, guarded by the activity's searching
 * flag, so a run that starts while one is in progress does nothing. It clears the shared photo
 * list, searches, then compares the pending query with the one it started from and runs again if
 * they differ.
 */
package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class SearchRunnable implements Runnable {
    final SearchActivity  activity;

    SearchRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.searching) {
            activity.searching = true;
            // Captured before the search so that a query set during it can be detected afterwards.
            final String query = activity.pendingQuery;
            ServiceLocator.getInstance().getPhotoList().clear();
            activity.albumFragment.searchAlbums(activity.pendingQuery.toString());
            if (activity.pendingQuery.equals(query)) {
                activity.searching = false;
            }
            else {
                // The query changed while searching: search again with the new one.
                activity.searching = false;
                run();
            }
        }
    }
}
