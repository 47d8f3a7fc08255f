/*
 * Cancel button of the cache dialog. It dismisses the DialogInterface it is handed, which shadows
 * the stored field.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.content.DialogInterface;

class  DismissClickListener implements DialogInterface.OnClickListener{
	final CacheDialog dialog;

	DismissClickListener(CacheDialog cacheDialog) {
		this.dialog = cacheDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
