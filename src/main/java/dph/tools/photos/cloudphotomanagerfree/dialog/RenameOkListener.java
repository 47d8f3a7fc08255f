/*
 * OK handler for the rename dialog that encodes the checked mode as one string and passes it to
 * the listener's rename. Each mode is tested separately. If no button is checked, rename is not
 * called.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import dph.tools.photos.cloudphotomanagerfree.R;

class RenameOkListener implements DialogInterface.OnClickListener{
	RenameDialog dialog;
	
	RenameOkListener(RenameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		if (((RadioButton) this.dialog.getDialog().findViewById(
				R.id.rb_rename_prefixdatetime)).isChecked()) {
			// The template is passed as-is, with its placeholders unexpanded.
			this.dialog.listener.rename("${date}_${time}_${filename}");
		}

		if (((RadioButton) this.dialog.getDialog().findViewById(
				R.id.rb_rename_replace)).isChecked()) {
			// Builds s/old/new/ from the two replace fields. For example, IMG and pic give
			// s/IMG/pic/. Slashes typed into either field are not escaped.
			String result = "s/"
					+ ((EditText) this.dialog.getDialog().findViewById(
							R.id.rename_replace_value)).getText().toString();
			result += '/';
			result += ((EditText) this.dialog.getDialog().findViewById(R.id.rename_replace_value_by))
					.getText().toString();
			result += '/';

			this.dialog.listener.rename(result);
		}

		if (((RadioButton) this.dialog.getDialog().findViewById(
				R.id.rb_rename_freename)).isChecked()) {

			// The free name is passed exactly as typed, with no separators added.
			this.dialog.listener.rename(((EditText) this.dialog.getDialog().findViewById(
					R.id.rename_freename_value)).getText().toString());
		}

		if (((RadioButton) this.dialog.getDialog().findViewById(
				R.id.rb_rename_rmleft)).isChecked()) {
			// Builds rmleft/value/. For example, a value of _ gives rmleft/_/.
			String result = "rmleft/"
					+ ((EditText) this.dialog.getDialog().findViewById(
							R.id.rename_leftof_value)).getText().toString();
			result += '/';

			this.dialog.listener.rename(result);
		}
	}

}
