package dph.tools.photos.cloudphotomanagerfree.command;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

public class DownloadOperation extends CloudOperation {
    int type;
    String filePath;
    MediaFile file;
    boolean thumbnail = false;

    /**
     * thumbnail is false when "thumb" is absent, because getBoolean defaults to false.
     */
    @Override
    protected void parseParams() {
        thumbnail = getBoolean("thumb");
        file = new MediaFile().setId(getString("file_id"));
        // fileExists runs before isImage below reads the file.
        ServiceLocator.getInstance().getCollectionManager().getDatabase().fileExists(getAccount(),file);
        filePath = getString("filepath");
        // Type doubles as a rank for permission checks: thumbnails 2, images 3, other full
        // downloads 4.
        type = 2;
        if (thumbnail) {
            type = 2;
        } else {
            type = this.file.isImage()? 3 : 4;
        }
    }


    public DownloadOperation setFilePath(String filePath) {
        putString("filepath",filePath);
        return this;
    }

    public DownloadOperation setFile(MediaFile file) {
        putString("file_id",file.getId());
        return this;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void execute() {
        // Thumbnails use downloadThumbnail and full files use downloadFile; both callbacks only
        // finish the operation.
        if (thumbnail) {
            getRunner().downloadThumbnail(file,filePath,new DownloadDoneCallback(this));
        } else {
           getRunner().downloadFile(file,filePath,new FullDownloadDoneCallback(this));
        }
    }

    @Override
    public String getKey() {
        // Key is the class name plus file id, so repeated downloads of one file share a key.
        return getClass().toString()+file.getId();
    }


    @Override
    public String getDescription() {
        return "Downloading: "+ file.getName();
    }
}
