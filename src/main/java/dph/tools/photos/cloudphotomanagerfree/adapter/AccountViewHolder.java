/*
 * Holds the views of one account row. AccountAdapter fills these package-visible fields right
 * after construction, so they stay null unless the holder was made by inflateViewHolder.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AccountViewHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    TextView infoText;
    ImageButton iconView;
    LinearLayout container;
    ImageButton deleteButton;
    ImageButton setRootButton;
    View itemView;

    public AccountViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
