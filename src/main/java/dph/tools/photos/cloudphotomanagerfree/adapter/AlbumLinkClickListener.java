/*
 * Handles taps on a row's link area, looking the file up by the position stored in that view's
 * tag. Selected and locked files are handled alike, since no shared list is checked here.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.R;

class AlbumLinkClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;

    AlbumLinkClickListener(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onClick(View view) {
        // Tapping the link area passes the row's file to listener.onItemClick.
        int position = (int) view.findViewById(R.id.LinkContainer).getTag();
        this.adapter.listener.onItemClick(this.adapter.items.get(position));
    }
}
