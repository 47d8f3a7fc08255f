/*
 * Runs the account list screen. initViews wires the listeners, toolbar and RecyclerView, then
 * loadAccounts fills the adapter from AccountDao after CollectionDao refreshes each account's root
 * folder. signIn keeps a DrivePhotoSource in authenticator so that onActivityResult can pass the
 * sign-in result to AccountSetupResultTask 300 ms later. Choosing an account saves its root as the
 * last folder, sets it as the current account on the ServiceLocator singleton, and replaces this
 * screen with CloudPhotoManagerActivity. onFolderChanged drives the AlbumFolderFragment opened by
 * showSetupFragment and queues a scan for each folder it shows.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.c.a.dialog.GenericDialog;

import dph.tools.photos.cloudphotomanagerfree.adapter.AccountAdapter;
import dph.tools.photos.cloudphotomanagerfree.clouddrive.DrivePhotoSource;
import dph.tools.photos.cloudphotomanagerfree.command.ScanFolderOperation;
import dph.tools.photos.cloudphotomanagerfree.db.AccountDao;
import dph.tools.photos.cloudphotomanagerfree.db.CollectionDao;
import dph.tools.photos.cloudphotomanagerfree.ui.AlbumFolderFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.ChooseCallback;
import dph.tools.photos.cloudphotomanagerfree.ui.MessageFragment;
import dph.tools.photos.cloudphotomanagerfree.helper.CloudDriveService;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.LastFolderStore;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.model.PhotoSource;

import java.util.ArrayList;

/**
 * This class controls the account setup screen where the stored accounts are listed, added and removed.
 */
