/*
 * Keeps the current account's collection records in three in-memory lists split by code, rebuilt
 * from CollectionDao by reloadFromDatabase and written back by saveToDatabase. loadItems serves a
 * folder's children from the local FileDao when the folder counts as synced and queues background
 * scans through CloudDriveService; recordUpdate edits the recent list and then saves and reloads.
 * The account is fetched from ServiceLocator on every call, so all reads and writes follow
 * whichever account is current at that moment.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import android.util.Log;

import dph.tools.photos.cloudphotomanagerfree.command.ScanFolderCommand;
import dph.tools.photos.cloudphotomanagerfree.command.ScanFolderOperation;
import dph.tools.photos.cloudphotomanagerfree.db.CollectionDao;
import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.model.ApiResult;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Codes: 1 recent, 2 synced, 3 sync settings. The lists are replaced on every reload, so lists
 * taken earlier from the getters go stale.
 */
public class CollectionManager
{
    /**
     * Created once in the constructor and shared through getDatabase, so other code reads files
     * through the same DAO.
     */
    FileDao database;
    ArrayList<ApiResult> syncedItems = new ArrayList<ApiResult>();
    ArrayList<ApiResult> recentItems = new ArrayList<ApiResult>();
    ArrayList<ApiResult> syncConfigs = new ArrayList<ApiResult>();

    public CollectionManager()
    {
        database = new FileDao(ServiceLocator.getInstance().getContext());
    }

    public void saveToDatabase()
    {
        CollectionDao dao = new CollectionDao(ServiceLocator.getInstance().getContext());
        dao.acquireWritableDatabase();

        // Only recent and sync-setting rows are cleared and rewritten from the lists; synced rows
        // (code 2) stay as stored, so after this call the table mirrors the first two lists.
        dao.deleteCollectionsByType(ServiceLocator.getInstance().getAccount(), 1);
        dao.deleteCollectionsByType(ServiceLocator.getInstance().getAccount(), 3);

        for (int i = 0; i < recentItems.size(); i++)
            dao.saveCollection(ServiceLocator.getInstance().getAccount(), recentItems.get(i));
        for (int i = 0; i < syncConfigs.size(); i++)
            dao.saveCollection(ServiceLocator.getInstance().getAccount(), syncConfigs.get(i));

        dao.releaseDatabase();
    }

    public ArrayList<MediaFile> loadItems(MediaFile folder, int apiMode)
    {
        Log.d("CPM_COLL_MGR", "Load");

        ArrayList<MediaFile> filist;
        // A synced folder's children come from the local database, with a null result turned into
        // an empty list so both branches return a list.
        if (isSynced(folder))
        {
            database.acquireReadableDatabase();
            filist = database.getChildFiles(ServiceLocator.getInstance().getAccount(), folder);
            if (filist == null)
                filist = new ArrayList<MediaFile>();
            database.releaseDatabase();

            // Only apiMode 1 also queues a rescan, which fetches thumbnails; other modes just read
            // the database.
            if (apiMode == 1)
            {
                CloudDriveService.submitAsync(ServiceLocator.getInstance().getContext(),
                        new ScanFolderCommand()
                            .setFolder(folder)
                            .setSyncThumbs(true)
                            .setPriority(1)
                        );
            }
        }
        else
        {
            // An unsynced folder returns an empty list at once; with apiMode 1 a
            // ScanFolderOperation is queued, its priority being that same 1.
            if (apiMode == 1)
            {
                CloudDriveService.submitAsync(ServiceLocator.getInstance().getContext(),
                        new ScanFolderOperation()
                            .setFolder(folder)
                            .setPriority(apiMode)
                        );
            }

            filist = new ArrayList<MediaFile>();
        }

        return filist;
    }

    public boolean isSynced(MediaFile file)
    {
        // Already in database
        if (database.fileExists(ServiceLocator.getInstance().getAccount(), file))
            return true;

        // Already scheduled
        for (int i = 0; i < syncedItems.size(); i++)
        {
            // Collection names hold folder ids, as reloadFromDatabase and recordUpdate set them,
            // so the file id is compared with the name.
            if (syncedItems.get(i).getName().equals(file.getId()))
                return true;
        }

        return false;
    }

