/*
 * Creates a named folder under a parent only when findChild does not already return it. The parent
 * id and name are stored in params and read back into fields by parseParams before execute uses
 * them.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

/**
 * Two steps: findChild on the parent with folderName, then, if that yields no item,
 * CreateFolderCallback calls createFolder.
 */
public class CreateFolderOperation extends CloudOperation {

    String parentFolderId;
    String folderName;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void execute() {

        getRunner().findChild(new MediaFile().setId(parentFolderId), folderName, new CreateFolderCallback(this));

    }

    @Override
    public String getKey() {
        // Built from the class and folder name only, e.g. "class
        // dph.tools.photos.cloudphotomanagerfree.command.CreateFolderOperation" followed by
        // "Trips". The parent folder is not part of the key.
        return getClass().toString() + folderName;
    }

    @Override
    public String getDescription() {
        return "Create folder";
    }


    public CreateFolderOperation setParentFolderId(MediaFile parentFolder) {
        putString("PARENT_FOLDER_ID",parentFolder.getId());
        return this;
    }

    public CreateFolderOperation setFolderName(String folderName) {
        putString("FOLDER_NAME",folderName);
        return this;
    }

    @Override
    protected void parseParams() {
        parentFolderId = getString("PARENT_FOLDER_ID");
        folderName = getString("FOLDER_NAME");

    }
}
