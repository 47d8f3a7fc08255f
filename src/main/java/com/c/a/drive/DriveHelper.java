/*
 * Wraps a Drive API client for an Android screen: connectDrive builds the client from an OAuth2
 * account credential, and each file operation builds a task from that client and runs it at once.
 * Scopes must be added with addScope, and an activity or context set, before connecting, because
 * the credential reads both. With no account name and an activity present, connecting launches the
 * account picker instead, and the host must forward onActivityResult so the chosen name is stored
 * and connectDrive runs again with the saved callback. Every operation returns the task's request
 * id, which progress callbacks echo back with each finished File.
 */
package com.c.a.drive;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.core.cloud.drive.task.AddParentTask;
import com.app.core.cloud.drive.task.CopyFileTask;
import com.app.core.cloud.drive.task.CreateFolderTask;
import com.app.core.cloud.drive.task.DownloadFileTask;
import com.app.core.cloud.drive.task.DriveTask;
import com.app.core.cloud.drive.task.FetchFileTask;
import com.app.core.cloud.drive.task.FindChildByTitle;
import com.app.core.cloud.drive.task.ListFolderTask;
import com.app.core.cloud.drive.task.MoveFileTask;
import com.app.core.cloud.drive.task.RenameFileTask;
import com.app.core.cloud.drive.task.RootAccessCheck;
import com.app.core.cloud.drive.task.ThumbnailDownloadTask;
import com.app.core.cloud.drive.task.TrashFileTask;
import com.app.core.cloud.drive.task.UploadFileTask;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.util.ArrayList;
import java.util.List;

public class DriveHelper {
    /**
     * Kept from the last connectDrive call so the reconnect after the account picker reports to
     * the same caller.
     */
    DriveStatusCallback callback;
    Activity activity;
    Context context;
    /**
     * Null until addScope runs, and passed as-is to the credential.
     */
    List<String> scopes;
    String appName;
    /**
     * Null until connectDrive reaches its build branch; tasks created before that are handed null.
     */
    Drive driveService;
    String accountName;
    private GoogleAccountCredential credential;

    /**
     * Sets both fields, because the picker needs an activity and the client build reads
     * preferences through the context.
     */
    public DriveHelper setActivity(Activity activity) {
        this.activity = activity;
        this.context = activity;
        return this;
    }

    /**
     * Sets only the context; with no activity the picker can't be launched, so connectDrive builds
     * the client even when the account name is empty.
     */
    public DriveHelper setContext(android.content.Context ctx) {
        this.context = ctx;
        return this;
    }

    /**
     * Download tasks, here and for thumbnails, are the only ones marked silent; the other
     * operations keep the task's default.
     */
    public int downloadFile(final String fileId, final String localPath,
                            DriveStatusCallback callback) {
        DriveTask task = new DownloadFileTask().setFileId(fileId)
                .setLocalPath(localPath).setActivity(activity)
                .setDrive(driveService).setStatusCallback(callback)
                .setSilent(true);
        // runTask only calls run, and the request id is read from the same task object afterwards.
        runTask(task);
        return task.getRequestId();
    }

    public int downloadThumbnail(final String fileId, final String localPath,
                                 DriveStatusCallback callback) {
        DriveTask task = new ThumbnailDownloadTask().setFileId(fileId)
                .setLocalPath(localPath).setActivity(activity)
                .setDrive(driveService).setStatusCallback(callback)
                .setSilent(true);
        runTask(task);
        return task.getRequestId();
    }

