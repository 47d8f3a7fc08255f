package dph.tools.photos.cloudphotomanagerfree;

class AlbumRefreshTask implements Runnable {
	final AlbumActionListener listener;

	AlbumRefreshTask(AlbumActionListener albumActionListener) {
		this.listener = albumActionListener;
	}

	@Override
	public void run() {
		// Sends the current folder through onItemClick as if it were tapped, so it follows the same
		// status checks.
		listener.onItemClick(listener.activity.currentFolder);
	}
}
