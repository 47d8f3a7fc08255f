/*
 * Saves the collection properties dialog when OK is pressed. It builds a fresh JSON object from
 * the checkboxes, so any option left unticked is simply absent. It then updates, adds or removes
 * the folder's sync config in the collection manager's list. Finally it persists the whole list
 * and notifies the dialog's listener with code 4.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

class  SavePropertiesListener implements DialogInterface.OnClickListener{
	final CollectionPropertiesDialog dialog;

	SavePropertiesListener(CollectionPropertiesDialog collectionPropertiesDialog) {
		this.dialog = collectionPropertiesDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		boolean download = false;
		boolean upload = false;
		
		JSONObject settings = new JSONObject();
		
		// Video download is recorded only together with download; a ticked video box with download
		// off is ignored.
		if(((CheckBox)this.dialog.getDialog().findViewById(R.id.cb_colprop_autodownload)).isChecked()){
			try{
				settings.put("sync_download", "Y");
				if(((CheckBox)this.dialog.getDialog().findViewById(R.id.cb_colprop_autodownload_video)).isChecked()){
					settings.put("sync_download_videos", "Y");
				}
			} catch (JSONException je){
				je.printStackTrace();
			}
			download = true;
		}
		if(((CheckBox)this.dialog.getDialog().findViewById(R.id.cb_colprop_autoupload)).isChecked()){
			try{
				settings.put("sync_upload", "Y");
				// The folder field's contents are stored under the key the dialog reads back when
				// it refills the field.
				settings.put("sync_uploadload_folder", ((EditText)this.dialog.getDialog().findViewById(R.id.et_colprop_autoupload_choosefolder)).getText());
				if(((CheckBox)this.dialog.getDialog().findViewById(R.id.cb_colprop_autoupload_cleanafter)).isChecked()){
					settings.put("sync_upload_deleteafter", "Y");
				}
			} catch (JSONException je){
				je.printStackTrace();
			}
			upload = true;
		}
		// With both options off, an existing config is removed. A folder with no config needs
		// nothing here, yet the save and notify below still run.
		if(download== false && upload==false){
			//Delete sync config for item
			if(this.dialog.syncConfig!=null){
				//Delete syncconfig
				ServiceLocator.getInstance().getCollectionManager().getSyncConfigs().remove(this.dialog.syncConfig);
			}
		} else {
			//Save sync config
			if(this.dialog.syncConfig!=null){
				// Replaces the whole extra, so keys from the old settings that are now unticked
				// disappear.
				this.dialog.syncConfig.setExtra(settings);
			} else {
				// New configs are named by the item id so that findSyncConfig can match them next
				// time. The title is the item name and the code is 3.
				ServiceLocator.getInstance().getCollectionManager().getSyncConfigs().add(
						new ApiResult().setName(this.dialog.item.getId()).setTitle(this.dialog.item.getName()).setCode(3)
							.setExtra(settings));
			}
		}
		ServiceLocator.getInstance().getCollectionManager().saveToDatabase();
		this.dialog.listener.notifyChange(4);	
		this.dialog.dismiss();
	}
}
