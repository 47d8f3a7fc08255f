package com.app.core.async;

/**
 * A unit of work run on the caller's thread; run does the work and then calls finish.
 */
public abstract class BackgroundTask implements Runnable {

	/**
	 * Names the task in logs; null when it has no name.
	 */
	public abstract String getTag();

	/**
	 * Called once the work is over; the base task holds nothing to release.
	 */
	protected void finish() {
	}
}
