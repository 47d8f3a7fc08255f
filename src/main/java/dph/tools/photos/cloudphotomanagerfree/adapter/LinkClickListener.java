/*
 * Passes the item of a clicked row to the adapter's callback, reading the row position from the
 * tag that bindItem put on LinkContainer.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.R;

class LinkClickListener implements View.OnClickListener {
    final FolderTreeAdapter adapter;
    LinkClickListener(FolderTreeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The listener sits on LinkContainer, so findViewById matches the clicked view itself;
        // setCallback must have run before this.
        adapter.callback.onItemClick(
                adapter.getItem(
                        ((Integer) v
                                .findViewById(R.id.LinkContainer)
                                .getTag())
                                .intValue()));
    }
}
