package dph.tools.photos.cloudphotomanagerfree.ui;

import java.util.TimerTask;

class ReloadTimerTask extends TimerTask {

    final AlbumFragment2 fragment;

    ReloadTimerTask(AlbumFragment2 albumfragment2) {
        super();
        this.fragment = albumfragment2;
    }

    /**
     * Runs on the Timer thread, and only the notify is posted to the UI thread. Skipped if the
     * fragment has lost its activity.
     */
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.adapter.setThumbnailsEnabled(true);
            fragment.getActivity().runOnUiThread(new ReloadUiTask(this));
        }
    }
}
