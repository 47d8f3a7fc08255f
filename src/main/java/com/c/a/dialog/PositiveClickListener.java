/*
 * Relays a positive-button click to the owning GenericDialog's callback as onConfirm, whatever
 * dialog interface or button index arrives.
 */
package com.c.a.dialog;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {

	final GenericDialog dialog;

	PositiveClickListener(GenericDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.callback.onConfirm();
	}
}
