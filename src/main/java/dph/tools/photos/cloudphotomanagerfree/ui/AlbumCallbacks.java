/*
 * Passes display events straight to the grid fragment's adapter: additions and removals change its
 * items, and getItems hands back the adapter's list. The fragment's adapter must exist before any
 * event arrives.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.util.Log;

import dph.tools.photos.cloudphotomanagerfree.helper.DisplayListener;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

class AlbumCallbacks implements DisplayListener {

    final AlbumGridFragment fragment;

    AlbumCallbacks(AlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemAdded(MediaFile mediafile) {
        fragment.adapter.addItem(mediafile);
    }

    public void onItemRemoved(MediaFile mediafile) {
        fragment.adapter.removeItem(mediafile);
    }

    public void onRefresh() {
    	Log.d("CPM_G_ALB_FRAG","Notif");
        // Sorting comes before notifyDataSetChanged so the redraw shows the new order.
        fragment.adapter.sortItems();
        fragment.adapter.notifyDataSetChanged();
    }

    public ArrayList<MediaFile> getItems() {
        return fragment.adapter.getItems();
    }
}
