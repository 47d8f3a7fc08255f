/*
 * Toggles a file in the shared photo list when the header area of its row is tapped, using the
 * position tag set at binding. Files in the shared album list are left untouched. After a toggle
 * it reports change 5 to the FileSelection listener and redraws every row, so the selection
 * colours and checkbox update.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class AlbumHeaderClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;

    AlbumHeaderClickListener(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onClick(View view) {
        final int position = (int) view.getTag();
        if (!ServiceLocator.getInstance().getAlbumList().containsItem(this.adapter.items.get(position))) {
            // Both branches call listener.notifyChange(5) and notifyDataSetChanged(), but in opposite order.
            if (ServiceLocator.getInstance().getPhotoList().containsItem(this.adapter.items.get(position))) {
                ServiceLocator.getInstance().getPhotoList().removeItem(this.adapter.items.get(position));
                this.adapter.listener.notifyChange(5);
                this.adapter.notifyDataSetChanged();
            }
            else {
                ServiceLocator.getInstance().getPhotoList().addItem(this.adapter.items.get(position));
                this.adapter.notifyDataSetChanged();
                this.adapter.listener.notifyChange(5);
            }
        }
    }
}
