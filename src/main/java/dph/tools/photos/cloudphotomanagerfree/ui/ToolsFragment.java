/*
 * Tool bar fragment that wires each tool button to its click handler and keeps button visibility
 * in line with the selection. It is set up through chained setters before it is shown. The
 * handlers share its listener, mode and selection methods, and the base class reads the selection
 * from the shared photo list. Once the view exists, onActivityCreated attaches the handlers and
 * calls updateButtons, which posts RefreshButtonsTask to the UI thread.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class ToolsFragment extends Fragment {

	/**
	 * Read by RefreshButtonsTask: 0 also shows the new-folder button, and 4 swaps the clipboard
	 * buttons.
	 */
	int mode;
	/**
	 * Defaults to the row layout. Only setColumnLayout changes it, and nothing sets it back to
	 * true.
	 */
	boolean rowLayout = true;
	MediaFile item;
	
	/**
	 * Must be set before any action completes, because several handlers call notifyChange(1) on it
	 * without a null check.
	 */
	FileSelection listener;
	
	public ToolsFragment setMode(int mode) {

		this.mode = mode;
		return this;
	}
	
	public ToolsFragment setColumnLayout(int resource, Context context) {

		// Switches to the column layout only when the string resource's value is exactly col; any
		// other value leaves the current choice.
		if (context.getString(resource).equals("col")) {
			
			rowLayout = false;
		}

		return this;
	}

	public ToolsFragment setItem(MediaFile item) {

		this.item = item;
		return this;
	}
	
	public ToolsFragment setListener(FileSelection listener) {

		this.listener = listener;
		return this;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		
		// Reads rowLayout here, so setColumnLayout has to be called before the view is created to
		// have any effect.
		if (rowLayout) {

			return inflater.inflate(R.layout.fragment_tools_row, null);			
		} 

		return inflater.inflate(R.layout.fragment_tools_col, null);			
	}
	
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		
		View temp;
		
		// Each button id is used without a null check, so both layouts must contain all twelve
		// buttons wired below.
		temp = getView().findViewById(R.id.bToolsSetExtra);
		temp.setOnClickListener(new SetExtraClickListener(this));

		temp = getView().findViewById(R.id.bToolsFileCopy);
		temp.setOnClickListener(new FileCopyClickListener(this));

		temp = getView().findViewById(R.id.bToolsFileMove);
		temp.setOnClickListener(new FileMoveClickListener(this));

		temp = getView().findViewById(R.id.bToolsFileNewFolder);
		temp.setOnClickListener(new NewFolderClickListener(this));

		temp = getView().findViewById(R.id.bToolsFileDelete);
		temp.setOnClickListener(new DeleteClickListener(this));

		temp = getView().findViewById(R.id.bToolsFileRename);
		temp.setOnClickListener(new RenameClickListener(this));
		
		temp = getView().findViewById(R.id.bToolsSelection);
		temp.setOnClickListener(new SelectionClickListener(this));

		temp = getView().findViewById(R.id.bToolsSelectionReview);
		temp.setOnClickListener(new SelectionReviewClickListener(this));

		temp = getView().findViewById(R.id.bToolsSearch);
		temp.setOnClickListener(new SearchClickListener(this));

		temp = getView().findViewById(R.id.bToolsSearchDuplicates);
		temp.setOnClickListener(new SearchDuplicatesClickListener(this));
		
		temp = getView().findViewById(R.id.bToolsClipboardAdd);
		temp.setOnClickListener(new ClipboardAddClickListener(this));

		temp = getView().findViewById(R.id.bToolsClipboardRemove);
		temp.setOnClickListener(new ClipboardRemoveClickListener(this));
		
		// Runs after every handler is attached, so the first visibility pass sees the finished
		// view.
		updateButtons();
	}

	public void updateButtons() {

		// Returns quietly when detached. Otherwise the refresh is posted, and runOnUiThread runs
		// it at once if this is already the UI thread.
		if (getActivity() == null || getView() == null) { 
			
			return;
		}
		
		getActivity().runOnUiThread(new RefreshButtonsTask(this));
	}
	
    /**
     * The handlers act on whatever this returns, so subclasses override it to change their target.
     * The base version returns the shared photo list's items.
     */
    protected ArrayList<MediaFile> getSelectedItems() {
    	
    	return ServiceLocator.getInstance().getPhotoList().getItems();
    }
    
    protected void clearSelection() {
    	
    	ServiceLocator.getInstance().getPhotoList().clear();
    }
    
}
