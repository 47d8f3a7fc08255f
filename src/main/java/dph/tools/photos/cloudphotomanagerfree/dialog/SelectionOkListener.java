/*
 * OK handler for the selection dialog. It tests each selection mode's radio button in turn and,
 * for the checked one, adds matching files from the dialog's file list to the shared photo list.
 * Only the none mode clears the list; other modes add to the current selection. The shared
 * listener is notified afterwards in every case, even when nothing changed.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

import java.util.regex.PatternSyntaxException;

class SelectionOkListener implements
		android.content.DialogInterface.OnClickListener {

	SelectionDialog dialog;

	SelectionOkListener(SelectionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

		// All adds every file in the dialog's list. Whether duplicates are kept is up to the photo
		// list's addItem.
		if (((RadioButton) this.dialog.getDialog().findViewById(
				R.id.rb_select_all)).isChecked()) {
			int k;
			for (k = 0; k < this.dialog.files.size(); k++) {
				ServiceLocator.getInstance().getPhotoList().addItem(
						this.dialog.files.get(k));
			}
		}
		if (((RadioButton) this.dialog.getDialog().findViewById(
				R.id.rb_select_none)).isChecked()) {
			ServiceLocator.getInstance().getPhotoList().clear();
		}
		// The type mode adds files by its checked sub-button: pictures, videos, folders, or files
		// that are none of these.
		if (((RadioButton) this.dialog.getDialog().findViewById(
				R.id.rb_select_all_type)).isChecked()) {
			if (((RadioButton) this.dialog.getDialog().findViewById(
					R.id.rb_select_all_pictures)).isChecked()) {
				int k;
				for (k = 0; k < this.dialog.files.size(); k++) {
					if (this.dialog.files.get(k).isImage()) {
						ServiceLocator.getInstance().getPhotoList().addItem(
								this.dialog.files.get(k));
					}
				}
			}
			if (((RadioButton) this.dialog.getDialog().findViewById(
					R.id.rb_select_all_videos)).isChecked()) {
				int k;
				for (k = 0; k < this.dialog.files.size(); k++) {
					if (this.dialog.files.get(k).isVideo()) {
						ServiceLocator.getInstance().getPhotoList().addItem(
								this.dialog.files.get(k));
					}
				}
			}
			if (((RadioButton) this.dialog.getDialog().findViewById(
					R.id.rb_select_all_folders)).isChecked()) {
				int k;
				for (k = 0; k < this.dialog.files.size(); k++) {
					if (this.dialog.files.get(k).isFolder()) {
						ServiceLocator.getInstance().getPhotoList().addItem(
								this.dialog.files.get(k));
					}
				}
			}
			if (((RadioButton) this.dialog.getDialog().findViewById(
					R.id.rb_select_all_unknown)).isChecked()) {
				int k;
				for (k = 0; k < this.dialog.files.size(); k++) {
					// Unknown means a file whose own checks report it as neither a folder, an
					// image nor a video.
					if (!this.dialog.files.get(k).isFolder())
						if (!this.dialog.files.get(k).isImage())
							if (!this.dialog.files.get(k).isVideo())
								ServiceLocator.getInstance().getPhotoList()
										.addItem(this.dialog.files.get(k));
				}
			}
		}
		if (((RadioButton) this.dialog.getDialog().findViewById(
				R.id.rb_select_all_pattern)).isChecked()) {
			// The pattern uses * as its only wildcard, matched by SelectionDialog.matchesPattern.
			// For example, IMG*.jpg matches IMG_01.jpg. An empty pattern matches every name, since
			// its single empty segment is found at index 0.
			try {
				String pattern = ((EditText) this.dialog.getDialog()
						.findViewById(R.id.select_pattern)).getText()
						.toString();
				int k;
				for (k = 0; k < this.dialog.files.size(); k++) {
					if (SelectionDialog.matchesPattern(this.dialog.files.get(k)
							.getName(), pattern)) {
						ServiceLocator.getInstance().getPhotoList().addItem(
								this.dialog.files.get(k));
					}
				}
			} catch (PatternSyntaxException exception) {
			}
		}

		// Date mode adds files whose date's first ten characters equal the name of a checked date
		// box. The boxes are built by addDateCheckboxes.
		if (((RadioButton) this.dialog.getDialog().findViewById(
				R.id.rb_select_all_date)).isChecked()) {
			this.dialog.selectCheckedDates();
		}

		// Notify the listener of the change
		ServiceLocator.getInstance().getListener().notifyChange(1);
	}		
	
}
