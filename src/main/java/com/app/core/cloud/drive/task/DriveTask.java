/*
 * Base class for the Drive operations. run calls the subclass's perform and then finish from
 * BackgroundTask, and the fluent setters fill in the client, callbacks, activity and request id
 * that perform reads. Each subclass reports through either the status callback or the progress
 * callback, so the caller must set the one that subclass uses.
 */
package com.app.core.cloud.drive.task;

import android.app.Activity;

import com.app.core.async.BackgroundTask;
import com.c.a.drive.DriveProgressCallback;
import com.c.a.drive.DriveStatusCallback;
import com.google.api.services.drive.Drive;

import java.util.Random;

public abstract class DriveTask extends BackgroundTask {

	Drive drive;

	int requestId;

	DriveProgressCallback resultCallback;

	DriveStatusCallback statusCallback;

	Activity activity;

	boolean silent;

	@Override
	public void run() {
		// finish() is reached only if perform returns normally; an unchecked exception that
		// escapes perform skips it.
		perform();
		finish();
	}

	protected abstract void perform();

	@Override
	public String getTag() {
		return null;
	}

	public int getRequestId() {
		return requestId;
	}

	public DriveTask setDrive(Drive drive) {
		// every task gets a random id that is passed back with its results
		this.requestId = new Random().nextInt(8000) + 1;
		// silent is reset here, so setSilent must be called after setDrive for its value to stick.
		this.silent = false;
		this.drive = drive;
		return this;
	}

	public DriveTask setResultCallback(DriveProgressCallback callback) {
		this.resultCallback = callback;
		return this;
	}

	public DriveTask setStatusCallback(DriveStatusCallback callback) {
		this.statusCallback = callback;
		return this;
	}

	public DriveTask setActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	public DriveTask setSilent(boolean silent) {
		this.silent = silent;
		return this;
	}
}
