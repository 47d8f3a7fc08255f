package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adds files from the list passed to setFiles to the photo list selection by type, name pattern or
 * day; setFiles must run before OK.
 */
public class SelectionDialog extends DialogFragment {

	ArrayList<MediaFile> files;
	ArrayList<NamedCheckItem> dateBuckets;

	public SelectionDialog setFiles(ArrayList<MediaFile> files) {
		this.files = files;
		return this;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.SelectionFiles))
				.setPositiveButton("OK", new SelectionOkListener(this))
				.setNegativeButton("Cancel", new SelectionCancelListener(this));

		View v = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_selection, null);
		v.findViewById(R.id.select_pattern_contain).setVisibility(View.GONE);
		v.findViewById(R.id.select_type_contain).setVisibility(View.GONE);
		v.findViewById(R.id.select_date_contain).setVisibility(View.GONE);

		((RadioGroup) v.findViewById(R.id.rg_select_type))
				.setOnCheckedChangeListener(new SelectFilterListener(this));

		builder.setView(v);

		return builder.create();
	}

	/**
	 * Tell if a string matches a pattern, * is the only wildcard
	 */
	public static boolean matchesPattern(String string, String p) {
		// Segments must appear in order but anywhere, with no anchoring: "IMG_*.jpg" splits into
		// "IMG_" and ".jpg", so "IMG_0042.jpg" and "xIMG_1.jpgz" both match.
		boolean matches = false;
		// Trailing empty pieces are dropped by split, so "*" gives no segments and matches every
		// name; "" gives one empty segment and also matches.
		String[] segments = p.split("\\*");
		String remainder = string;
		for (String segment : segments) {
			int i = remainder.indexOf(segment);
			if (i == -1) {
				return false;
			}
			// Cutting past the found segment stops later segments matching inside it.
			remainder = remainder.substring(i + segment.length());
		}
		matches = true;

		return matches;
	}

	/**
	 * Insert dates found in files as checkbox in the dialog
	 */

	final void addDateCheckboxes() {
		// Needs the dialog to exist, since the container is looked up in getDialog().
		LinearLayout l = getDialog().findViewById(
				R.id.select_date_contain);

		// find all different days in photos.
		// If the seek dates are very different, it could result in poor
		// performances.
		dateBuckets = new ArrayList<NamedCheckItem>();
		// Boxes from an earlier pick of the date filter are dropped with their buckets.
		l.removeAllViews();
		for (int i = 0; i < files.size(); i++) {
			// The first 10 characters of the date field are the day key; a shorter date makes
			// substring throw.
			if (files.get(i).getExtraField("date") != null) {
				String date = files.get(i).getExtraField("date")
						.substring(0, 10);
				// dateFound stays true only when no bucket already has this day, so a new bucket
				// is added. Cost grows with files times distinct days.
				boolean dateFound = true;
				for (int j = 0; j < dateBuckets.size(); j++) {
					if (date.equals(dateBuckets.get(j).name)) {
						dateBuckets.get(j).count++;
						dateFound = false;
					}
				}
				if (dateFound) {
					dateBuckets.add(new NamedCheckItem(this,date));
				}
			}
		}

		Collections.sort(dateBuckets);
		for (int i = 0; i < dateBuckets.size(); i++) {
			// Create and add a checkbox for every date found
			CheckBox newCheckBox = new CheckBox(getActivity());
			newCheckBox.setText(this.dateBuckets.get(i).name + " ("
					+ this.dateBuckets.get(i).count + ")");
			// Each checkbox is kept on its bucket so selectCheckedDates can read it later.
			newCheckBox.setTag(this.dateBuckets.get(i).name);
			this.dateBuckets.get(i).checkBox = newCheckBox;
			l.addView(newCheckBox);
		}
	}

	/**
	 * Select in the list of files, all those with a date corresponding to a
	 * checkbox that is currently checked
	 */
	final void selectCheckedDates() {
		// Needs addDateCheckboxes to have run first, or dateBuckets or a checkBox is null. Only
		// adds to the selection, never removes.
		for (int i = 0; i < this.dateBuckets.size(); i++) {
			if (dateBuckets.get(i).checkBox.isChecked()) {
				for (int j = 0; j < files.size(); j++) {
					if (files.get(j).getExtraField("date") != null
							&& files.get(j).getExtraField("date").substring(0, 10)
									.equals(
											this.dateBuckets.get(i).name)) {
						ServiceLocator.getInstance().getPhotoList().addItem(
								files.get(j));
					}
				}
			}
		}
	}
}
