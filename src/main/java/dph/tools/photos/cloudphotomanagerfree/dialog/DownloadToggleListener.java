/*
 * Keeps the video download box of the collection properties dialog enabled only while the
 * auto-download box is ticked.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.view.View;
import android.widget.CheckBox;

import dph.tools.photos.cloudphotomanagerfree.R;

class DownloadToggleListener implements View.OnClickListener {
		final CollectionPropertiesDialog dialog;
		
		DownloadToggleListener(CollectionPropertiesDialog collectionPropertiesDialog) {
			this.dialog = collectionPropertiesDialog;
		}

		@Override
		public void onClick(View v) {
			// The box's state after the click decides. Disabling the video box keeps its tick, and
			// SavePropertiesListener skips it while download is off.
			if(((CheckBox)dialog.getDialog().findViewById(R.id.cb_colprop_autodownload)).isChecked()){
				dialog.getDialog().findViewById(R.id.cb_colprop_autodownload_video).setEnabled(true);
        	} else {
        		dialog.getDialog().findViewById(R.id.cb_colprop_autodownload_video).setEnabled(false);
        	}
		}
	}
