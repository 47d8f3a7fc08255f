/*
 * Switches the selection dialog between its type, pattern and date filter panels as the filter
 * radio group changes. At most one panel is visible at a time. Choosing the date filter also asks
 * the dialog to add its date checkboxes.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.view.View;
import android.widget.RadioGroup;

import dph.tools.photos.cloudphotomanagerfree.R;

class  SelectFilterListener implements RadioGroup.OnCheckedChangeListener{
	final SelectionDialog dialog;

	SelectFilterListener(SelectionDialog selectionDialog) {
		this.dialog = selectionDialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Each branch hides the two other panels before showing its own, so switching straight
		// from one filter to another leaves no old panel visible.
		if(checkedId == R.id.rb_select_all_type){
			dialog.getDialog().findViewById(R.id.select_pattern_contain).setVisibility(View.GONE);
			dialog.getDialog().findViewById(R.id.select_date_contain).setVisibility(View.GONE);
			dialog.getDialog().findViewById(R.id.select_type_contain).setVisibility(View.VISIBLE);
		} else if(checkedId == R.id.rb_select_all_pattern){
			dialog.getDialog().findViewById(R.id.select_type_contain).setVisibility(View.GONE);
			dialog.getDialog().findViewById(R.id.select_date_contain).setVisibility(View.GONE);
			dialog.getDialog().findViewById(R.id.select_pattern_contain).setVisibility(View.VISIBLE);
		} else if(checkedId == R.id.rb_select_all_date){
			dialog.getDialog().findViewById(R.id.select_type_contain).setVisibility(View.GONE);
			dialog.getDialog().findViewById(R.id.select_pattern_contain).setVisibility(View.GONE);
			// The date panel is made visible before addDateCheckboxes is called, and that call
			// repeats each time the date option is checked, not only the first time.
			dialog.getDialog().findViewById(R.id.select_date_contain).setVisibility(View.VISIBLE);
			//Add date checkboxes
			dialog.addDateCheckboxes();
		} else {
			// Any other checked id hides all three panels, including the -1 a RadioGroup reports
			// when its check is cleared.
			dialog.getDialog().findViewById(R.id.select_type_contain).setVisibility(View.GONE);
			dialog.getDialog().findViewById(R.id.select_pattern_contain).setVisibility(View.GONE);
			dialog.getDialog().findViewById(R.id.select_date_contain).setVisibility(View.GONE);
		}
	}
}
