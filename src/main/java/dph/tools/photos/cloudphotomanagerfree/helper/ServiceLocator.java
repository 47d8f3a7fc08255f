/*
 * A process-wide singleton that holds state shared by screens and services: context, operation
 * queue, sync task, four media lists, current item, account, settings, collection manager, photo
 * sources and the premium flag. withContext must run before init, because init passes the context
 * to AppSettings.load and OperationQueue, and loadPremiumFlag reads resources through it. Each
 * init step creates a member only when it is missing, so repeated init calls keep the existing
 * objects. setAccount and initCollectionManager together make the collection manager reload from
 * the database once both the account and the manager exist, whichever comes first.
 */
package dph.tools.photos.cloudphotomanagerfree.helper;

import android.content.Context;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.command.OperationQueue;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFileList;
import dph.tools.photos.cloudphotomanagerfree.model.PhotoSource;

import java.util.ArrayList;

public class ServiceLocator {

    Context context;

    /**
     * Created eagerly, so getInstance returns this same object in every caller.
     */
    private static final ServiceLocator instance = new ServiceLocator();

    //operation queue
    OperationQueue queue;

    public OperationQueue getQueue() {
        return queue;
    }

    public void setQueue(OperationQueue queue) {
        this.queue = queue;
    }

    /**
     * Keeps a queue already stored through setQueue, for example one created by CloudDriveService
     * before init ran.
     */
    private void initQueue() {
        if (queue == null) {
            queue = new OperationQueue(context);
        }
    }

    SyncTask syncTask;

    public SyncTask getSyncTask() {
        return syncTask;
    }


    private void initSyncTask() {
        if (syncTask == null) {
            syncTask = new SyncTask();
        }
    }

    FileSelection listener;

    MediaFileList photoList;
    MediaFileList albumList;
    MediaFileList viewerList;
    MediaFileList fileList;

    MediaFile currentItem;

    /**
     * Stays false until loadPremiumFlag runs.
     */
    boolean premium = false;

    CollectionManager collectionManager;

    AppSettings settings;

    PhotoSource provider;

    public MediaFileList getPhotoList() {
        return photoList;
    }

    public MediaFileList getAlbumList() {
        return albumList;
    }

    public MediaFileList getViewerList() {
        return viewerList;
    }

    public MediaFileList getFileList() {
        return fileList;
    }

    private void initLists() {

        if (photoList == null) {
            photoList = new MediaFileList();
        }

        if (albumList == null) {
            albumList = new MediaFileList();
        }

        if (viewerList == null) {
            viewerList = new MediaFileList();
        }

        if (fileList == null) {
            fileList = new MediaFileList();
        }
    }

    public void setCurrentItem(MediaFile currentItem) {
        this.currentItem = currentItem;
    }

    public MediaFile getCurrentItem() {
        return this.currentItem;
    }

    public void setListener(FileSelection listener) {
        this.listener = listener;
    }


    JsonRecord account;

    /**
     * Null clears the field and nothing else. A non-null account is stored as the current account,
     * and the collection manager reloads only if it already exists.
     */
    public void setAccount(JsonRecord account) {

        this.account = account;

        if (account != null){

            ServiceLocator.getInstance().getSettings();
            // Persists the account as the current one, using the context given to withContext;
            // SynchronizationService reads it back through AppSettings.getCurrentAccount when it
            // starts with no account set.
            AppSettings.setCurrentAccount(
                    ServiceLocator.getInstance().getContext(),
                    account
            );

            if (collectionManager != null) {
                collectionManager.reloadFromDatabase();
            }
        }
    }

    public JsonRecord getAccount() {
        return this.account;
    }

    ArrayList<PhotoSource> providers;

    public void setProvider(PhotoSource provider) {
        this.provider = provider;
    }

    public PhotoSource getProvider() {
        return this.provider;
    }

    /**
     * Searches the known sources for one whose data has the same code as the given record; on a
     * miss it returns a new source from PhotoSource.create. The list is created lazily, so the
     * first call starts from an empty list.
     */
    public PhotoSource findOrCreateSource(Context context, JsonRecord data) {
        if (providers == null) {
            providers = new ArrayList<>();
        }
        boolean found = false;

        PhotoSource provider = null;

        for (PhotoSource ps : providers) {
            if (ps.getData().getCode() == data.getCode()) {
                found = true;
                provider = ps;
                break;
            }
        }

        if (found == false) {
            provider = PhotoSource.create(context, data);
        }
        return provider;
    }

    public CollectionManager getCollectionManager() {
        return this.collectionManager;
    }

    public AppSettings getSettings() {
        return this.settings;
    }

    /**
     * The collection manager reloads here only if an account is already set; otherwise setAccount
     * triggers the reload.
     */
    private void initCollectionManager() {
        if (collectionManager == null) {
            collectionManager = new CollectionManager();
            if (account != null) {
                collectionManager.reloadFromDatabase();
            }
        }
    }

    private void initSettings() {
        if (settings == null) {
            settings = new AppSettings();
            // Loads with the context field, so this needs withContext to have run first.
            settings.load(context);
        }
    }

    public ServiceLocator withContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return this.context;
    }

    public void loadPremiumFlag(){

        // The resource value 1 sets premium to true; any other value, for example 0, sets it to
        // false.
        int val = this.context.getResources().getInteger(R.integer.pm);
        if (val == 1){
            premium = true;
        } else {
            premium = false;
        }
    }

    public boolean isPremium() {

        return this.premium;
    }

    public FileSelection getListener() {
        // When no listener is set, each call returns a new DefaultListener that is not stored, so
        // a later setListener takes effect at once.
        if (listener == null) {
            return new DefaultListener(this);
        }
        return this.listener;
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public void init(){

        // Settings load first, and initCollectionManager reloads only if setAccount has already
        // stored an account.
        initSettings();
        initLists();
        initQueue();
        initSyncTask();
        initCollectionManager();
        loadPremiumFlag();
    }
}
