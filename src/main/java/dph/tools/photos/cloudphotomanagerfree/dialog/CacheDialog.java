/*
 * Builds the cache management dialog. OK is wired to CacheApplyListener, Cancel to
 * DismissClickListener, and the inflated view's category group to CacheCategoryListener. Callers
 * configure the dialog through the chainable setters before showing it, and the listeners read the
 * item and items fields directly.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class CacheDialog extends DialogFragment {
	/**
	 * Files acted on by the folder download and delete options; CacheApplyListener reads this
	 * field.
	 */
	ArrayList<MediaFile> items;
	/**
	 * Folder that the refresh option scans.
	 */
	MediaFile item;
	
	public CacheDialog setItems(ArrayList<MediaFile> items) {
		this.items = items;
		return this;
	}
	
	public CacheDialog setItem(MediaFile item){
		this.item = item;
		return this;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setTitle(getString(R.string.CacheManagement))
			.setPositiveButton("OK", new CacheApplyListener(this))
            .setNegativeButton("Cancel", new DismissClickListener(this));
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogview=inflater.inflate(R.layout.dialog_cache, null);
        
        // Both sub-option containers start hidden until a download or delete category is checked.
        dialogview.findViewById(R.id.cache_cat_download_contain).setVisibility(View.GONE);
        dialogview.findViewById(R.id.cache_cat_delete_contain).setVisibility(View.GONE);
        ((RadioGroup) dialogview.findViewById(R.id.rg_cache_category)).setOnCheckedChangeListener(new CacheCategoryListener(this));
        builder.setView(dialogview);
		
		return builder.create();
	}
}