public class AccountSetupActivity extends BaseActivity {
    /**
     * Assigned in initViews, and updateTitle writes to it, so initViews must run before any title
     * update.
     */
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setup;
    }

    @Override
    protected boolean skipAds() {
        return true;
    }

    @Override
    protected void initViews() {
        // Two separate AccountSetupActionListener instances are made: one for this activity and
        // one on the ServiceLocator singleton, which AlbumActivity later reads through
        // getListener().
        setActionListener(new AccountSetupActionListener(this));
        ServiceLocator.getInstance().setListener(new AccountSetupActionListener(this));

        // Stores null as the last folder; selectAccount later stores the chosen account's root in
        // its place.
        LastFolderStore.saveLastFolder(getActivityContext(), null);
        toolbar = findViewById(R.id.applicationToolbar);
        toolbar.setCollapsible(true);
        toolbar.setTitle(getString(R.string.AccountSetup));
        setSupportActionBar(toolbar);

        rootConfirmListener = new AccountConfirmListener(this);
        accountList = findViewById(R.id.lAccountList);
        accountList.setHasFixedSize(true);
        LinearLayoutManager accountListLayoutManager = new LinearLayoutManager(getActivityContext());
        accountList.setLayoutManager(accountListLayoutManager);
        adapter = new AccountAdapter(getActivityContext());
        accountList.setAdapter(adapter);
        adapter.setListener(new AccountSelectionListener(this));
        // Must come after the adapter is created, because loadAccounts hands the list to adapter.
        loadAccounts();
        
        AccountSetupClickListener addAccountListener = new AccountSetupClickListener(this);
        findViewById(R.id.AccountAddGD).setOnClickListener(addAccountListener);

        setupMessageFragment = new MessageFragment();
        replaceFragment(setupMessageFragment, R.id.message_frame, false);
        updateTitle();
    }

    /**
     * Reads every stored account and runs updateRootFolder on each before the adapter shows the
     * list. An empty list reaches the adapter as it is.
     */
    final void loadAccounts() {
        this.accounts = new AccountDao(getActivityContext()).getAccounts();
        for (int i = 0; i < accounts.size(); i++) {
            new CollectionDao(this).updateRootFolder(accounts.get(i));
        }
        adapter.setItems(accounts);
    }

    RecyclerView accountList;
    AccountAdapter adapter;
    MessageFragment setupMessageFragment;
    ChooseCallback rootConfirmListener;
    ArrayList<JsonRecord> accounts;
    /**
     * Null until signIn runs; onActivityResult ignores results while it is null, and
     * onFolderChanged uses its title for the root fallback.
     */
    PhotoSource authenticator;

    final void signIn() {
        DrivePhotoSource helper = new DrivePhotoSource();
        this.authenticator = helper;
        // Control returns through AccountSetupStepListener.
        helper.launch(getActivityContext(), new AccountSetupStepListener(this));
    }

    /**
     * Kept between confirmDeleteAccount and the dialog's AccountDeleteListener, which is given
     * this activity.
     */
    JsonRecord accountToDelete;

    void selectAccount(JsonRecord account) {
        // root_folder_id is the same key that CloudPhotoManagerActivity checks to decide whether
        // an account still needs a root.
        MediaFile accountRoot = new MediaFile().setId(account.getString("root_folder_id"))
                                               .setName(account.getString("root_folder_name"));
        LastFolderStore.saveLastFolder(getActivityContext(), accountRoot);
        ServiceLocator.getInstance().setAccount(account);
        // Restarts through CloudPhotoManagerActivity, which sends the user on depending on the
        // stored current account.
        openPhotoManager();
    }

    AlbumFolderFragment setupFragment;

    /**
     * Each call puts a new AlbumFolderFragment into album_frame in place of any earlier one; the
     * callback receives the user's choice.
     */
    void showSetupFragment(ChooseCallback callback) {
        setupFragment = new AlbumFolderFragment();
        setupFragment.setReadyListener(new AccountSetupReadyListener(this));
        setupFragment.setCallback(callback);
        replaceFragment(setupFragment, R.id.album_frame, true);
    }

    MediaFile currentFolder;

    /**
     * Same flow as AlbumActivity.loadFolder but with no saved-folder step. A null item falls back
     * to the signed-in source's root, named "/" with status 200.
     */
    public void onFolderChanged(MediaFile item) {
        Log.d("CPM_ACCOUNTSETACTIVITY", "Load");
        if (item != null && currentFolder != null && !item.getId().equals(currentFolder.getId())) {
            ServiceLocator.getInstance().getPhotoList().clear();
        }
        currentFolder = item;
        if (currentFolder == null) {
            currentFolder = new MediaFile().setId(authenticator.getTitle()).setName("/").setStatus(200);
        }

        Log.d("CPM_ACCOUNTSETACTIVITY", currentFolder.getName() + ": " + currentFolder.getId());
        // Queued work is dropped and the fragment emptied before a priority-1 scan of the new
        // folder is submitted.
        ServiceLocator.getInstance().getQueue().clear();
        setupFragment.clearItems();
        CloudDriveService.submitPrioritized(ServiceLocator.getInstance().getContext(), new ScanFolderOperation().setFolder(currentFolder).setPriority(1),
                true);
        setupFragment.showRoot(currentFolder);
        ServiceLocator.getInstance().getCollectionManager().recordUpdate(currentFolder);
        updateTitle();
    }

    private void updateTitle() {
        toolbar.setTitle(getString(R.string.AccountSetup));
    }

    /**
     * Nulls the field so that a second call does nothing.
     */
    final void removeSetupFragment() {
        if (setupFragment != null) {
            removeFragment(setupFragment, R.id.album_frame, true);
            setupFragment = null;
        }
    }

    final void confirmDeleteAccount(JsonRecord deleteAc) {
        this.accountToDelete = deleteAc;
        GenericDialog dialog = new GenericDialog(getActivityContext(), new AccountDeleteListener(this));
        dialog.setLabels(R.string.Confirmation, R.string.DeleteAccountAsk, R.string.Yes, R.string.Cancel)
              .show();
    }

    /**
     * finish() keeps back from returning to account setup.
     */
    public void openPhotoManager() {
        Intent photoManager = new Intent(getActivityContext(), CloudPhotoManagerActivity.class);
        startActivity(photoManager);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results that follow signIn are handled. The task is posted with a 300 ms delay on a
        // Handler for the current thread.
        if (authenticator != null) {
            new Handler().postDelayed(new AccountSetupResultTask(this, requestCode, resultCode, intent), 300L);
        }
    }
}
