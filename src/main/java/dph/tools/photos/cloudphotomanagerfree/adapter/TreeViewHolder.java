package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one folder tree row so they are looked up only once.
 */
public class TreeViewHolder extends RecyclerView.ViewHolder {
    /**
     * All fields except rootView are filled by FolderTreeAdapter.createViewHolder, not by this
     * constructor.
     */
    View rootView;
    TextView fileName;
    TextView fileIndent;
    ImageView fileExpand;
    LinearLayout linkContainer;

    public TreeViewHolder(View v) {
        super(v);
        rootView = v;
    }
}
