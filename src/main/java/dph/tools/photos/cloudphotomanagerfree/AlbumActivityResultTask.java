/*
 * Runnable that carries an activity result's codes and intent from AlbumActivity to
 * ServiceLocator's provider.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.content.Intent;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class AlbumActivityResultTask implements Runnable {
	final AlbumActivity activity;

	AlbumActivityResultTask(AlbumActivity albumActivity,
			final int requestCode, final int responseCode, final Intent intent) {
		this.activity = albumActivity;
		this.requestCode = requestCode;
		this.responseCode = responseCode;
		this.intent = intent;
	}

	final int requestCode;
	final int responseCode;
	final Intent intent;

	@Override
	public void run() {
		// The provider is looked up when the task runs, not when it is created, so a provider
		// swapped in between receives the result.
		ServiceLocator.getInstance().getProvider()
				.onActivityResult(requestCode, responseCode, intent);
	}
}
