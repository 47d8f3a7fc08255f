/*
 * Moves a list of file ids into one destination folder. The ids and folder id are stored in the
 * JSON params, and parseParams loads them into fileIds and folderId. moveCurrent then sends the
 * remote move for the id at index.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Moves the listed file ids into folderId one at a time via moveFile; MoveLoopListener
 * receives each result.
 */
public class MoveOperation extends CloudOperation {
    ArrayList<String> fileIds;
    String folderId;
    String targetFolderId;
    int index;

    public MoveOperation setFileIds(ArrayList<MediaFile> fileList) {
        putFileItems("FILEID_ARR",fileList);
        return this;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void execute() {

        moveCurrent();
        index = 0;
    }

    /**
     * Reads fileIds at index, so index must be below fileIds.size(). An empty list makes get throw
     * IndexOutOfBoundsException.
     */
    final void moveCurrent() {
        getRunner().moveFile(new MediaFile().setId(fileIds.get(index)), new MediaFile().setId(folderId), new MoveLoopListener(this));
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getDescription() {
        // E.g. "Move (0/4)" before any result arrives.
        return "Move ("+index+"/" + fileIds.size() + ")";
    }

    public MoveOperation setFolderId(MediaFile dstFolder) {
        putString("FOLDER_ID",dstFolder.getId());
        return this;
    }

    @Override
    protected void parseParams() {
        folderId = getString("FOLDER_ID");
        fileIds = getCachedStringArray("FILEID_ARR");

    }

}
