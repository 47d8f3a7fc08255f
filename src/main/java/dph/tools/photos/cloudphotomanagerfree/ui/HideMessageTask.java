/*
 * Runnable that a SearchDuplicatesFragment posts to hide its message view.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

/**
 * Hides the fragment's message view, so run it on the UI thread.
 */
class HideMessageTask implements Runnable {
	
	final SearchDuplicatesFragment host;
	
	HideMessageTask(SearchDuplicatesFragment host) {
		
		this.host = host;
	}
	
	@Override
	public void run() {

		// GONE also frees the view's layout space, unlike INVISIBLE.
		host.messageView.setVisibility(View.GONE);		
	}

}
