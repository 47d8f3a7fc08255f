/*
 * Wraps a call to the host fragment's refreshUi in a Runnable, so it can be handed to code that
 * takes one.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

class ParentRefreshTask implements Runnable {

	final SearchDuplicatesFragment host;
	
	ParentRefreshTask(SearchDuplicatesFragment host) {
		
		this.host = host;
	}

	@Override
	public void run() {

		host.refreshUi();
	}

}
