/*
 * Entry holding a name, a count and its checkbox for a SelectionDialog. Entries are ordered by
 * name through String.compareTo, which is case-sensitive.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.widget.CheckBox;

class NamedCheckItem implements Comparable<Object>{
	final SelectionDialog dialog;
	public String name;
	public int count;
	public CheckBox checkBox;
	public NamedCheckItem(SelectionDialog selectionDialog, String string) {
		dialog = selectionDialog;
		name = "";
		count = 0;
		// The row starts with count 1.
		name = string;
		count = 1;
	}
	@Override
	public int compareTo(Object other) {
		// Comparing with anything that is not a NamedCheckItem throws ClassCastException.
		NamedCheckItem n = (NamedCheckItem)other;
		return this.name.compareTo(n.name);
	}

}
