package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

/**
 * Hides the fragment's message view, so run it on the UI thread.
 */
class HideListTask implements Runnable {
	
	final SearchDuplicatesFragment host;
	
	HideListTask(SearchDuplicatesFragment host) {
		
		this.host = host;
	}
	
	@Override
	public void run() {

		host.messageView.setVisibility(View.GONE);		
	}

}
