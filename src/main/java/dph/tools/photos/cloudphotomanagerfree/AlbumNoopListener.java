/*
 * Keeps a reference to AlbumActivity, but onResult ignores the position it receives and changes no
 * state.
 */
package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;

/**
 * Position callback that does nothing
 */
class AlbumNoopListener implements PositionCallback {
	final AlbumActivity activity;

	AlbumNoopListener(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public void onResult(int position) {
	}
}
