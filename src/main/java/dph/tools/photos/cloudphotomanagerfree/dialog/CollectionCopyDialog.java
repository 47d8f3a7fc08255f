/*
 * Lets the user pick a target folder for a copy from a folder tree. The tree's clicks reach
 * CollectionCopyListener, which reads the link checkbox from this dialog's layout. It then calls
 * the CopyCallback set through setListener with the folder and a mode, and closes the dialog.
 * setItem must come before the dialog is created, because onCreateDialog hands the item to the
 * adapter as its selected folder.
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
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

public class CollectionCopyDialog extends DialogFragment {
	/**
	 * Must be set before a folder is clicked, because CollectionCopyListener calls it without a
	 * null check.
	 */
	CopyCallback listener;
    RecyclerView recyclerView;
    MediaFile item;
    RecyclerView.LayoutManager layoutManager;
    FolderTreeAdapter adapter;
	
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setTitle("Collection");
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogview=inflater.inflate(R.layout.fragment_collection_copy, null);
        
        recyclerView = dialogview.findViewById(R.id.lCollectionList);
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		// A new adapter is built each time the dialog is created. Its callback and selection are
		// applied before it is attached to the list.
		adapter = new FolderTreeAdapter(getActivity());	    
		adapter.setCallback(new CollectionCopyListener(this));
		adapter.selectFolder(item);
		recyclerView.setAdapter(adapter);
        
		builder.setView(dialogview);
		
		return builder.create();
	}
	
	public CollectionCopyDialog setItem(MediaFile f){
		this.item = f;
		return this;
	};

	public CollectionCopyDialog setListener(CopyCallback copyCallback){
		this.listener = copyCallback;
		return this;
	}
}
