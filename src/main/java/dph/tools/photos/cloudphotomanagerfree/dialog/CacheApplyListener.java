/*
 * Carries out the cache dialog's choices when OK is pressed. Each option is a separate check of a
 * radio button in the dialog's view. Autosync schedules a sync, and refresh queues a folder scan.
 * Download fetches image files through a MediaFileManager. Delete calls MediaFileManager's delete
 * methods for entries or clears everything. The dialog's item and items fields, set through
 * CacheDialog's setters, supply the folder and its files. After whichever actions ran, the shared
 * listener is told of a change with code 1.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.content.DialogInterface;
import android.widget.RadioButton;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.command.ScanFolderCommand;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

class CacheApplyListener implements DialogInterface.OnClickListener {
		final CacheDialog dialog;
		CacheApplyListener(CacheDialog cacheDialog) {
			this.dialog = cacheDialog;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			//Autosync
			if(((RadioButton)this.dialog.getDialog().findViewById(R.id.rb_cache_autosync_now)).isChecked()){
				// Starts a sync through the sync task.
				ServiceLocator.getInstance().getSyncTask().scheduleSync();
			}
			
			//Refresh list
			if(((RadioButton)this.dialog.getDialog().findViewById(R.id.rb_cache_refresh_list)).isChecked()){
				// The scan targets the dialog's single item, not its items list, so setItem must
				// have been called. The command asks for thumbnails and carries priority 1.
				CloudDriveService.submitPrioritized(ServiceLocator.getInstance().getContext(), new ScanFolderCommand().setFolder(this.dialog.item).setSyncThumbs(true).setPriority(1), true);	
			}
			
			//Download
			if(((RadioButton)this.dialog.getDialog().findViewById(R.id.rb_cache_cat_download)).isChecked()){
				// One manager, in mode 1 with the current account and the storage path from
				// settings, serves both download branches below.
				MediaFileManager mfm = new MediaFileManager().setMode(1).setAccount(ServiceLocator.getInstance().getAccount()).setBasePath(ServiceLocator.getInstance().getSettings().getStoragePath());
				//Selection
				if(((RadioButton)this.dialog.getDialog().findViewById(R.id.rb_cache_cat_download_selection)).isChecked()){
					// The selection branch reads the shared photo list from the ServiceLocator
					// rather than the dialog's own items.
					ArrayList<MediaFile> photolist = ServiceLocator.getInstance().getPhotoList().getItems();
					for(int i=0;i<photolist.size();i++){
						// Only images are fetched; all other entries are skipped.
						if(!photolist.get(i).isImage()) continue;
						mfm.getFairFile(photolist.get(i), true, false);
					}
				}
				//Selected folder
				if(((RadioButton)this.dialog.getDialog().findViewById(R.id.rb_cache_cat_download_folder)).isChecked()){
					// This branch needs setItems to have been called with a non-null list; a null
					// list throws here when this option is chosen.
					for(int i=0;i<this.dialog.items.size();i++){
						if(!this.dialog.items.get(i).isImage()) continue;
						mfm.getFairFile(this.dialog.items.get(i), true, false);
					}
				}
			}
			
			//Delete
			if(((RadioButton)this.dialog.getDialog().findViewById(R.id.rb_cache_cat_delete)).isChecked()){
				//Selection
				if(((RadioButton)this.dialog.getDialog().findViewById(R.id.rb_cache_cat_delete_selection)).isChecked()){
					ArrayList<MediaFile> photolist = ServiceLocator.getInstance().getPhotoList().getItems();
					for(int i=0;i<photolist.size();i++){
						// Unlike download, delete applies to every entry, image or not.
						MediaFileManager.deleteFilesFor(photolist.get(i));
					}
				}
				//Selected folder
				if(((RadioButton)this.dialog.getDialog().findViewById(R.id.rb_cache_cat_delete_folder)).isChecked()){
					for(int i=0;i<this.dialog.items.size();i++){
						MediaFileManager.deleteFilesFor(this.dialog.items.get(i));
					}
				}
				//Everything
				if(((RadioButton)this.dialog.getDialog().findViewById(R.id.rb_cache_cat_delete_all)).isChecked()){
					MediaFileManager.clearAllFiles();
				}
			}
			
			// Runs whether or not any option was checked, including when OK is pressed with
			// nothing selected.
			ServiceLocator.getInstance().getListener().notifyChange(1);
		}
	}
