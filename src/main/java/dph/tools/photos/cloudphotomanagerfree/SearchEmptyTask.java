package dph.tools.photos.cloudphotomanagerfree;

/**
 * Posted for action 2 of SearchActionListener.notifyChange. Its run() performs no work.
 */
class SearchEmptyTask implements Runnable {
	final SearchActionListener listener;

	SearchEmptyTask(SearchActionListener searchActionListener) {
		this.listener = searchActionListener;
	}

	@Override
	public void run() {
	}
}
