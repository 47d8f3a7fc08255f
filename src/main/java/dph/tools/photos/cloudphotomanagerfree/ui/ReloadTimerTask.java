/*
 * Timer callback that turns thumbnails on in the album grid's adapter on the timer's thread, then
 * posts ReloadUiTask to redraw on the UI thread. It does nothing once the fragment has no
 * activity.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import java.util.TimerTask;

class ReloadTimerTask extends TimerTask {

    final AlbumGridFragment fragment;

    ReloadTimerTask(AlbumGridFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void run() {
        // The activity is needed both as a sign the fragment is attached and to reach
        // runOnUiThread.
        if (fragment.getActivity() != null) {
            fragment.adapter.setThumbnailsEnabled(true);
            fragment.getActivity().runOnUiThread(new ReloadUiTask(this));
        }
    }
}
