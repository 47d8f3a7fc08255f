/*
 * Flips a folder row between expanded and collapsed when its expand icon is clicked, using the
 * position bindItem stored as the icon's tag.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final FolderTreeAdapter adapter;
    ExpandClickListener(FolderTreeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleItem(((Integer) v.getTag()).intValue());
        adapter.notifyDataSetChanged();
    }
}
