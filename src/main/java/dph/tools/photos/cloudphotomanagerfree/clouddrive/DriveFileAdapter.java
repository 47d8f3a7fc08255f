package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import com.c.a.drive.DriveHelper;
import com.google.api.services.drive.model.File;
import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;
import dph.tools.photos.cloudphotomanagerfree.model.FileOperations;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Maps FileOperations calls onto DriveHelper calls. Each call overwrites the shared callback or
 * listener field that the result callbacks read, so one adapter carries one pending request at a
 * time.
 */
public class DriveFileAdapter extends FileOperations {

    DriveHelper client;

    @Override
    public void mergeFiles(MediaFile masterFile, final MediaFile clonedFile, final PositionCallback callback) {
        this.callback = callback;
        client.moveFile(masterFile.getId(), clonedFile.getId(), new CopyOrMoveCallback(this));
    }

    @Override
    public void findByName(String folderName, final ItemActionListener listener) {
        this.listener = listener;
        client.getFile(folderName, new ExportCallback(this));
    }

    @Override
    public void copyFileWithCallback(String parentId, MediaFile folder, PositionCallback callback) {
        this.callback = callback;
        client.uploadFile(parentId, folder.getId(), new CopyCallback(this));
    }

    @Override
    public void renameFileWithCallback(MediaFile source, final String folderName, PositionCallback callback) {
        this.callback = callback;
        client.downloadFile(source.getId(), folderName, new ChildFetchCallback(this));
    }

    @Override
    public void untagFile(MediaFile mediaFile, String folderPath, PositionCallback callback) {
        this.callback = callback;
        client.renameFile(mediaFile.getId(), folderPath, new RenameCallback(this));
    }

    @Override
    public void deleteFile(MediaFile mediaFile, final PositionCallback callback) {
        this.callback = callback;
        client.deleteFile(mediaFile.getId(), new EntryFetchCallback(this));
    }

    @Override
    public void renameFile(MediaFile source, final String parent, final ItemActionListener listener) {
        this.listener = listener;
        client.findChild(source.getId(), parent, new DownloadCallback(this));
    }

    @Override
    public void moveFile(MediaFile masterFile, final MediaFile clonedFile, final PositionCallback callback) {
        this.callback = callback;
        client.copyFile(masterFile.getId(), clonedFile.getId(), new MoveCallback(this));
    }

    @Override
    public void tagFile(MediaFile source, final String parent, final PositionCallback callback) {
        this.callback = callback;
        client.downloadThumbnail(source.getId(), parent, new UpdateCallback(this));
    }

    @Override
    public void listFiles(final PositionCallback callback) {
        this.callback = callback;
        client.createRootFolder(new RootCallback(this));
    }

    @Override
    public void linkFiles(MediaFile masterFile, final MediaFile clonedFile, final PositionCallback callback) {
        this.callback = callback;
        client.addParent(masterFile.getId(), clonedFile.getId(), new ReplaceCallback(this));
    }

    @Override
    public void copyFileWithListener(String folderPath, MediaFile source, final ItemActionListener listener) {
        this.listener = listener;
        client.createFolder(folderPath, source.getId(), new ThumbnailCallback(this));
    }

    @Override
    public int countDuplicates(MediaFile source, final ItemActionListener listener) {
        this.listener = listener;
        // Returns whatever listFolder returns; per-file results still arrive later through
        // FileListCallback.
        return client.listFolder(source.getId(), new FileListCallback(this));
    }

    /**
     * Returns this so it chains after construction, as getOperations does.
     */
    public DriveFileAdapter setClient(DriveHelper driveHelper) {
        this.client = driveHelper;
        return this;
    }

    // Builds a MediaFile from the Drive file's metadata
    MediaFile toEntry(File file) {
        // Null in, null out; the progress callbacks pass that null on to the listener.
        if (file == null) return null;
        MediaFile entry = new MediaFile().setName(file.getTitle()).setId(file.getId());
        // Only the first parent is kept as the path; a file with no parents gets no path.
        if (file.getParents().size() > 0) entry.setPath(file.getParents().get(0).getId());
        if (file.getMimeType().equals("application/vnd.google-apps.folder"))
            entry.setStatus(200);
        // If the image date is missing or empty, the isVideo branch is tried next even when
        // isImage holds.
        if (entry.isImage() && file.getImageMediaMetadata() != null &&
                file.getImageMediaMetadata().getDate() != null && file.getImageMediaMetadata().getDate().length() > 0)
            entry.putExtraField("date", file.getImageMediaMetadata().getDate());
        else if (entry.isVideo()) {
            // Duration is stored as milliseconds in decimal text.
            if (file.getVideoMediaMetadata() != null && file.getVideoMediaMetadata().getDurationMillis() != null)
                entry.putExtraField("duration", file.getVideoMediaMetadata().getDurationMillis().toString());
            if (file.getCreatedDate() != null) {
                TimeZone timeZone = Calendar.getInstance().getTimeZone();
                // Built per call because SimpleDateFormat is not thread-safe. The pattern uses
                // colons in the date part, the EXIF date layout, in the device's default time
                // zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                sdf.setTimeZone(timeZone);
                entry.putExtraField("date", sdf.format(new Date(file.getCreatedDate().getValue())));
            }
        }
        // Size is stored as decimal text; with no size the key is left unset.
        if (file.getFileSize() != null)
            entry.putExtraField("size", file.getFileSize().toString());
        return entry;
    }
}
