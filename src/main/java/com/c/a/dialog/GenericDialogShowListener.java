/*
 * Show listener that hands control back to GenericDialog so it writes the message text once the
 * dialog is on screen.
 */
package com.c.a.dialog;

import android.content.DialogInterface;

class GenericDialogShowListener implements DialogInterface.OnShowListener {

	final GenericDialog dialog;

	GenericDialogShowListener(GenericDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		dialog.setMessageText();
	}
}
