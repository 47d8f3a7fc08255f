/*
 * Completes a ScanFolderCommand by reconciling the folder's remote listing with its cached
 * children. Both lists are sorted by id and walked together. Ids found only remotely go through
 * syncFile, ids found only locally are unlinked from the folder, and shared ids are saved again
 * only when the name differs. The folder's timestamp is then rewritten, listeners get code 6 and
 * the command finishes. If any sync flag is set, media for the listed entries is then requested
 * through MediaFileManager.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.IdComparator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.Collections;

/**
 * onFileReceived collects remote entries, tagging each with the scanned folder id. onFinished
 * ends the listing and merges it with the DAO.
 */
class ScanFolderListener implements ItemActionListener {
    final ScanFolderCommand parent;

    ScanFolderListener(final ScanFolderCommand parent) {
        this.parent = parent;
    }

    @Override
    public void onFileReceived(MediaFile file, int requestId) {
        // The path holds the parent folder id, the form ExtraShotsCommand later reads as a folder
        // id.
        file.setPath(parent.folder.getId());
        parent.remoteFiles.add(file);
    }

    @Override
    public void onFinished(int status) {
        // Status 1 finishes the command without touching the database, so that listing is not
        // merged.
        if (status == 1) {
            parent.finish();
            return;
        }

        parent.localFiles = parent.dao.getChildFiles(ServiceLocator.getInstance().getAccount(), parent.folder);
        parent.dao = ServiceLocator.getInstance().getCollectionManager().getDatabase();
        // The writes below fall between acquireWritableDatabase and releaseDatabase, and syncFile
        // saves through the same parent.dao.
        parent.dao.acquireWritableDatabase();
        // The walk compares ids with String.compareTo, so both lists must be sorted in that same
        // order for matching ids to meet.
        Collections.sort(parent.remoteFiles, new IdComparator());
        Collections.sort(parent.localFiles, new IdComparator());

        int localIdx = 0;
        int localSize = parent.localFiles.size();
        int remotIdx = 0;
        int remTotSize = parent.remoteFiles.size();
        while (remotIdx < remTotSize && localIdx < localSize) {

            // Remote [a, c] and local [b, c] trace as: a<b saves a, c>b unlinks b, and then c
            // matches and is checked for a rename.
            int compRes = parent.remoteFiles.get(remotIdx).getId().compareTo(parent.localFiles.get(localIdx).getId());
            if (compRes == 0) {

                // файлы совпадают, но нам нужно сравнить их название - если они не совпадают -
                // произошла операция rename, а значить файл нужно обновить в кеше
                if (!parent.remoteFiles.get(remotIdx).getName().equals(parent.localFiles.get(localIdx).getName())) {
                    // A renamed entry is unlinked and then saved again, so the cache takes the
                    // remote name.
                    parent.dao.unlinkFileFromParent(ServiceLocator.getInstance().getAccount(), parent.localFiles.get(localIdx), parent.folder);
                    parent.syncFile(parent.remoteFiles.get(remotIdx));
                }

                remotIdx++;
                localIdx++;
            } else if (compRes < 0) {
                parent.syncFile(parent.remoteFiles.get(remotIdx));
                remotIdx++;
            } else {
                // A local id missing remotely is unlinked from this folder only.
                parent.dao.unlinkFileFromParent(ServiceLocator.getInstance().getAccount(), parent.localFiles.get(localIdx), parent.folder);
                localIdx++;
            }
        }

        // Once one list is used up, the remaining remote ids are new and the remaining local ids
        // are gone.
        while (remotIdx < remTotSize) {
            parent.syncFile(parent.remoteFiles.get(remotIdx));
            remotIdx++;
        }

        while (localIdx < localSize) {
            // Unlike the unlink inside the loop, this one first stamps the entry with the current
            // time.
            parent.dao.unlinkFileFromParent(ServiceLocator.getInstance().getAccount(), parent.localFiles.get(localIdx).setUpdateTimestamp(System.currentTimeMillis()), parent.folder);
            localIdx++;
        }

        // The folder is stamped with the scan time.
        parent.folder.setUpdateTimestamp(System.currentTimeMillis());
        parent.dao.rewriteFileEntry(ServiceLocator.getInstance().getAccount(), parent.folder);
        parent.dao.releaseDatabase();
        ServiceLocator.getInstance().getListener().notifyFileChange(parent.folder, 6);
        // finish is called before the downloads below are requested.
        parent.finish();

        // Only remoteFiles are considered, so entries unlinked above get no download.
        if ((parent.syncImages || parent.syncThumbs || parent.syncVideos)) {
            MediaFileManager fm = new MediaFileManager()
                    .setMode(1)
                    .setAccount(ServiceLocator.getInstance().getAccount())
                    .setBasePath(ServiceLocator.getInstance().getSettings().getStoragePath());
            for (int i = 0; i < parent.remoteFiles.size(); i++) {
                if (parent.remoteFiles.get(i).isImage() && parent.syncImages) {
                    // When the first call returns null, a second call differing only in its first
                    // flag is made.
                    if (fm.getFairFile(parent.remoteFiles.get(i), false, false) == null) {
                        fm.getFairFile(parent.remoteFiles.get(i), true, false);
                    }
                }
                // Thumbnails are requested for videos as well as images.
                if ((parent.remoteFiles.get(i).isImage() || parent.remoteFiles.get(i).isVideo()) && parent.syncThumbs) {
                    if (fm.getThumbFile(parent.remoteFiles.get(i), false, false) == null) {
                        fm.getThumbFile(parent.remoteFiles.get(i), true, false);
                    }
                }
                if (parent.remoteFiles.get(i).isVideo() && parent.syncVideos) {
                    // Videos are requested without a prior existence check.
                    fm.downloadVideo(parent.remoteFiles.get(i));
                }
            }
        }
    }
}
