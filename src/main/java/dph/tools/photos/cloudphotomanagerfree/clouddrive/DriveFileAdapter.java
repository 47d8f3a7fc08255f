/*
 * Adapts a DriveHelper client to the app's FileOperations contract by turning MediaFile arguments
 * into Drive ids and giving each request its own small callback object. Each operation first
 * stores the caller's PositionCallback or ItemActionListener in a field shared by the whole
 * adapter, then starts the client call. The per-operation callback reads that field later, so the
 * result goes to whatever was stored there when the client reports. Status results are reduced to
 * 0 or 1, while file results pass through toEntry, which turns Drive metadata into MediaFile
 * entries.
 */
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

public class DriveFileAdapter extends FileOperations {

    /**
     * Every operation dereferences this, so setClient must run before any other call.
     */
    DriveHelper client;

    @Override
    public void moveFile(MediaFile file, final MediaFile folder, final PositionCallback callback) {
        // The callback is stored before the client call because MoveCallback reads the field, not
        // a captured argument.
        this.callback = callback;
        client.moveFile(file.getId(), folder.getId(), new MoveCallback(this));
    }

    @Override
    public void getFile(String fileId, final ItemActionListener listener) {
        this.listener = listener;
        client.getFile(fileId, new GetFileCallback(this));
    }

    @Override
    public void uploadFile(String localPath, MediaFile folder, PositionCallback callback) {
        this.callback = callback;
        client.uploadFile(localPath, folder.getId(), new UploadCallback(this));
    }

    @Override
    public void downloadFile(MediaFile source, final String localPath, PositionCallback callback) {
        this.callback = callback;
        client.downloadFile(source.getId(), localPath, new DownloadCallback(this));
    }

    @Override
    public void renameFile(MediaFile mediaFile, String name, PositionCallback callback) {
        this.callback = callback;
        client.renameFile(mediaFile.getId(), name, new RenameCallback(this));
    }

    @Override
    public void deleteFile(MediaFile mediaFile, final PositionCallback callback) {
        this.callback = callback;
        client.deleteFile(mediaFile.getId(), new DeleteCallback(this));
    }

    @Override
    public void findChild(MediaFile folder, final String title, final ItemActionListener listener) {
        this.listener = listener;
        client.findChild(folder.getId(), title, new FindChildCallback(this));
    }

    @Override
    public void copyFile(MediaFile file, final MediaFile folder, final PositionCallback callback) {
        this.callback = callback;
        client.copyFile(file.getId(), folder.getId(), new CopyCallback(this));
    }

    @Override
    public void downloadThumbnail(MediaFile source, final String localPath, final PositionCallback callback) {
        this.callback = callback;
        client.downloadThumbnail(source.getId(), localPath, new ThumbnailCallback(this));
    }

    @Override
    public void checkRootAccess(final PositionCallback callback) {
        this.callback = callback;
        client.checkRootAccess(new RootCallback(this));
    }

    @Override
    public void addParent(MediaFile file, final MediaFile folder, final PositionCallback callback) {
        this.callback = callback;
        client.addParent(file.getId(), folder.getId(), new AddParentCallback(this));
    }

    @Override
    public void createFolder(String folderName, MediaFile parent, final ItemActionListener listener) {
        this.listener = listener;
        client.createFolder(folderName, parent.getId(), new CreateFolderCallback(this));
    }

    @Override
    public int listFolder(MediaFile folder, final ItemActionListener listener) {
        // FileListCallback reads this field for each received file and again for the final status,
        // so it has to be set before the request starts.
        this.listener = listener;
        // Returns whatever listFolder returns; per-file results still arrive later through
        // FileListCallback.
        return client.listFolder(folder.getId(), new FileListCallback(this));
    }

    /**
     * Returns this so that construction and client assignment can be chained in one expression.
     */
    public DriveFileAdapter setClient(DriveHelper driveHelper) {
        this.client = driveHelper;
        return this;
    }

    // Builds a MediaFile from the Drive file's metadata
    MediaFile toEntry(File file) {
        // A null file gives a null entry, which FileListCallback passes straight to
        // onFileReceived.
        if (file == null) return null;
        MediaFile entry = new MediaFile().setName(file.getTitle()).setId(file.getId());
        // Only the first parent's id is kept as the path, and a file with no parents keeps the
        // default path.
        if (file.getParents().size() > 0) entry.setPath(file.getParents().get(0).getId());
        // Folders are recognised by the Drive folder MIME type and marked with status 200, which
        // the rest of the app can test.
        if (file.getMimeType().equals("application/vnd.google-apps.folder"))
            entry.setStatus(200);
        // If the image date is missing or empty, the isVideo branch is tried next even when
        // isImage holds.
        if (entry.isImage() && file.getImageMediaMetadata() != null &&
                file.getImageMediaMetadata().getDate() != null && file.getImageMediaMetadata().getDate().length() > 0)
            entry.putExtraField("date", file.getImageMediaMetadata().getDate());
        else if (entry.isVideo()) {
            // The duration is stored as a millisecond count in string form, for example "5000" for
            // a five-second clip.
            if (file.getVideoMediaMetadata() != null && file.getVideoMediaMetadata().getDurationMillis() != null)
                entry.putExtraField("duration", file.getVideoMediaMetadata().getDurationMillis().toString());
            if (file.getCreatedDate() != null) {
                // The creation time is formatted in the device's default time zone, so the same
                // file can show different date strings on devices set to different zones.
                TimeZone timeZone = Calendar.getInstance().getTimeZone();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                sdf.setTimeZone(timeZone);
                // getValue gives epoch milliseconds, which Date accepts directly.
                entry.putExtraField("date", sdf.format(new Date(file.getCreatedDate().getValue())));
            }
        }
        // The size is stored as a byte count in string form, and is left out when Drive reports
        // none.
        if (file.getFileSize() != null)
            entry.putExtraField("size", file.getFileSize().toString());
        return entry;
    }
}
