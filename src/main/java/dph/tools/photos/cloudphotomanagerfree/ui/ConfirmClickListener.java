/*
 * OK button handler for the folder chooser: each click reports onConfirm(true) to the fragment's
 * callback, which must be set before the click.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {

    final AlbumFolderFragment fragment;

    ConfirmClickListener(AlbumFolderFragment albumfolderfragment) {
        this.fragment = albumfolderfragment;
    }

    public void onClick(View view) {
        fragment.callback.onConfirm(true);
    }
}
