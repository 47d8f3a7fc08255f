/*
 * Moves each listed file into a folder named "<parent folder name> - Extras" inside that file's
 * own parent folder. Files are handled one at a time through a chain of asynchronous runner
 * callbacks. setFileIds stores the file ids, and beside them each file's path, which is used as
 * its folder id. execute resets the loop state and calls processNext. processNext either moves the
 * file at once or fetches the parent folder so the listeners can find or create the Extras folder.
 * The listeners read and write index, currentFolderId, previousFolderId and folderName on this
 * object.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class ExtraShotsCommand extends CloudOperation {

    /**
     * Parallel to fileIds: entry i is the path of file i, which is used as the id of its parent
     * folder.
     */
    ArrayList<String> folderIds;
    ArrayList<String> fileIds;
    /**
     * Position in both lists. ExtraShotsFolderListener advances it before calling processNext
     * again.
     */
    int index;
    String currentFolderId;
    /**
     * Target folder id for moveFile. It is set by ExtraShotsFolderResultListener and compared with
     * the next file's folder id to skip the lookup.
     */
    String previousFolderId;
    String folderName;

    @Override
    protected void parseParams() {
        fileIds = getCachedStringArray("FILEID_ARR");
        folderIds = getCachedStringArray("FOLDERID_ARR");
    }

    public CloudOperation setFileIds(ArrayList<MediaFile> paths) {
        putFileItems("FILEID_ARR", paths);
        ArrayList<MediaFile> folderIds = new ArrayList<MediaFile>();

        for (int i = 0; i < paths.size(); i++) {
            // The path is wrapped as a MediaFile id so it can be stored with putFileItems in the
            // same way as the file ids.
            folderIds.add(new MediaFile().setId(paths.get(i).getPath()));
        }

        putFileItems("FOLDERID_ARR", folderIds);

        return this;
    }


    @Override
    public void execute() {
        index = 0;
        previousFolderId = null;
        processNext();
    }

    public void processNext() {
        // Once every file is handled, or when the list is empty, listeners get change code 2 and
        // the command finishes.
        if (index >= fileIds.size()) {

            ServiceLocator.getInstance().getListener().notifyChange(2);
            finish();
        } else {

            if (folderIds.get(index).equals(previousFolderId)) {
                moveFile();
            } else {
                currentFolderId = folderIds.get(index);
                getRunner().getFile(currentFolderId, new ExtraShotsFolderListener(this));
            }
        }
    }

    final void moveFile() {
        // Moves file index into previousFolderId, so previousFolderId must be set before this
        // call.
        getRunner().moveFile(new MediaFile().setId(fileIds.get(index)),
                new MediaFile().setId(previousFolderId), new ExtraShotsMoveListener(this));
    }


    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getDescription() {
        // For example, "Extra shots (3/10)" after three of ten files.
        return "Extra shots (" + index + "/" + fileIds.size() + ")";
    }
}
