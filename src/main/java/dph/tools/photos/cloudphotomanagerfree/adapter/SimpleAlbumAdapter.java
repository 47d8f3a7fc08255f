package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.content.Context;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

public class SimpleAlbumAdapter extends AlbumAdapter {
    public SimpleAlbumAdapter(Context context) {
        super(context);
        this.layoutRes = R.layout.album_item_simple;
    }

    @Override
    public void addItem(MediaFile item) {
        // Only files where isFolder is true are kept. Others are dropped without notice.
        if (item.isFolder()) {
            items.add(item);
        }
    }
}
