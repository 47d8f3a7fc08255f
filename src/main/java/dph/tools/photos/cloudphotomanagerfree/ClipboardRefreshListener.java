/*
 * Re-sorts ClipboardActivity's clipboard each time an album load finishes, so loaded items are
 * shown in sorted order.
 */
package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.ui.AlbumLoadListener;

class ClipboardRefreshListener implements AlbumLoadListener {
	final ClipboardActivity activity;

	ClipboardRefreshListener(ClipboardActivity clipboardActivity) {
		this.activity = clipboardActivity;
	}

	@Override
	public void onLoaded() {
		activity.sortClipboard();
	}
}
