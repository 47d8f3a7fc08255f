/*
 * Toggles a file in the shared photo list when its row checkbox is tapped, then redraws all rows
 * and reports change 5 to the adapter's listener. Unlike the header listener it does not check the
 * album list, but bindViewHolder hides the checkbox for files in that list.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class AlbumSelectClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;

    AlbumSelectClickListener(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public void onClick(View view) {
        int position = (int)view.getTag();
        if (ServiceLocator.getInstance().getPhotoList().containsItem(this.adapter.items.get(position))) {
            ServiceLocator.getInstance().getPhotoList().removeItem(this.adapter.items.get(position));
            this.adapter.listener.notifyChange(5);
            this.adapter.notifyDataSetChanged();
        }
        else {
            ServiceLocator.getInstance().getPhotoList().addItem(adapter.items.get(position));
            this.adapter.notifyDataSetChanged();
            this.adapter.listener.notifyChange(5);
        }
    }
}