    /**
     * Listing, child lookup, folder creation and file fetch report through DriveProgressCallback,
     * which can deliver a File result; the other operations report only a status code.
     */
    public int listFolder(final String folderId,
                          DriveProgressCallback callback) {
        DriveTask task = new ListFolderTask().setFolderId(folderId)
                .setActivity(activity).setDrive(driveService)
                .setResultCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    public int copyFile(String fileId, String parentId,
                        DriveStatusCallback callback) {
        DriveTask task = new CopyFileTask().setFileId(fileId)
                .setParentId(parentId).setActivity(activity)
                .setDrive(driveService).setStatusCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    public int moveFile(String fileId, String parentId,
                        DriveStatusCallback callback) {
        DriveTask task = new MoveFileTask().setFileId(fileId)
                .setParentId(parentId).setActivity(activity)
                .setDrive(driveService).setStatusCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    public int addParent(String fileId, String parentId,
                         DriveStatusCallback callback) {
        DriveTask task = new AddParentTask().setFileId(fileId)
                .setParentId(parentId).setActivity(activity).setDrive(driveService)
                .setStatusCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    public int findChild(String parentId, String title,
                         DriveProgressCallback callback) {
        DriveTask task = new FindChildByTitle().setFolderId(parentId)
                .setTitle(title).setActivity(activity).setDrive(driveService)
                .setResultCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    public int createFolder(String title, String parentId,
                            DriveProgressCallback callback) {
        DriveTask task = new CreateFolderTask().setTitle(title)
                .setParentId(parentId).setActivity(activity).setDrive(driveService)
                .setResultCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    public int getFile(String fileId, DriveProgressCallback callback) {
        DriveTask task = new FetchFileTask().setFileId(fileId)
                .setActivity(activity).setDrive(driveService)
                .setResultCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    public int renameFile(String fileId, String title,
                          DriveStatusCallback callback) {
        DriveTask task = new RenameFileTask().setFileId(fileId)
                .setTitle(title).setActivity(activity).setDrive(driveService)
                .setStatusCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    /**
     * Builds a TrashFileTask for the id.
     */
    public int deleteFile(String fileId, DriveStatusCallback callback) {
        DriveTask task = new TrashFileTask().setFileId(fileId)
                .setActivity(activity).setDrive(driveService)
                .setStatusCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    public int uploadFile(String localPath, String parentId,
                          DriveStatusCallback callback) {
        DriveTask task = new UploadFileTask().setLocalPath(localPath)
                .setParentId(parentId).setActivity(activity)
                .setDrive(driveService).setStatusCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    /**
     * Uses the literal id "root" as the file to check.
     */
    public int checkRootAccess(DriveStatusCallback callback) {
        DriveTask task = new RootAccessCheck().setFileId("root")
                .setActivity(activity).setDrive(driveService)
                .setStatusCallback(callback);
        runTask(task);
        return task.getRequestId();
    }

    public void connect(final DriveStatusCallback callback) {
        connectDrive(callback);
    }

    /**
     * Called again from onActivityResult after the picker returns, with the name now set, so the
     * second pass builds the client.
     */
    public void connectDrive(final DriveStatusCallback callback) {

        this.callback = callback;

        // A new credential is built on every call from the current context and scopes.
        credential = GoogleAccountCredential.usingOAuth2(this.context, scopes);
        credential.setSelectedAccountName(this.accountName);

        // A null name becomes empty so the equals check below can't throw on null.
        if (this.accountName == null) {
            this.accountName = "";
        }

        // Without an activity, an empty name falls through to building the client with an empty
        // account name.
        if (this.accountName.equals("") && activity != null) {
            // 789 is the request code that onActivityResult matches to read the chosen account.
            this.activity.startActivityForResult(
                    credential.newChooseAccountIntent(), 789);
        } else {
            credential.setSelectedAccountName(this.accountName);

            Drive.Builder builder = new Drive.Builder(
                    AndroidHttp.newCompatibleTransport(), new GsonFactory(),
                    credential);

            builder.setApplicationName(this.appName);
            // A root URL in the settings points the client at another Drive server.
            String rootUrl = context.getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE).getString("DriveRootUrl", null);
            if (rootUrl != null) builder.setRootUrl(rootUrl);
            this.driveService = builder.build();

            // On this branch 0 is reported right after the build; on the picker branch the caller
            // hears nothing until the reconnect reaches here.
            callback.onStatus(0);
        }
    }

    /**
     * Appends DriveScopes.DRIVE on every call, so calling it twice leaves the same scope listed
     * twice; call it before connecting.
     */
    public void addScope() {
        if (this.scopes == null) {
            this.scopes = new ArrayList<String>();
        }

        this.scopes.add(DriveScopes.DRIVE);
    }

    /**
     * Must be called from the host activity's own onActivityResult; request codes other than the
     * two handled here are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // An OK result reports 0 to the saved callback; any other result builds a fresh
            // credential from the activity and scopes and opens the account picker again.
            case 567:
                if (resultCode == Activity.RESULT_OK) {
                    this.callback.onStatus(0);
                } else {

                    GoogleAccountCredential credential;
                    credential = GoogleAccountCredential.usingOAuth2(
                            this.activity, this.scopes);

                    this.activity.startActivityForResult(credential
                            .newChooseAccountIntent(), 789);
                }
                break;
            case 789:
                // Only an OK result with extras and a non-null account name moves on; then the
                // name is stored and connectDrive repeats, taking the build branch since the name
                // is no longer empty.
                if (resultCode == Activity.RESULT_OK && data != null
                        && data.getExtras() != null) {
                    String accountName = data
                            .getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

                    if (accountName != null) {
                        this.accountName = accountName;
                        this.connectDrive(this.callback);
                    }
                }
                break;
        }
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return this.accountName;
    }

    private static void runTask(DriveTask task) {
        task.run();
    }
}
