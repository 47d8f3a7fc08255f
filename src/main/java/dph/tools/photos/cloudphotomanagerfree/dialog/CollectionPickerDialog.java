/*
 * Shows a folder tree so the user can choose a collection folder. It follows the same setup as
 * CollectionCopyDialog, but uses the fragment_collection layout and has no link option. It passes
 * the choice through CollectionPickerListener to whatever FileSelection the caller set. Callers
 * chain setItem and setSelectionListener before showing it, and the item is read only when the
 * dialog is created.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.adapter.FolderTreeAdapter;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * Folder picker. The folder the user picks goes to selectionListener.onItemClick, and then the
 * picker closes.
 */
public class CollectionPickerDialog extends DialogFragment {
	/**
	 * Receives the chosen folder. It must be set before any click, because
	 * CollectionPickerListener calls it directly.
	 */
	FileSelection selectionListener;
    RecyclerView recyclerView;
    /**
     * Folder that is marked as selected in the tree when the dialog is built.
     */
    MediaFile item;
    RecyclerView.LayoutManager layoutManager;
    FolderTreeAdapter adapter;
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setTitle("Collection");
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogview=inflater.inflate(R.layout.fragment_collection, null);
        
        // setHasFixedSize tells the list that its size does not change with the adapter's
        // contents, which lets it skip some layout passes.
        recyclerView = dialogview.findViewById(R.id.lCollectionList);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		adapter = new FolderTreeAdapter(getActivity());	    
		adapter.setCallback(new CollectionPickerListener(this));
		adapter.selectFolder(item);
		recyclerView.setAdapter(adapter);
        
		builder.setView(dialogview);
		
		return builder.create();
	}
	
	public CollectionPickerDialog setSelectionListener(FileSelection listener) {
	  this.selectionListener = listener;
	  return this;
	}
	
	public CollectionPickerDialog setItem(MediaFile f){
		this.item = f;
		return this;
	};

}
