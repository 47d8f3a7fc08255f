/*
 * Fragment dialog offering several rename modes as radio buttons, each with its own input fields.
 * It reads the shared photo list to set up the free-name option. RenameTypeListener enables only
 * the fields of the checked mode. RenameOkListener turns the checked mode into an option string
 * for the listener.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

public class RenameDialog extends DialogFragment {

	RenameListener listener;

	boolean enabled = false;

	public RenameDialog setListener(RenameListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle("Rename files")
				.setPositiveButton("OK", new RenameOkListener(this))
				.setNegativeButton("Cancel", new RenameCancelListener(this));

		View v = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_rename, null);

		// With exactly one item in the list, its current name prefills the free-name field and
		// that mode starts checked.
		if (ServiceLocator.getInstance().getPhotoList()
				.getItems().size() == 1) {
			((EditText) v.findViewById(R.id.rename_freename_value))
					.setText(ServiceLocator.getInstance().getPhotoList()
							.getItems()
							.get(0).getName());
			((RadioButton) v.findViewById(R.id.rb_rename_freename))
					.setChecked(true);
		}
		// With more than one item, the free-name button and its field are disabled, so that mode
		// cannot be picked.
		if (ServiceLocator.getInstance().getPhotoList()
				.getItems().size() > 1) {
			v.findViewById(R.id.rb_rename_freename).setEnabled(false);
			v.findViewById(R.id.rename_freename_value).setEnabled(false);
		}

		((RadioGroup) v.findViewById(R.id.rg_rename_type))
				.setOnCheckedChangeListener(new RenameTypeListener(this));

		// The replace and left-of fields start disabled and are enabled by RenameTypeListener only
		// while their mode is checked.
		v.findViewById(R.id.rename_replace_value).setEnabled(false);
		v.findViewById(R.id.rename_replace_value_by).setEnabled(false);
		v.findViewById(R.id.rename_leftof_value).setEnabled(false);

		builder.setView(v);

		return builder.create();
	}

}
