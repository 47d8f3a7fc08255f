/*
 * Relays a dialog's negative-button click to the owning GenericDialog's callback as onCancel,
 * ignoring the dialog interface and button index.
 */
package com.c.a.dialog;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {

	final GenericDialog dialog;

	NegativeClickListener(GenericDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.callback.onCancel();
	}
}
