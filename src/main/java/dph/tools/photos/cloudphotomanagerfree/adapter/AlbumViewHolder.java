/*
 * Holds the views of one file row. AlbumAdapter.inflateViewHolder assigns the package-visible
 * fields after construction, and SearchAlbumAdapter restyles linkContainer and infoText after the
 * base binding.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlbumViewHolder extends RecyclerView.ViewHolder {
    TextView titleText;
    TextView infoText;
    ImageView thumbnailView;
    LinearLayout linkContainer;
    LinearLayout headerContainer;
    CheckBox  selectCheckBox;
    View itemView;

    public AlbumViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
