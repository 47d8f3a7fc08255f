/*
 * Keeps the rename dialog's input fields in step with the checked radio button. Each change
 * enables the fields of the chosen mode and disables those of every other mode, so only one mode's
 * input is editable at a time.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.widget.RadioGroup;

import dph.tools.photos.cloudphotomanagerfree.R;

class RenameTypeListener implements RadioGroup.OnCheckedChangeListener {

	RenameDialog dialog;

	RenameTypeListener(RenameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every field is set on each change, both ways, so switching modes disables the field left
		// behind. Checking the date-time prefix, which has no field, disables all of them.
		if (checkedId == R.id.rb_rename_freename) {
			dialog.getDialog().findViewById(R.id.rename_freename_value)
					.setEnabled(true);
		} else {
			dialog.getDialog().findViewById(R.id.rename_freename_value)
					.setEnabled(false);
		}
		if (checkedId == R.id.rb_rename_replace) {
			dialog.getDialog().findViewById(R.id.rename_replace_value)
					.setEnabled(true);
			dialog.getDialog().findViewById(R.id.rename_replace_value_by)
					.setEnabled(true);
		} else {
			dialog.getDialog().findViewById(R.id.rename_replace_value)
					.setEnabled(false);
			dialog.getDialog().findViewById(R.id.rename_replace_value_by)
					.setEnabled(false);
		}

		if (checkedId == R.id.rb_rename_rmleft) {
			dialog.getDialog().findViewById(R.id.rename_leftof_value)
					.setEnabled(true);
		} else {
			dialog.getDialog().findViewById(R.id.rename_leftof_value)
					.setEnabled(false);
		}
	}
}
