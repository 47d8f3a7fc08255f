package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.view.View;
import android.widget.CheckBox;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class AlbumHeaderClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;

    AlbumHeaderClickListener(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Header taps toggle the file in the photo list like the checkbox does. Files in the album
     * list are locked and these taps are ignored.
     */
    @Override public void onClick(View view) {
        final int position = (int) view.getTag();
        final MediaFile item = this.adapter.items.get(position);
        final CheckBox cb = (CheckBox) view.findViewById(R.id.cFileSelected);
        if (!ServiceLocator.getInstance().getAlbumList().contains(this.adapter.items.get(position))) {
            // Both branches call listener.removeAt(5) and c(), but in opposite order.
            if (ServiceLocator.getInstance().getPhotoList().contains(this.adapter.items.get(position))) {
                ServiceLocator.getInstance().getPhotoList().remove(this.adapter.items.get(position));
                this.adapter.listener.removeAt(5);
                this.adapter.c();
            }
            else {
                ServiceLocator.getInstance().getPhotoList().add(this.adapter.items.get(position));
                this.adapter.c();
                this.adapter.listener.removeAt(5);
            }
        }
    }
}
