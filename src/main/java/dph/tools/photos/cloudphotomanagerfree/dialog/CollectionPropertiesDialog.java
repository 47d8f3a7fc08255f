/*
 * Edits a folder's auto-download and auto-upload settings. On creation it looks up the folder's
 * sync config, an ApiResult whose name equals the folder id, and fills the checkboxes and upload
 * folder field from that config's JSON extra. UploadToggleListener and DownloadToggleListener keep
 * dependent controls enabled only while their parent box is ticked. SavePropertiesListener writes
 * the choices back through the syncConfig field kept here. Callers must set the item, and a
 * listener for notifyChange, before the dialog is shown.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.ApiResult;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionPropertiesDialog extends DialogFragment {
	/**
	 * Starts as an empty object, so when no config exists every getSetting lookup yields null and
	 * all boxes stay unchecked.
	 */
	JSONObject settings;
	/**
	 * Null when the folder has no config; SavePropertiesListener then adds a new config instead of
	 * updating this one.
	 */
	ApiResult syncConfig;
	FileSelection listener;
	MediaFile item;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setTitle(getString(R.string.CollectionFolderSettings))
			.setPositiveButton(getString(R.string.OK), new SavePropertiesListener(this))
            .setNegativeButton(getString(R.string.Cancel), new CancelClickListener(this));

		LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogview=inflater.inflate(R.layout.dialog_collectionproperties, null);
    	settings = new JSONObject();
        // The sync options are shown only for a folder the account's cache holds. Otherwise they
        // are all hidden.
        if(ServiceLocator.getInstance().getCollectionManager().getDatabase().fileExists(ServiceLocator.getInstance().getAccount(), item)){
        	 // Configs are matched by folder id against each config's name, the same key
        	 // SavePropertiesListener gives a newly added config.
        	 syncConfig = findSyncConfig(ServiceLocator.getInstance().getCollectionManager().getSyncConfigs(), item);
        	 if(syncConfig!=null) { settings = syncConfig.getExtra();}
        	 if(getSetting(settings,"sync_download")!=null && getSetting(settings,"sync_download").equals("Y")){
        		 ((CheckBox)dialogview.findViewById(R.id.cb_colprop_autodownload)).setChecked(true);
        		 // This reads through syncConfig rather than settings. It is reached only when
        		 // sync_download is Y, which needs a found config, because the empty default
        		 // object has no keys.
        		 if(syncConfig.getExtraField("sync_download_videos")!=null && syncConfig.getExtraField("sync_download_videos").equals("Y")){
        			 ((CheckBox)dialogview.findViewById(R.id.cb_colprop_autodownload_video)).setChecked(true);
        		 }
        	 } else {
        		 // Video download depends on download, so it starts disabled when download is off,
        		 // and DownloadToggleListener enables it again when download is ticked.
        		 dialogview.findViewById(R.id.cb_colprop_autodownload_video).setEnabled(false);
        	 }
        	 if(getSetting(settings,"sync_upload")!=null && getSetting(settings,"sync_upload").equals("Y")){
        		 ((CheckBox)dialogview.findViewById(R.id.cb_colprop_autoupload)).setChecked(true);
        		 // The folder field is filled only when the key exists. With upload on but no
        		 // folder stored, the field keeps the layout's default text.
        		 if(getSetting(settings, "sync_uploadload_folder")!=null)
        			 ((EditText)dialogview.findViewById(R.id.et_colprop_autoupload_choosefolder)).setText(getSetting(settings, "sync_uploadload_folder"));
        		 if(getSetting(settings, "sync_upload_deleteafter")!=null && getSetting(settings, "sync_upload_deleteafter").equals("Y")){
        			 ((CheckBox)dialogview.findViewById(R.id.cb_colprop_autoupload_cleanafter)).setChecked(true);
        		 }
        	 } else {
        		 // The three upload sub-controls start disabled, which matches what
        		 // UploadToggleListener sets when the box is unticked.
        		 dialogview.findViewById(R.id.b_colprop_autoupload_choosefolder).setEnabled(false);
        		 dialogview.findViewById(R.id.et_colprop_autoupload_choosefolder).setEnabled(false);
        		 dialogview.findViewById(R.id.cb_colprop_autoupload_cleanafter).setEnabled(false);
        	 }
        	 
        	 // Toggle listeners are attached only in this branch. In the other branch the controls
        	 // are hidden, so they need none.
        	 dialogview.findViewById(R.id.cb_colprop_autoupload).setOnClickListener(new UploadToggleListener(this));
        	 dialogview.findViewById(R.id.cb_colprop_autodownload).setOnClickListener(new DownloadToggleListener(this));
        } else {
        	//Hide options
        	dialogview.findViewById(R.id.cb_colprop_autodownload).setVisibility(View.GONE);
       		dialogview.findViewById(R.id.cb_colprop_autoupload).setVisibility(View.GONE);
       		dialogview.findViewById(R.id.b_colprop_autoupload_choosefolder).setVisibility(View.GONE);
       		dialogview.findViewById(R.id.et_colprop_autoupload_choosefolder).setVisibility(View.GONE);
       		dialogview.findViewById(R.id.cb_colprop_autoupload_cleanafter).setVisibility(View.GONE);
        }
		builder.setView(dialogview);		
		return builder.create();
	}
	
	/**
	 * JSONObject.getString throws JSONException for a missing key, so this turns an absent setting
	 * into null. Callers compare the result to Y only after a null check.
	 */
	private String getSetting(JSONObject json, String name){
		try{
			return json.getString(name);
		} catch(JSONException je){
			return null;
		}
	}
	
	/**
	 * Linear scan that returns the first config whose name equals the item's id, or null when none
	 * matches or the list is empty.
	 */
	private ApiResult findSyncConfig(ArrayList<ApiResult> syncpairs, MediaFile item){
		for(int i=0;i<syncpairs.size();i++){
			if(syncpairs.get(i).getName().equals(item.getId())) return syncpairs.get(i);
		}
		return null;
	}

	/**
	 * listener.notifyChange is called after saving.
	 */
	public CollectionPropertiesDialog setListener(FileSelection selectionListener){
		this.listener = selectionListener;
		return this;
	}
	
	public CollectionPropertiesDialog setItem(MediaFile item){
		this.item = item;
		return this;
	}
}
