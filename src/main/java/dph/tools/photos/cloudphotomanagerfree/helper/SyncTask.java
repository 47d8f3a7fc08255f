/*
 * Runs one sync pass, either at once through runSync or 300 ms later through scheduleSync. The
 * pass rescans recent folders not updated for ten minutes, then for each sync setting in the
 * collection manager's in-memory list queues a download scan, uploads of media files from a local
 * folder, or both, all at priority 0 through CloudDriveService. The settings list is empty until
 * CollectionManager.reloadFromDatabase has filled it.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import android.os.Handler;

import dph.tools.photos.cloudphotomanagerfree.command.ScanFolderCommand;
import dph.tools.photos.cloudphotomanagerfree.command.UploadCommand;
import dph.tools.photos.cloudphotomanagerfree.model.ApiResult;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncTask
{
    public void scheduleSync()
    {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new SyncRunnable(this), 300);
    }

    public void runSync()
    {
        // Priority 0 reads the mobile-data sync setting; with type 1 images are included on Wi-Fi
        // or when that setting is at least 1, and the answer holds for every config in this pass.
        boolean includeImages = ServiceLocator.getInstance().getSettings().canUseNetwork(0, 1);
        ArrayList<MediaFile> fl = ServiceLocator.getInstance().getCollectionManager().getDatabase().getRecentFiles(ServiceLocator.getInstance().getAccount(), 3);
        for (int i = 0; i < fl.size(); i++)
        {
            // The update timestamp is a millisecond time; entries older than 600000 ms (10
            // minutes) are rescanned.
            if (System.currentTimeMillis() - fl.get(i).getUpdateTimestamp() > 600000)
            {
                CloudDriveService.submitAsync(ServiceLocator.getInstance().getContext(),
                        new ScanFolderCommand()
                            .setFolder(fl.get(i))
                            .setPriority(0)
                    );
            }
        }

        ArrayList<ApiResult> syncConfigs = ServiceLocator.getInstance().getCollectionManager().getSyncConfigs();
        for (int i = 0; i < syncConfigs.size(); i++)
        {
            ApiResult syncConfig = syncConfigs.get(i);
            JSONObject extra = syncConfig.getExtra();

            boolean includeVideo = false;

            // Videos are downloaded only when the field is exactly Y; null or any other value
            // leaves them out.
            if (syncConfig.getExtraField("sync_download_videos") != null && syncConfig.getExtraField("sync_download_videos").equals("Y"))
            {
                includeVideo = true;
            }

            // getJsonString gives null for a missing key, hence the check before equals; only Y
            // turns this direction on.
            if (getJsonString(extra, "sync_download") != null && getJsonString(extra, "sync_download").equals("Y"))
            {
                CloudDriveService.submitAsync(ServiceLocator.getInstance().getContext(),
                        new ScanFolderCommand()
                            .setSyncImages(includeImages)
                            .setSyncVideos(includeVideo)
                            .setFolder(new MediaFile()
                            .setId(syncConfigs.get(i).getName())
                            .setName(syncConfigs.get(i).getTitle()))
                            .setPriority(0)
                    );

            }

            if (getJsonString(extra, "sync_upload") != null && getJsonString(extra, "sync_upload").equals("Y"))
            {
                // Read under this exact key; a missing key gives null and no upload is queued.
                String uploadDir = getJsonString(extra, "sync_uploadload_folder");
                boolean deleteAfter = getJsonString(extra, "sync_upload_deleteafter") != null && getJsonString(extra, "sync_upload_deleteafter").equals("Y");

                if (uploadDir != null)
                {
                    File f = new File(uploadDir);
                    // Only the folder's own entries are listed and subfolders are skipped; every
                    // matching file present is queued on each pass, with deleteAfter passed to the
                    // command.
                    if (f.exists() && f.isDirectory())
                    {
                        try
                        {
                            File flist[] = f.listFiles();

                            for (File file : flist)
                            {
                                if (!file.isDirectory() && isMediaFileName(file.getName()))
                                {
                                    CloudDriveService.submitAsync(ServiceLocator.getInstance().getContext(),
                                    new UploadCommand()
                                        .setFilePath(file.getAbsolutePath())
                                        .setFolderId(new MediaFile()
                                            .setId(syncConfigs.get(i).getName())
                                            .setName(syncConfigs.get(i).getTitle()))
                                        .setDeleteAfter(deleteAfter)
                                        .setPriority(0)
                                    );
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                }
            }
        }
    }

    private static boolean isMediaFileName(String param)
    {
        // The extension is the text from the last dot, lowercased: IMG.JPG gives .jpg and matches,
        // a.tar.gz gives .gz and doesn't, and lastIndexOf >= 1 rejects names with no dot or only a
        // leading one, such as .mp4.
        if (param != null && param.lastIndexOf(".") >= 1)
        {
            // Get file extension
            String extPart = param.substring(param.lastIndexOf(".")).toLowerCase();

            if (extPart.equals(".jpg") || extPart.equals(".jpeg"))
                return true;
            else if (extPart.equals(".gif"))
                return true;
            else if (extPart.equals(".mpeg") || extPart.equals(".mp4") || extPart.equals(".mpg") || extPart.equals(".mkv") || extPart.equals(".mov") || extPart.equals(".avi"))
                return true;
        }
        return false;
    }

    private String getJsonString(JSONObject extra, String param)
    {
        try
        {
            // A missing key throws JSONException, which is turned into null.
            return extra.getString(param);
        }
        catch (JSONException e)
        {
        }
        return null;
    }
}
