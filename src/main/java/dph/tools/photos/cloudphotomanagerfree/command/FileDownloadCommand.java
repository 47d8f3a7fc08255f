/*
 * Downloads one cloud file, either its thumbnail or its full content, to a temporary path and
 * turns it into local thumbnail and fair bitmaps. Builder setters store the file id, the thumbnail
 * flag and the storage location, and parseParams reads them back. execute derives the tmp, thumb
 * and fair paths, then starts the matching download with ThumbDownloadListener or
 * FileDownloadListener. Both listeners call processDownloadedFile on result 0 and then finish.
 * processDownloadedFile stores the EXIF date, writes the bitmaps, deletes the temporary file and
 * notifies listeners with code 5.
 */
package dph.tools.photos.cloudphotomanagerfree.command;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.helper.ImageUtils;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.io.File;
import java.io.IOException;

public class FileDownloadCommand extends CloudOperation {
    /**
     * Chooses the thumbnail download in execute and the thumbnail-only branch of
     * processDownloadedFile.
     */
    boolean isThumb = false;
    MediaFile photo;
    int type;
    String downloadPath;
    String storageLocation;
    /**
     * thumbPath and fairPath are the outputs. downloadPath is only a temporary file, deleted after
     * a successful decode.
     */
    String thumbPath;
    String fairPath;

    @Override
    protected void parseParams() {
        storageLocation = getString("storagelocation");
        isThumb = getBoolean("thumb");
        photo = new MediaFile().setId(getString("file_id"));
        // The return value is ignored. The call runs before photo.isImage() is read below.
        ServiceLocator.getInstance().getCollectionManager().getDatabase().fileExists(getAccount(), photo);

        // getType() returns this value: 2 for thumbnails and plain files, 3 for full downloads
        // where photo.isImage().
        type = 2;
        if (isThumb) {
            type = 2;
        } else {
            if (photo.isImage()) {
                type = 3;
            }
        }
    }

    public FileDownloadCommand setThumb() {
        putBoolean("thumb", true);
        return this;
    }

    public FileDownloadCommand setFileId(MediaFile file) {
        putString("file_id", file.getId());
        return this;
    }

    public FileDownloadCommand setStorageLocation(String storageLocation) {
        putString("storagelocation", storageLocation);
        return this;
    }

    @Override
    public void execute() {
        // All three paths are built from storageLocation, the account and photo, which parseParams
        // sets.
        downloadPath = MediaFileManager.tmpPath(storageLocation, getAccount(), photo);
        thumbPath = MediaFileManager.thumbPath(storageLocation, getAccount(), photo);
        fairPath = MediaFileManager.fairPath(storageLocation, getAccount(), photo);
        if (isThumb) {
            getRunner().downloadThumbnail(photo, downloadPath, new ThumbDownloadListener(this));
        } else {
            getRunner().downloadFile(photo, downloadPath, new FileDownloadListener(this));
        }
    }

    /**
     * Either Fair or Thumbnail has been just downloaded.
     * The method will process the downloaded file, create a bitmap, save it
     * and notify the listener
     */
    final void processDownloadedFile() {

        try {
            // An IOException while reading EXIF is caught and ignored, so bitmap processing still
            // runs.
            ExifInterface exif = new ExifInterface(downloadPath);
            // TAG_DATETIME is an EXIF string shaped "YYYY:MM:DD HH:MM:SS". RenameCommand later
            // reads it back from the "date" extra field.
            String res = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (res != null && res.length() > 0) {
                FileDao dao = ServiceLocator.getInstance().getCollectionManager().getDatabase();
                boolean exists = dao.fileExists(ServiceLocator.getInstance().getAccount(), photo);
                photo.putExtraField("date", res);

                // The database entry is rewritten by delete then save only when the file is
                // already there. Otherwise the date stays on this in-memory photo only.
                if (exists) {
                    dao.deleteFileTree(ServiceLocator.getInstance().getAccount(), photo);
                    dao.saveFile(ServiceLocator.getInstance().getAccount(), photo);
                }
            }
        } catch (IOException e) {
        }


        if (!isThumb) {
            // The full file is decoded once at PREVIEW_SIZE, and that bitmap is then scaled down
            // to THUMB_SIZE for the thumbnail.
            Bitmap fair = ImageUtils.decodeBitmap(downloadPath, ImageUtils.PREVIEW_SIZE);
            if (fair == null) {
                // On a decode failure the method returns early, with no notification and the
                // temporary file left in place.
                return;
            }

            ImageUtils.saveBitmap(fair, fairPath);

            Bitmap thumb = ImageUtils.scaleBitmap(fair, ImageUtils.THUMB_SIZE);
            ImageUtils.saveBitmap(thumb, thumbPath);
            // EXIF is copied from the downloaded file after each save, so it lands on the bitmap
            // file just written.
            ImageUtils.copyExif(downloadPath, thumbPath);

            ImageUtils.copyExif(downloadPath, fairPath);

            fair.recycle();
            new File(downloadPath).delete();

        } else {
            Bitmap thumb = ImageUtils.decodeBitmap(downloadPath, ImageUtils.THUMB_SIZE);
            if (thumb == null) {
                return;
            }

            ImageUtils.saveBitmap(thumb, thumbPath);
            // An existing fair image is preferred as the EXIF source for the thumbnail.
            if (new File(fairPath).exists()) {
                ImageUtils.copyExif(fairPath, thumbPath);
            } else {
                ImageUtils.copyExif(downloadPath, thumbPath);
            }
            thumb.recycle();
            new File(downloadPath).delete();
        }


        // Code 5 is sent after either branch has written its files.
        ServiceLocator.getInstance().getListener().notifyFileChange(photo, 5);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getKey() {
        // The key joins the file id and the class name, so thumbnail and full downloads of the
        // same file share a key.
        return photo.getId() + getClass().toString();
    }

    @Override
    public String getDescription() {
        return "Downloading: " + photo.getName();
    }
}
