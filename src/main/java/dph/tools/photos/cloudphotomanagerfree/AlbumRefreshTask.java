package dph.tools.photos.cloudphotomanagerfree;

class AlbumRefreshTask implements Runnable {
	final AlbumActionListener listener;

	AlbumRefreshTask(AlbumActionListener albumActionListener) {
		this.listener = albumActionListener;
	}

	@Override
	public void run() {
		// Sends the current folder through removeItem as if it were tapped, so it follows the same
		// status checks.
		listener.removeItem(listener.activity.currentFolder);
	}
}
