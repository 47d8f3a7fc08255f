/*
 * Runs the main album screen for the current account. initViews launches the account's source only
 * on a fresh start, then places a grid, navigation pane, tools bar and message area in their
 * frames. loadFolder is the central path: it decides which folder to show, clears queued work,
 * refills the grid from the collection manager, records the visit, refreshes the toolbar and saves
 * the folder as the last one. Menu items open settings, cache, accounts or folder properties.
 * onActivityResult reloads settings and the grid, then loads the folder another screen left as
 * current item when the result code is 9, and otherwise calls loadFolder(null).
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.c.a.premium.FragmentUtils;
import com.c.a.dialog.GenericDialog;

import dph.tools.photos.cloudphotomanagerfree.dialog.CacheDialog;
import dph.tools.photos.cloudphotomanagerfree.dialog.CollectionPropertiesDialog;
import dph.tools.photos.cloudphotomanagerfree.ui.AlbumGridFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.MessageFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.NavigationFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.ToolsFragment;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.ApiResult;
import dph.tools.photos.cloudphotomanagerfree.model.LastFolderStore;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * This class controls the main application screen.
 */
public class AlbumActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    /**
     * Null until loadFolder runs; initViews passes it on only when it is already set.
     */
    MediaFile currentFolder;
    Toolbar toolbar;
    NavigationFragment navigationFragment;
    ToolsFragment albumToolsFragment;
    MessageFragment albumMessageFragment;
    AlbumGridFragment photoFragment;

    @Override
    protected void initViews() {
        // The source is launched only when the state store holds no STATESAVE_FLAG entry.
        if (getStateStore().get("STATESAVE_FLAG") == null) {
            ServiceLocator.getInstance().findOrCreateSource(getActivityContext(), ServiceLocator.getInstance().getAccount())
                          .launch(getActivityContext(), new AlbumNoopListener(this));
        }
        setActionListener(new AlbumActionListener(this));
        toolbar = findViewById(R.id.applicationToolbar);
        toolbar.setCollapsible(true);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        photoFragment = new AlbumGridFragment();
        photoFragment.setListener(new AlbumResetListener(this));
        replaceFragment(photoFragment, R.id.album_frame, false);
        navigationFragment = new NavigationFragment();
        // The navigation and tools fragments report to the listener held by ServiceLocator, not to
        // the AlbumActionListener set above.
        navigationFragment.setCallback(ServiceLocator.getInstance().getListener());
        if (currentFolder != null) {
            navigationFragment.setSelectedItem(currentFolder);
        }
        replaceFragment(navigationFragment, R.id.navigation_frame, false);
        albumToolsFragment = (new ToolsFragment()).setListener(ServiceLocator.getInstance().getListener())
                                              .setItem(currentFolder)
                                              .setMode(0)
                                              .setColumnLayout(R.string.album_tools_layout, this);
        replaceFragment(albumToolsFragment, R.id.tools_frame, false);

        albumMessageFragment = new MessageFragment();
        replaceFragment(albumMessageFragment, R.id.message_frame, false);

        // Registers the three fragments with the base class under their roles.
        setMessageFragment(albumMessageFragment);
        setToolsFragment(albumToolsFragment);
        setExtraFragment(navigationFragment);
    }

    /**
     * Folder resolution order: the given item, then the last saved folder, then the name of the
     * first root collection item used as an id, then the provider title as root "/". The photo list
     * is cleared only when switching between two known folders with different ids.
     */
    public void loadFolder(MediaFile item) {
        Log.d("CPM_ALBUMACTIVITY", "Load");
        if (item != null && currentFolder != null && !item.getId().equals(currentFolder.getId())) {
            ServiceLocator.getInstance().getPhotoList().clear();
        }
        // A non-null item is used as given; a null one goes through the fallbacks below.
        currentFolder = item;
        if (currentFolder == null) {
            currentFolder = LastFolderStore.loadLastFolder(getApplicationContext());
        }
        if(currentFolder == null){
            if(ServiceLocator.getInstance().getCollectionManager().getSyncedItems().size()>0){
                // Example: when synced items exist, the first one's name becomes the id and the
                // name stays empty, so the fileExists step below runs.
                currentFolder = new MediaFile().setId(ServiceLocator.getInstance().getCollectionManager().getSyncedItems().get(0).getName());
            }else{
                currentFolder = new MediaFile().setId(ServiceLocator.getInstance().getProvider().getTitle()).setName("/").setStatus(200);
            }
        }
        // Folders built from an id alone have no name. In that case fileExists loads the entry
        // before the title is shown.
        if(currentFolder.getName()==null || currentFolder.getName().equals("")){
            ServiceLocator.getInstance().getCollectionManager().getDatabase().fileExists(ServiceLocator.getInstance().getAccount(), currentFolder);
        }
        
        Log.d("CPM_ALBUMACTIVITY", currentFolder.getName() + ": " + currentFolder.getId());
        // The queue is cleared before the grid is refilled from loadItems for this folder, with 1
        // as the second argument.
        ServiceLocator.getInstance().getQueue().clear();
        photoFragment.clearItems();
        photoFragment.loadItems(ServiceLocator.getInstance().getCollectionManager().loadItems(currentFolder, 1));
        ServiceLocator.getInstance().getCollectionManager().recordUpdate(currentFolder);
        // Saving the folder makes it the fallback for the next loadFolder(null), for example after
        // returning from settings.
        updateToolbarTitle();
        navigationFragment.setSelectedItem(currentFolder);
        LastFolderStore.saveLastFolder(this, currentFolder);
    }

    /**
     * Only items whose isImage() is true go into the viewer list. The argument becomes the
     * selected file.
     */
    public void openImage(MediaFile image) {
        ArrayList<MediaFile> all = photoFragment.getItems();
        ArrayList<MediaFile> images = new ArrayList<MediaFile>();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).isImage()) {
                images.add(all.get(i));
            }
        }
        // The argument becomes the current item even if it is not an image; in that case it is
        // missing from the viewer list.
        ServiceLocator.getInstance().setCurrentItem(image);
        ServiceLocator.getInstance().getViewerList().setItems(images);
        Intent intent = new Intent(AlbumActivity.this, ImageActivity.class);
        // Request code 0; the result comes back through onActivityResult, which reloads a folder.
        startActivityForResult(intent, 0);
    }

    /**
     * The properties icon shows whether the current folder's id matches an entry in the
     * folders' sync settings. The menu view is null until the menu has been inflated.
     */
    final void updateToolbarTitle() {
        if (currentFolder != null) {
            toolbar.setTitle(currentFolder.getName());
            ActionMenuItemView collectionMode = toolbar.findViewById(R.id.menu_CollectionProperty);
            if (collectionMode != null) {
                // Example: a folder with id "abc" and a sync config named "abc" gets the
                // import/export icon; otherwise it gets the settings icon.
                if (containsFolder(ServiceLocator.getInstance().getCollectionManager().getSyncConfigs(), currentFolder)) {
                    collectionMode.setIcon(getResources().getDrawable(R.drawable.ic_action_import_export));
                } else {
                    collectionMode.setIcon(getResources().getDrawable(R.drawable.ic_action_settings));
                }
            }
        }

    }

    /**
     * Compares config names against the folder id, not its name. An empty list gives false.
     */
    private static boolean containsFolder(ArrayList<ApiResult> queue, MediaFile folder) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getName().equals(folder.getId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu of this layout.
        // Adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_album, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item not listed goes to the base class, and its answer is returned.
        boolean handled = true;
        switch (item.getItemId()) {
        case R.id.menu_AppSettings:
            openSettings();
            break;
        case R.id.menu_Cache:
            openCache();
            break;
        case R.id.menu_Account:
            openAccounts();
            break;
        case R.id.menu_CollectionProperty:
            showProperties();
            break;
        default:
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void showProperties() {
        CollectionPropertiesDialog properties = new CollectionPropertiesDialog();
        // The properties dialog reports to the shared ServiceLocator listener and edits the
        // current folder.
        properties.setListener(ServiceLocator.getInstance().getListener()).setItem(currentFolder);
        FragmentUtils.showEditNameDialog(getActivityContext(), properties);
    }

    private void openAccounts() {
        // A non-empty status text means queued work is still running. The user is then asked
        // before leaving and can cancel all of it through AlbumAccountSetupListener.
        String syncText = ServiceLocator.getInstance().getQueue().getStatusText();
        if (syncText != null && syncText.length() > 0) {
            GenericDialog dialog = new GenericDialog(this, new AlbumAccountSetupListener(this));
            dialog.setLabels(R.string.OperationInProgress, R.string.AccountsOperationInProgress, R.string.OperationCancelAll, R.string.Cancel)
                  .show();
        } else {
            // With an idle queue the screen switches straight to account setup and finishes, so
            // back does not return here.
            Intent openAccounts = new Intent(getActivityContext(), AccountSetupActivity.class);
            startActivity(openAccounts);
            finish();
        }

    }

    private void openSettings() {
        Intent intent = new Intent(this, AppSettingsActivity.class);
        startActivityForResult(intent, 0);
    }

    private void openCache() {
        CacheDialog dialog = new CacheDialog();
        // The cache dialog gets the current folder and the items held by the shared listener.
        dialog.setItem(currentFolder).setItems(ServiceLocator.getInstance().getListener().getItems());
        FragmentUtils.showEditNameDialog(getActivityContext(), dialog);
    }

    final void playVideo(MediaFile video) {
        // The video also becomes the current item before a mode-1 MediaFileManager plays it from
        // the account's storage path.
        ServiceLocator.getInstance().setCurrentItem(video);
        new MediaFileManager().setMode(1)
                             .setAccount(ServiceLocator.getInstance().getAccount())
                             .setBasePath(ServiceLocator.getInstance().getSettings().getStoragePath())
                             .playVideo(video, getActivityContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result task is deferred only when a provider exists; the clean-up below always runs
        // at once.
        if (ServiceLocator.getInstance().getProvider() != null) {
            new Handler().postDelayed(new AlbumActivityResultTask(this, requestCode, resultCode, intent), 300L);
        }
        // The viewer list and queue are emptied and settings reread before the grid reloads.
        ServiceLocator.getInstance().getViewerList().clear();
        ServiceLocator.getInstance().getQueue().clear();
        ServiceLocator.getInstance().getSettings().load(this);
        photoFragment.reload();

        // Result code 9 is what ClipboardActivity.finishWithFolder sets after storing the chosen
        // folder as current item. Any other result, including a cancel, falls back through
        // loadFolder(null) to the last saved folder.
        if (resultCode == 9) {
            loadFolder(ServiceLocator.getInstance().getCurrentItem());
        } else {
            loadFolder(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves to the folder given by getPath(), used as an id, but only if fileExists
        // succeeds. Otherwise the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFolder != null && currentFolder.getPath() != null) {
            // on back
            MediaFile folderToSwitch = new MediaFile().setId(currentFolder.getPath());
            if (ServiceLocator.getInstance().getCollectionManager().getDatabase().fileExists(ServiceLocator.getInstance().getAccount(), folderToSwitch)) {
                loadFolder(folderToSwitch);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
