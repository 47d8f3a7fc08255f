/*
 * When an album load finishes, calls AlbumActivity.loadFolder with null, but only while
 * ServiceLocator holds an active account.
 */
package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.ui.AlbumLoadListener;

class AlbumResetListener implements AlbumLoadListener {
	final AlbumActivity activity;

	AlbumResetListener(AlbumActivity albumActivity) {
		this.activity = albumActivity;
	}

	@Override
	public void onLoaded() {
		if (ServiceLocator.getInstance().getAccount() != null) {
			activity.loadFolder(null);
		}
	}
}
