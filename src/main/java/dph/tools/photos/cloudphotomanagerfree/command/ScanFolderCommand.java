/*
 * Scans one cloud folder, merges its listing into the local database and queues scans of
 * subfolders. Setters store the folder id and three sync flags, and parseParams reads them.
 * execute runs only for a folder already in the database and starts listFolder with
 * ScanFolderListener. That listener collects entries into remoteFiles and, when the listing ends,
 * merges them with localFiles. syncFile saves each new or renamed entry and submits another
 * ScanFolderCommand with this command's priority for a subfolder that needs it.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class ScanFolderCommand extends CloudOperation {

    MediaFile folder;
    FileDao dao;
    /**
     * remoteFiles is filled by ScanFolderListener.onFileReceived, and localFiles is set when the
     * listing finishes.
     */
    ArrayList<MediaFile> remoteFiles;
    ArrayList<MediaFile> localFiles;

    /**
     * Read by ScanFolderListener, which requests fair images, thumbnails or videos after the
     * merge.
     */
    boolean syncImages = false;
    boolean syncVideos = false;
    boolean syncThumbs = false;

    @Override
    protected void parseParams() {
        folder = new MediaFile().setId(getString("FOLDER_ID"));
        syncImages = getBoolean("SYNC_IMG");
        syncVideos = getBoolean("SYNC_VID");
        syncThumbs = getBoolean("SYNC_THUMB");
    }

    public ScanFolderCommand setFolder(MediaFile folderId) {
        putString("FOLDER_ID", folderId.getId());

        return this;
    }

    public ScanFolderCommand setSyncImages(boolean value) {
        putBoolean("SYNC_IMG", value);
        return this;
    }

    public ScanFolderCommand setSyncVideos(boolean value) {
        putBoolean("SYNC_VID", value);
        return this;
    }

    public ScanFolderCommand setSyncThumbs(boolean value) {
        putBoolean("SYNC_THUMB", value);
        return this;
    }


    @Override
    public void execute() {
        // Kept on the command because the listener and syncFile both write through it.
        dao = ServiceLocator.getInstance().getCollectionManager().getDatabase();
        if (!dao.fileExists(ServiceLocator.getInstance().getAccount(), folder)) {
            // папки нет в базе - выходим
            finish();
            return;
        }
        // A fresh list on each run, so entries from an earlier listing are not carried over.
        remoteFiles = new ArrayList<MediaFile>();
        getRunner().listFolder(folder, new ScanFolderListener(this));
    }

    /**
     * The update timestamp marks the last scan. Known isFolder entries get 0 and are rescanned.
     * Unknown ones are rescanned unless their timestamp lies within 14 days: 14*24*60*60*1000 =
     * 1,209,600,000 ms. Other entries are stamped with now and not rescanned.
     */
    public void syncFile(MediaFile file) {
        // Starts at 1, and only the folder branch can leave it there.
        int shouldQueue = 1;
        if (file.isFolder()) {
            if (ServiceLocator.getInstance().getCollectionManager().getDatabase().fileExists(ServiceLocator.getInstance().getAccount(), file)) {
                file.setUpdateTimestamp(0);
            } else {
                // A timestamp 10 days old gives 864,000,000 ms, which is within the limit, so no
                // scan is queued.
                if ((System.currentTimeMillis() - file.getUpdateTimestamp()) <= (14l * 24 * 60 * 60 * 1000)) {
                    shouldQueue = 0;
                }

            }

        } else {
            file.setUpdateTimestamp(System.currentTimeMillis());
            shouldQueue = 0;
        }
        // The entry is saved in every case, before any scan of it is queued.
        dao.saveFile(ServiceLocator.getInstance().getAccount(), file);
        if (shouldQueue != 0) {
            CloudDriveService.submitAsync(ServiceLocator.getInstance().getContext(), new ScanFolderCommand().setFolder(file).setPriority(getPriority()));
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getKey() {
        // The key includes the folder id, so each queued subfolder scan gets its own key.
        return getClass().toString() + folder.getId();
    }

    @Override
    public String getDescription() {
        return "Scan folder ";
    }

}
