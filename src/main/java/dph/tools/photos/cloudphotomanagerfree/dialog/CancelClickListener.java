/*
 * Cancel button of the collection properties dialog. It dismisses the DialogInterface passed in,
 * whose parameter name shadows the stored field.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.content.DialogInterface;

class  CancelClickListener implements DialogInterface.OnClickListener{
	final CollectionPropertiesDialog dialog;

	CancelClickListener(CollectionPropertiesDialog collectionPropertiesDialog) {
		this.dialog = collectionPropertiesDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