    /**
     * Marks a recent entry as updated now, adding one when absent, keeps at most four entries,
     * then saves and reloads.
     */
    public void recordUpdate(MediaFile media)
    {
        boolean be = false;

        // Every entry with a matching name is stamped, not only the first; a failed put returns
        // before the save, leaving the database unchanged.
        for (int i = 0; i < recentItems.size(); i++)
        {
            if (recentItems.get(i).getName().equals(media.getId()))
            {
                try
                {
                    recentItems.get(i).getExtra().put("update_timestamp", System.currentTimeMillis());

                    be = true;
                }
                catch (JSONException e)
                {
                    return;
                }
            }
        }

        if (!be)
        {
            try
            {
                JSONObject extra = new JSONObject();
                extra.put("update_timestamp", System.currentTimeMillis());
                recentItems.add(new ApiResult()
                        .setName(media.getId())
                        .setCode(1)
                        .setTitle(media.getName())
                        .setExtra(extra)
                    );
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // One entry is removed per call, so the list drops back to four only when it held at most
        // four before; an entry lacking a timestamp makes getLong throw and the method returns
        // unsaved.
        if (recentItems.size() > 4)
        {
            try
            {
                int targetIndex = 0;
                // targetIndex ends at the last entry whose timestamp is below the first entry's,
                // or 0 if none is; removeIndex ends at the last entry other than media stamped
                // under 5000 ms ago and wins when present. Example at now=10000 with stamps [3000,
                // 1000, 4000, 2000, 10000] and media last: targetIndex goes to 1 then 3, no other
                // entry is recent, so index 3 (stamp 2000) is removed.
                long updateMax = recentItems.get(0).getExtra().getLong("update_timestamp");
                int removeIndex = -1;

                for (int i = 1; i < recentItems.size(); i++)
                {
                    if (recentItems.get(i).getExtra().getLong("update_timestamp") < updateMax)
                        targetIndex = i;

                    if (!recentItems.get(i).getName().equals(media.getId()))
                    {
                        if (System.currentTimeMillis() - recentItems.get(i).getExtra().getLong("update_timestamp") < 5000)
                            removeIndex = i;
                    }
                }

                if (removeIndex < 0)
                    recentItems.remove(targetIndex);
                else
                    recentItems.remove(removeIndex);
            }
            catch (JSONException e)
            {
                return;
            }
        }

        // Saving then reloading replaces all three lists with fresh ones built from the rows just
        // written.
        saveToDatabase();

        reloadFromDatabase();
    }

    public void reloadFromDatabase()
    {
        syncedItems = new ArrayList<ApiResult>();
        recentItems = new ArrayList<ApiResult>();
        syncConfigs = new ArrayList<ApiResult>();

        CollectionDao dao = new CollectionDao(ServiceLocator.getInstance().getContext());
        dao.acquireReadableDatabase();

        // A null result leaves all three lists empty.
        ArrayList<ApiResult> alist = dao.getCollections(ServiceLocator.getInstance().getAccount());
        if (alist != null)
        {
            for (int i = 0; i < alist.size(); i++)
            {
                // Records with any other code are dropped.
                switch (alist.get(i).getCode())
                {
                case 1:
                    // add recent item
                    recentItems.add(alist.get(i));
                    break;

                case 2:
                    // add synced item
                    syncedItems.add(alist.get(i));
                    // Each synced collection is also ensured as a FileDao row with status 200, its
                    // id taken from the name and its name from the title, so isSynced finds it in
                    // the database.
                    MediaFile folder = new MediaFile()
                        .setId(alist.get(i).getName())
                        .setName(alist.get(i).getTitle())
                        .setStatus(200)
                        ;
                    if (!getDatabase().fileExists(ServiceLocator.getInstance().getAccount(), folder))
                        getDatabase().saveFile(ServiceLocator.getInstance().getAccount(), folder);
                    break;

                case 3:
                    // Add sync settings item
                    syncConfigs.add(alist.get(i));
                    break;
                }
            }
        }

        dao.releaseDatabase();
    }

    public ArrayList<ApiResult> getSyncedItems()
    {
        return syncedItems;
    }

    public ArrayList<ApiResult> getRecentItems()
    {
        return recentItems;
    }

    public ArrayList<ApiResult> getSyncConfigs()
    {
        return syncConfigs;
    }

    public FileDao getDatabase()
    {
        return database;
    }
}
