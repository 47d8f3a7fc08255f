/*
 * Base for a photo backend whose subclass supplies availability, a title, its FileOperations and
 * an onInit hook. init stores the context and configuration record before calling onInit.
 * startWithCallback answers at once with 0 when the source is available; otherwise it keeps the
 * callback until stopCallback fires it with 0 and clears it.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;
import dph.tools.photos.cloudphotomanagerfree.clouddrive.DrivePhotoSource;

public abstract class PhotoSource
{
	PositionCallback callback;
	Context context;
	JsonRecord data;
	
	public PhotoSource()
	{		
	}

	/**
	 * Always builds a DrivePhotoSource, whatever data holds.
	 */
	public static PhotoSource create(Context context, JsonRecord data)
	{
		PhotoSource source = new DrivePhotoSource();
		source.init(context, data);

		return(source);
	}

	public JsonRecord getData()
	{
		return this.data;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void init(Context context, JsonRecord data)
	{
		this.data = data;
		this.context = context;
		onInit(context, data);
	}

	public abstract void launch(Activity activity, PositionCallback callback);
	public abstract boolean isAvailable();
	public abstract FileOperations getOperations();
	public abstract void onInit(Context context, JsonRecord data);
	public abstract String getTitle();

	/**
	 * Holds one callback at a time; a second call while unavailable replaces the first, which is
	 * then never notified.
	 */
	public void startWithCallback(PositionCallback callback)
	{
		if (!isAvailable())
		{
			this.callback = callback;
		}
		else
		{
			callback.onResult(0);
		}
	}

	public void stopCallback()
	{
		if (callback != null)
		{
			this.callback.onResult(0);
			this.callback = null;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

	}
}
