/*
 * Holds the state of a batched add-to-folder task. The setters write the folder id and a JSON id
 * array into the params, and parseParams turns them into fields. execute starts at index 0 with
 * addCurrent, and AddFolderCallback calls addCurrent again until the list is done.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Links the listed file ids into folderId one at a time via addParent; AddFolderCallback advances
 * index.
 */
public class AddFolderOperation extends CloudOperation {
    ArrayList<String> fileIds;
    String folderId;
    String parentFolderId;
    int index;

    public AddFolderOperation setFileIds(ArrayList<MediaFile> fileList) {
        putFileItems("FILEID_ARR",fileList);
        return this;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void execute() {

        index = 0;
        addCurrent();
    }

    /**
     * Reads fileIds at index, so index must stay below fileIds.size(). An empty id list makes the
     * first get throw IndexOutOfBoundsException.
     */
    final void addCurrent() {
        getRunner().addParent(new MediaFile().setId(fileIds.get(index)), new MediaFile().setId(folderId), new AddFolderCallback(this));
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getDescription() {
        // Shows how many ids are done, e.g. "Add Folder (2/5)" after two of five results.
        return "Add Folder (" + index + "/" + fileIds.size() + ")";
    }

    public AddFolderOperation setFolderId(MediaFile dstFolder) {
        putString("FOLDER_ID",dstFolder.getId());
        return this;
    }

    @Override
    protected void parseParams() {
        folderId = getString("FOLDER_ID");
        fileIds = getCachedStringArray("FILEID_ARR");

    }

}
