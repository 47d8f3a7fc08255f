/*
 * Scans one folder. The folder is stored in params only as its id under "file_id" and rebuilt by
 * parseParams as an id-only MediaFile.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Runs listFolder on one folder; ScanFolderCallback receives the items as they are found.
 */
public class ScanFolderOperation extends CloudOperation {

    MediaFile folder;

    ArrayList<MediaFile> results;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void execute() {
        results = new ArrayList<>();
        getRunner().listFolder(folder,new ScanFolderCallback(this));


    }

    @Override
    public String getKey() {
        // Appends the folder object's string form to the class name.
        return getClass().toString()+folder;
    }

    @Override
    public String getDescription() {
        return "Scan folder "+folder.getName();
    }


    public ScanFolderOperation setFolder(MediaFile currentFolder) {
        putString("file_id",currentFolder.getId());
        return this;
    }

    @Override
    protected void parseParams() {
        folder = new MediaFile().setId(getString("file_id"));
    }
}
