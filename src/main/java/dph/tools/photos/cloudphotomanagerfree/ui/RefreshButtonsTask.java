/*
 * Posted by ToolsFragment.updateButtons, this task shows or hides the tool buttons in two passes.
 * The first pass looks only at the parental setting and the mode. The second looks at whether
 * anything is selected, and for the selection-based buttons it overrides the first. The order
 * matters: with editing allowed, the file-operation buttons end up as the second pass leaves them.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Sets button visibility from parental mode, owner.mode and the selection. bToolsSelection and
 * bToolsSearch are never touched here.
 */
class RefreshButtonsTask implements Runnable {

	final ToolsFragment owner;
	
	RefreshButtonsTask(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void run() {

		// Checked again here because the task may run after it was posted, by which time the
		// fragment may have lost its activity or view.
		if (owner.getActivity() == null || owner.getView() == null) { return; }
				
		// Read once, so both passes use the same value.
		boolean editingAllowed = ServiceLocator.getInstance().getSettings().isParentalOff();
		
		// file operations are only offered with parental mode off
		if (!editingAllowed) {
			
			owner.getView().findViewById(R.id.bToolsSetExtra).setVisibility(View.GONE);
			owner.getView().findViewById(R.id.bToolsFileNewFolder).setVisibility(View.GONE);
			owner.getView().findViewById(R.id.bToolsFileDelete).setVisibility(View.GONE);
			owner.getView().findViewById(R.id.bToolsFileRename).setVisibility(View.GONE);
			owner.getView().findViewById(R.id.bToolsFileCopy).setVisibility(View.GONE);
			owner.getView().findViewById(R.id.bToolsFileMove).setVisibility(View.GONE);
			
		} else if (owner.mode == 0) {
			
			// Only mode 0 shows the new-folder button. With editing allowed and any other mode,
			// nothing here changes it, so it keeps whatever visibility it already had.
			owner.getView().findViewById(R.id.bToolsFileNewFolder).setVisibility(View.VISIBLE);
		}
		
		// Example: parental mode off, mode 4 and two items selected. The file operations,
		// remove-from-clipboard, review and duplicate search become visible, and add-to-clipboard
		// is hidden.
		ArrayList<MediaFile> selectedItems = owner.getSelectedItems();
		// File operations need both a selection and parental mode off.
		if (selectedItems.size() > 0) {
			
			if (editingAllowed) {

				owner.getView().findViewById(R.id.bToolsSetExtra).setVisibility(View.VISIBLE);
				owner.getView().findViewById(R.id.bToolsFileDelete).setVisibility(View.VISIBLE);
				owner.getView().findViewById(R.id.bToolsFileRename).setVisibility(View.VISIBLE);
				owner.getView().findViewById(R.id.bToolsFileCopy).setVisibility(View.VISIBLE);
				owner.getView().findViewById(R.id.bToolsFileMove).setVisibility(View.VISIBLE);
			}
			
			// Mode 4 swaps the clipboard pair, showing remove instead of add. Every other mode
			// shows add.
			if (owner.mode == 4) {
				
				owner.getView().findViewById(R.id.bToolsClipboardAdd).setVisibility(View.GONE);
				owner.getView().findViewById(R.id.bToolsClipboardRemove).setVisibility(View.VISIBLE);				
				
			} else {

				owner.getView().findViewById(R.id.bToolsClipboardAdd).setVisibility(View.VISIBLE);				
				owner.getView().findViewById(R.id.bToolsClipboardRemove).setVisibility(View.GONE);							
			}

			// Review and duplicate search depend on the selection alone, whatever the parental mode.
			owner.getView().findViewById(R.id.bToolsSelectionReview).setVisibility(View.VISIBLE);
			owner.getView().findViewById(R.id.bToolsSearchDuplicates).setVisibility(View.VISIBLE);

		} else {
			
			// With nothing selected, every selection-based button is hidden. In parental mode, the
			// file operations were already hidden above.
			if (editingAllowed) {

				// Undoes what the selected branch showed, so refreshing after the selection is
				// cleared returns these buttons to hidden.
				owner.getView().findViewById(R.id.bToolsSetExtra).setVisibility(View.GONE);
				owner.getView().findViewById(R.id.bToolsFileDelete).setVisibility(View.GONE);
				owner.getView().findViewById(R.id.bToolsFileRename).setVisibility(View.GONE);
				owner.getView().findViewById(R.id.bToolsFileCopy).setVisibility(View.GONE);
				owner.getView().findViewById(R.id.bToolsFileMove).setVisibility(View.GONE);
			}

			owner.getView().findViewById(R.id.bToolsSearchDuplicates).setVisibility(View.GONE);
			
			owner.getView().findViewById(R.id.bToolsClipboardAdd).setVisibility(View.GONE);
			owner.getView().findViewById(R.id.bToolsClipboardRemove).setVisibility(View.GONE);
			
			owner.getView().findViewById(R.id.bToolsSelectionReview).setVisibility(View.GONE);
		}

	}

}
