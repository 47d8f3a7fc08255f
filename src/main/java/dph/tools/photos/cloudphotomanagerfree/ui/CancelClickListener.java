/*
 * Cancel button handler for the folder chooser: each click reports onConfirm(false) to the
 * fragment's callback, which must already be set.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

    final AlbumFolderFragment fragment;

    CancelClickListener(AlbumFolderFragment albumfolderfragment) {
        this.fragment = albumfolderfragment;
    }

    public void onClick(View view) {
        fragment.callback.onConfirm(false);
    }
}
