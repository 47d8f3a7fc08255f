/*
 * Deletes a list of file ids one remote call at a time. The ids come from params via parseParams,
 * and deleteCurrent sets currentFile for the id at index. DeleteCallback updates local state and
 * calls deleteCurrent again until index reaches the end.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class DeleteOperation extends CloudOperation {
    ArrayList<String> fileIds;
    int index;
    MediaFile currentFile;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void execute() {

        deleteCurrent();
        index = 0;
    }

    final void deleteCurrent() {
        // currentFile is loaded from the collection manager's file list first, so the callback
        // removes and reports this same object.
        currentFile = new MediaFile().setId(fileIds.get(index));
        ServiceLocator.getInstance().getCollectionManager().getDatabase().fileExists(getAccount(), currentFile);
        // The remote call gets a fresh id-only MediaFile, while the local cleanup in
        // DeleteCallback uses currentFile.
        getRunner().deleteFile(new MediaFile().setId(fileIds.get(index)), new DeleteCallback(this));
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getDescription() {
        // E.g. "Delete (1/3)" after one of three results.
        return "Delete (" + index + "/" + fileIds.size() + ")";
    }

    public DeleteOperation setFileIds(ArrayList<MediaFile> fileList) {
        putFileItems("FILEID_ARR",fileList);
        return this;
    }

    @Override
    protected void parseParams() {
        fileIds = getCachedStringArray("FILEID_ARR");

    }
}
