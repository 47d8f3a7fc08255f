/*
 * Maps a media file to local copies under basePath/accountCode/subfolder/id, returning an existing
 * copy's path or queuing a download through CloudDriveService, and plays, creates, deletes and
 * clears those copies. Instance methods build paths from basePath and account, so setBasePath and
 * setAccount must be called first; the static ones read the storage path and current account from
 * ServiceLocator instead. Videos are named id-name and that path is checked to stay inside the
 * video folder before use. playVideo and DownloadConfirmListener share pendingVideo to carry the
 * file across the confirm dialog.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.c.a.dialog.GenericDialog;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.command.DownloadOperation;
import dph.tools.photos.cloudphotomanagerfree.command.FileDownloadCommand;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.io.File;
import java.io.IOException;

public class MediaFileManager
{
    static String fullDir = "full";
    static String thumbDir = "thumb";
    static String fairDir = "fair";
    static String videoDir = "video";
    static String tmpDir = "tmp";

    private String basePath;
    private JsonRecord account;
    /**
     * Passed as the priority of every fair or thumb download this instance queues; 0 unless
     * setMode changes it.
     */
    private int mode = 0;

    /**
     * One slot: a second playVideo before the first dialog is answered overwrites it.
     */
    MediaFile pendingVideo;

    /**
     * Only builds a string, touching no file; e.g. base /s, account code 7 and id abc give
     * /s/7/tmp/abc.
     */
    public static String tmpPath(String basePath, JsonRecord account, MediaFile file)
    {
        return basePath+"/"+account.getCode()+"/"+tmpDir+"/"+file.getId();
    }

    public static String fairPath(String basePath, JsonRecord account, MediaFile file)
    {
        return basePath+"/"+account.getCode()+"/"+fairDir+"/"+file.getId();
    }

    public static String thumbPath(String basePath, JsonRecord account, MediaFile file)
    {
        return basePath+"/"+account.getCode()+"/"+thumbDir+"/"+file.getId();
    }

    /**
     * Returns the absolute path when the copy exists; otherwise null, and with download set a
     * FileDownloadCommand is queued, so the caller has to ask again once it finishes. first is
     * handed to submitPrioritized unchanged.
     */
    public String getFairFile(MediaFile file, boolean download, boolean first)
    {
        String ret = null;
        File f1 = new File(basePath+"/"+account.getCode()+"/"+fairDir+"/"+file.getId());
        if (f1.exists())
            ret = f1.getAbsolutePath();
        else if (download)
        {
            CloudDriveService.submitPrioritized(ServiceLocator.getInstance().getContext(),
                    new FileDownloadCommand()
                        .setFileId(file)
                        .setStorageLocation(basePath)
                        .setAccount(account)
                        .setPriority(mode),
                        first);
        }
        return ret;
    }

    public String getThumbFile(MediaFile file, boolean download, boolean first)
    {
        String ret = null;
        // Same flow as getFairFile, with setThumb on the command and the thumb folder in the path.
        File f1 = new File(basePath+"/"+account.getCode()+"/"+thumbDir+"/"+file.getId());
        if (f1.exists())
            ret = f1.getAbsolutePath();
        else if (download)
        {
            CloudDriveService.submitPrioritized(ServiceLocator.getInstance().getContext(),
                    new FileDownloadCommand()
                        .setThumb()
                        .setFileId(file)
                        .setStorageLocation(basePath)
                        .setAccount(account)
                        .setPriority(mode),
                        first);
        }
        return ret;
    }

    private static boolean isInsideDirectory(File dir, File f)
    {
        try
        {
            // Canonical paths resolve .. and symbolic links, and the added separator stops a
            // sibling such as video2 matching video. E.g. id abc with name /../../x gives
            // video/abc-/../../x, which resolves to x in the account folder and is rejected. A
            // path that can't be canonicalised counts as outside.
            return f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public void downloadVideo(MediaFile file)
    {
        File f1 = new File(basePath+"/"+account.getCode()+"/"+videoDir+"/"+file.getId()+"-"+file.getName());
        if (!isInsideDirectory(new File(basePath+"/"+account.getCode()+"/"+videoDir), f1))
            return;
        // Nothing is queued when the path escapes the video folder or the file already exists.
        if (!f1.exists())
        {
            CloudDriveService.submitAsync(ServiceLocator.getInstance().getContext(),
                    new DownloadOperation()
                        .setFile(file)
                        .setFilePath(f1.getAbsolutePath())
                        .setPriority(1)
                    );
        }
    }

    public void playVideo(MediaFile file, Activity activity)
    {
        File f1 = new File(basePath+"/"+account.getCode()+"/"+videoDir+"/"+file.getId()+"-"+file.getName());
        if (!isInsideDirectory(new File(basePath+"/"+account.getCode()+"/"+videoDir), f1))
        {
            Toast.makeText(activity, activity.getString(R.string.VideoFilePlayFailed), Toast.LENGTH_SHORT).show();
            return;
        }
        if (f1.exists())
        {
            try
            {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // The file is opened through a file URI with type video/mpeg; if no app handles
                // the intent a toast is shown instead.
                intent.setDataAndType(Uri.fromFile(f1), "video/mpeg");

                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(activity, activity.getString(R.string.VideoFilePlayFailed), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // Stored before the dialog so DownloadConfirmListener can pass it to downloadVideo on
            // confirm.
            pendingVideo = file;
            new GenericDialog(activity, new DownloadConfirmListener(this))
                .setLabels(R.string.VideoFile, R.string.VideoFileConfirmDownload, R.string.Download, R.string.Cancel)
                .show();
        }
    }

    public MediaFileManager setMode(int mode)
    {
        this.mode = mode;

        return this;
    }

    public MediaFileManager setBasePath(String path)
    {
        basePath = path;

        return this;
    }

    public MediaFileManager setAccount(JsonRecord item)
    {
        account = item;

        return this;
    }

    public static void ensureDirectories(Context ctx)
    {
        String basePath = ServiceLocator.getInstance().getSettings().getStoragePath();
        // With no current account nothing is created.
        if (ServiceLocator.getInstance().getAccount() == null)
            return;

        String accountCode = String.valueOf(ServiceLocator.getInstance().getAccount().getCode());

        // mkdir creates one level only, so the account folder must come before its subfolders; its
        // result is ignored, so a missing base path leaves every folder uncreated without any
        // error.
        if (!new File(basePath+"/"+accountCode+"/").exists())
        {
            File f1 = new File(basePath+"/"+accountCode+"/");
            f1.mkdir();
        }

        if (!new File(basePath+"/"+accountCode+"/"+fullDir).exists())
        {
            File f1 = new File(basePath+"/"+accountCode+"/"+fullDir);
            f1.mkdir();
        }

        if (!new File(basePath+"/"+accountCode+"/"+thumbDir).exists())
        {
            File f1 = new File(basePath+"/"+accountCode+"/"+thumbDir);
            f1.mkdir();
        }

        if (!new File(basePath+"/"+accountCode+"/"+fairDir).exists())
        {
            File f1 = new File(basePath+"/"+accountCode+"/"+fairDir);
            f1.mkdir();
        }

        if (!new File(basePath+"/"+accountCode+"/"+tmpDir).exists())
        {
            File f1 = new File(basePath+"/"+accountCode+"/"+tmpDir);
            f1.mkdir();
        }

        if (!new File(basePath+"/"+accountCode+"/"+videoDir).exists())
        {
            File f1 = new File(basePath+"/"+accountCode+"/"+videoDir);
            f1.mkdir();
        }
    }

    /**
     * Removes the fair, thumb and tmp copies and the id-name video; the full folder is not
     * touched, and the video path is deleted only when it stays inside the video folder.
     */
    public static void deleteFilesFor(MediaFile media)
    {
        File f1 = new File(ServiceLocator.getInstance().getSettings().getStoragePath()+"/"+
                ServiceLocator.getInstance().getAccount().getCode()+"/"+fairDir+"/"+media.getId());
        if (f1.exists())
            f1.delete();
        f1 = new File(ServiceLocator.getInstance().getSettings().getStoragePath()+"/"+
                ServiceLocator.getInstance().getAccount().getCode()+"/"+thumbDir+"/"+media.getId());
        if (f1.exists())
            f1.delete();
        f1 = new File(ServiceLocator.getInstance().getSettings().getStoragePath()+"/"+
                ServiceLocator.getInstance().getAccount().getCode()+"/"+tmpDir+"/"+media.getId());
        if (f1.exists())
            f1.delete();
        // Videos are stored as "<id>-<name>"
        f1 = new File(ServiceLocator.getInstance().getSettings().getStoragePath()+"/"+
                ServiceLocator.getInstance().getAccount().getCode()+"/"+videoDir+"/"+media.getId()+"-"+media.getName());
        if (isInsideDirectory(new File(ServiceLocator.getInstance().getSettings().getStoragePath()+"/"+
                ServiceLocator.getInstance().getAccount().getCode()+"/"+videoDir), f1) && f1.exists())
            f1.delete();
    }

    /**
     * Deletes plain files in the fair, thumb and video folders of the current account; subfolders
     * and the tmp and full folders are left, and a folder for which listFiles returns null is
     * skipped.
     */
    public static void clearAllFiles()
    {
        File fileFair[], fileThumb[], fileVideo[];

        fileFair = new File(ServiceLocator.getInstance().getSettings().getStoragePath()+"/"+
                ServiceLocator.getInstance().getAccount().getCode()+"/"+fairDir+"/").listFiles();
        if (fileFair != null)
        {
            for (int i = 0; i < fileFair.length; i++)
            {
                if (fileFair[i].isFile())
                    fileFair[i].delete();
            }
        }

        fileThumb = new File(ServiceLocator.getInstance().getSettings().getStoragePath()+"/"+
                ServiceLocator.getInstance().getAccount().getCode()+"/"+thumbDir+"/").listFiles();
        if (fileThumb != null)
        {
            for (int i = 0; i < fileThumb.length; i++)
            {
                if (fileThumb[i].isFile())
                    fileThumb[i].delete();
            }
        }

        fileVideo = new File(ServiceLocator.getInstance().getSettings().getStoragePath()+"/"+
                ServiceLocator.getInstance().getAccount().getCode()+"/"+videoDir+"/").listFiles();
        if (fileVideo != null)
        {
            for (int i = 0; i < fileVideo.length; i++)
            {
                if (fileVideo[i].isFile())
                    fileVideo[i].delete();
            }
        }
    }
}
