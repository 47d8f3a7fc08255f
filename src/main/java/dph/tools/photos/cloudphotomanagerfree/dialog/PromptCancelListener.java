/*
 * Cancel handler for the prompt dialog: it closes the dialog passed to onClick and submits
 * nothing.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.content.DialogInterface;

class PromptCancelListener implements DialogInterface.OnClickListener {

	PromptDialog dialog;

	PromptCancelListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}

}
