/*
 * Album list that also highlights one row, chosen with setSelectedItem, using its own background
 * colour. Rows are bound as in the base adapter, then the link area background is replaced: the
 * selected position gets the highlight and every other row the plain file colour, which overrides
 * the selected or locked background the base set.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.content.Context;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

public class SearchAlbumAdapter extends AlbumAdapter {
    /**
     * -1 means no row is highlighted. The index is fixed when set, so a later add, removal or sort
     * can move the highlight onto another file.
     */
    int  selectedPosition = -1;

    public SearchAlbumAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(AlbumViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        if (position == selectedPosition) {
            holder.linkContainer.setBackgroundColor(context.getResources().getColor(R.color.ColorSearchDuplicateBackSelected));
            holder.infoText.setTextColor(context.getResources().getColor(R.color.ColorAlbumFileTextSelected));
        }
        else {
            // Only the background is reset here; the text colour chosen by the base binding stays.
            holder.linkContainer.setBackgroundColor(context.getResources().getColor(R.color.ColorAlbumFileBack));
        }
    }

    public void setSelectedItem(MediaFile item) {
        // The selection is matched by id. A null item, or one not in the list, clears it.
        this.selectedPosition = -1;
        if (item != null) {
            for (int indx = 0; indx < items.size(); indx ++) {
                if (items.get(indx).getId().equals(item.getId())) {
                    this.selectedPosition = indx;
                    indx = items.size();
                }
            }
        }
        else this.selectedPosition = -1;
    }
}
