/*
 * Enables the upload folder button, the folder field and the clean-after box of the collection
 * properties dialog only while the auto-upload box is ticked, matching the initial state
 * onCreateDialog sets.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.view.View;
import android.widget.CheckBox;

import dph.tools.photos.cloudphotomanagerfree.R;

class UploadToggleListener implements View.OnClickListener {
		final CollectionPropertiesDialog dialog;

		UploadToggleListener(CollectionPropertiesDialog collectionPropertiesDialog) {
			this.dialog = collectionPropertiesDialog;
		}

		@Override
		public void onClick(View v) {
			// The checkbox is read after the click has toggled it, so ticking enables the three
			// controls and unticking disables them. Their values are kept either way, and
			// SavePropertiesListener ignores them while upload is off.
			if(((CheckBox)dialog.getDialog().findViewById(R.id.cb_colprop_autoupload)).isChecked()){
				dialog.getDialog().findViewById(R.id.b_colprop_autoupload_choosefolder).setEnabled(true);
        		dialog.getDialog().findViewById(R.id.et_colprop_autoupload_choosefolder).setEnabled(true);
        		dialog.getDialog().findViewById(R.id.cb_colprop_autoupload_cleanafter).setEnabled(true);
        	} else {
        		dialog.getDialog().findViewById(R.id.b_colprop_autoupload_choosefolder).setEnabled(false);
        		dialog.getDialog().findViewById(R.id.et_colprop_autoupload_choosefolder).setEnabled(false);
        		dialog.getDialog().findViewById(R.id.cb_colprop_autoupload_cleanafter).setEnabled(false);
        	}
		}
	}
