package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import dph.tools.photos.cloudphotomanagerfree.R;

class PromptOkListener implements DialogInterface.OnClickListener {
	PromptDialog dialog;
	
	PromptOkListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		
		// Submits the text as typed, empty included. A dialog recreated without its listener, as
		// after a rotation, only closes.
		if (this.dialog.listener != null)
			this.dialog.listener.submit(((EditText) this.dialog
				.getDialog().findViewById(R.id.promptValue))
				.getText().toString());	
	}
}
