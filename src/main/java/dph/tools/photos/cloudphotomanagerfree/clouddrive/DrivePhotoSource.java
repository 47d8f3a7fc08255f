/*
 * Photo source that reaches Drive through one shared DriveHelper client. onInit configures the
 * client from the account record and connects, isAvailable reads loggedIn, and getOperations hands
 * out adapters bound to that same client; both launch paths point the client at an activity before
 * connecting.
 */
package dph.tools.photos.cloudphotomanagerfree.clouddrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.c.a.drive.DriveHelper;
import com.c.a.drive.DriveStatusCallback;
import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;
import dph.tools.photos.cloudphotomanagerfree.model.FileOperations;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.PhotoSource;

/**
 * Photo source backed by one DriveHelper client. isAvailable stays false until the connect started
 * in onInit reports back.
 */
public class DrivePhotoSource extends PhotoSource {

    /**
     * Backs isAvailable; onInit clears it before every connect.
     */
    boolean loggedIn = false;
    /**
     * Created with the source and shared by every adapter and launch, so settings made on it apply
     * to all of them.
     */
    DriveHelper client = new DriveHelper();
    DriveStatusCallback listener;

    @Override
    public void onInit(Context context, JsonRecord account) {
        if (account == null) {
            // Returns before loggedIn is reset, so a load without an account keeps whatever
            // availability the source had.
            Log.e("CPM_CLOUDDRIVEG", "Failed to load. Account null");
            return;
        }
        // Reset before reconnecting so isAvailable reads false until LoginDoneListener sets it
        // again.
        loggedIn = false;
        // The account record's email field names the account that the client uses.
        client.setAccountName(account.getString("email"));
        client.setContext(context);
        client.addScope();
        client.connectDrive(new LoginDoneListener(this));
    }

    @Override
    public boolean isAvailable() {
        return loggedIn;
    }

    @Override
    public FileOperations getOperations() {
        // Each call returns a new adapter sharing this client, so pending callbacks are held per
        // adapter.
        return new DriveFileAdapter().setClient(client);
    }

    @Override
    public String getTitle() {
        // The same fixed title for every drive source; no account data is read.
        return "root";
    }

    public void launch(Activity activity, DriveStatusCallback listener) {
        client.setActivity(activity);
        client.addScope();
        // Stored before connecting because RootFolderCreator reports the saved account through
        // this listener.
        this.listener = listener;
        client.connect(new AuthorizedListener(this));
    }

    @Override
    public void launch(Activity activity, PositionCallback callback) {
        client.setActivity(activity);
        client.addScope();
        // The callback argument is not used; checkRootAccess runs on a new thread.
        new Thread(new ConnectTask(this)).start();
    }

    @Override
    public void onActivityResult(int resultCode, int responseCode, Intent intent) {
        if (client != null) client.onActivityResult(resultCode, responseCode, intent);
    }
}
