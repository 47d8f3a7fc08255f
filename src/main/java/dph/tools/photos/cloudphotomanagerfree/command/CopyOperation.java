/*
 * Copies a list of file ids into one folder, one remote copyFile call at a time. The ids and
 * folder id travel through the JSON params and parseParams loads them into fields. CopyCallback
 * then advances the shared index and calls copyCurrent for each remaining id.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class CopyOperation extends CloudOperation {
    ArrayList<String> fileIds;
    String folderId;
    int index;

    public CopyOperation setFileIds(ArrayList<MediaFile> fileList) {
        putFileItems("FILEID_ARR",fileList);
        return this;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void execute() {

        copyCurrent();
        index = 0;
    }

    final void copyCurrent() {
        getRunner().copyFile(new MediaFile().setId(fileIds.get(index)), new MediaFile().setId(folderId), new CopyCallback(this));
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getDescription() {
        // E.g. "Copy (3/10)" once three copies have reported.
        return "Copy (" + index + "/" + fileIds.size() + ")";
    }

    public CopyOperation setFolderId(MediaFile dstFolder) {
        putString("FOLDER_ID",dstFolder.getId());
        return this;
    }

    @Override
    protected void parseParams() {
        folderId = getString("FOLDER_ID");
        fileIds = getCachedStringArray("FILEID_ARR");

    }

}
