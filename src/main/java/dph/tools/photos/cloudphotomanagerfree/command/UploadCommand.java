/*
 * Uploads one local file into a cloud folder unless a file with the same name is already there.
 * Setters store the path, the folder id and the delete-after flag, and parseParams reads them.
 * execute searches the folder for the file's name through UploadExistsListener. That listener
 * uploads only when no match arrived, and UploadDeleteListener then may remove the local copy.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.io.File;

public class UploadCommand extends CloudOperation {

    String filePath;
    String folderId;
    boolean deleteAfter = false;
    /**
     * Set to true by UploadExistsListener when the name lookup returns a file.
     */
    boolean alreadyExists = false;

    @Override
    protected void parseParams() {
        filePath = getString("file_path");
        folderId = getString("folder_id");
        deleteAfter = getBoolean("delete_after");
    }

    public UploadCommand setFilePath(String filePath) {
        putString("file_path", filePath);
        return this;
    }

    public UploadCommand setFolderId(MediaFile folder) {
        putString("folder_id", folder.getId());
        return this;
    }

    public UploadCommand setDeleteAfter(boolean value) {
        putBoolean("delete_after", value);
        return this;
    }

    @Override
    public void execute() {
        // The upload is decided in UploadExistsListener.onFinished, after the name lookup ends.
        getRunner().findChild(new MediaFile().setId(folderId), new File(filePath).getName(), new UploadExistsListener(this));
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getKey() {
        // Keyed by class and local path, so uploads of the same path to different folders share a
        // key.
        return this.getClass().toString() + filePath;
    }

    @Override
    public String getDescription() {
        return "Uploading: " + filePath;
    }
}
