/*
 * Shows a clipboard of files taken from the shared photo list so they can be moved to another
 * folder. On a fresh start initViews takes the photo list into selection and empties the shared
 * list; after a restore, selection comes back from the state store, where saveState puts it. The
 * grid shows the shared file list with folders first, the mode-4 tools fragment reports to
 * ClipboardActionListener, and back returns the selection to the photo list. finishWithFolder ends
 * the screen with result 9 so that AlbumActivity opens the chosen folder.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.common.ui.base.StateStore;

import dph.tools.photos.cloudphotomanagerfree.ui.AlbumGridFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.MessageFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.ToolsFragment;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFileList;
import dph.tools.photos.cloudphotomanagerfree.model.FolderFirstComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This class controls a screen where selected files are moved to other folders
 */
public class ClipboardActivity extends BaseActivity {

    /**
     * The same instance serves as the base action listener and as the tools fragment's listener.
     */
    FileSelection listener;
    MediaFileList selection;

    AlbumGridFragment photoFragment;
    ToolsFragment clipboardToolsFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clipboard;
    }

    Toolbar toolbar;
    MessageFragment clipboardMessageFragment;
    
    @Override
    protected void initViews() {
        listener = new ClipboardActionListener(this);
        setActionListener(listener);
        
        // Order matters: selection is read from the photo list before that list is replaced with
        // an empty one.
        if (getStateStore().get("SAV_SELECTION") == null) {
            selection = ServiceLocator.getInstance().getPhotoList().copy();
            ServiceLocator.getInstance().getPhotoList().setItems(new ArrayList<MediaFile>());
        } else {
            selection = (MediaFileList) getStateStore().get("SAV_SELECTION").getValue();
        }
        
        toolbar = findViewById(R.id.applicationToolbar);
        toolbar.setCollapsible(true);
        toolbar.setTitle(getString(R.string.Clipboard));
        setSupportActionBar(toolbar);
        photoFragment = new AlbumGridFragment();
        replaceFragment(photoFragment, R.id.album_frame, false);
        clipboardToolsFragment = new ToolsFragment().setListener(listener).setMode(4);
        replaceFragment(clipboardToolsFragment, R.id.tools_frame, false);
        clipboardMessageFragment= new MessageFragment();
        clipboardMessageFragment.setHidden(true);
        replaceFragment(clipboardMessageFragment, R.id.message_frame, false);
        setMessageFragment(clipboardMessageFragment);
        setToolsFragment(clipboardToolsFragment); 
        photoFragment.setListener(new ClipboardRefreshListener(this));
    }

    @Override
    protected void saveState(StateStore state) {
        // Stored under the key initViews checks, so a recreated screen keeps its selection instead
        // of reading the emptied photo list.
        state.put("SAV_SELECTION", selection);
    }

    /**
     * Sorts the list returned by getItems in place with FolderFirstComparator before it is shown.
     */
    final void sortClipboard() {
        ArrayList<MediaFile> newPhotoList = ServiceLocator.getInstance().getFileList().getItems();
        Collections.sort(newPhotoList, new FolderFirstComparator());
        photoFragment.loadItems(newPhotoList);
    }

    final void finishWithFolder(MediaFile folder) {
        ServiceLocator.getInstance().setCurrentItem(folder);  
        // Result 9 together with the folder as current item is the case
        // AlbumActivity.onActivityResult uses to load that folder.
        setResult(9, new Intent());
        finish();
    }

    final void playVideo(MediaFile video) {
        ServiceLocator.getInstance().setCurrentItem(video);
        new MediaFileManager().setMode(1)
                              .setAccount(ServiceLocator.getInstance().getAccount())
                              .setBasePath(ServiceLocator.getInstance().getSettings().getStoragePath())
                              .playVideo(video, getActivityContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the saved selection is put back into the shared photo list, so leaving without
        // a move keeps the user's selection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ServiceLocator.getInstance().getPhotoList().clear();
            ServiceLocator.getInstance().getPhotoList().setItems(selection.getItems());
        }
        return super.onKeyDown(keyCode, event);
    } 

    public void openImage(MediaFile file) {
        ArrayList<MediaFile> all = new ArrayList<MediaFile>();
        all.add(file);
        ServiceLocator.getInstance().setCurrentItem(file);
        // A copy of the whole file list becomes the viewer list, not only the tapped file.
        ServiceLocator.getInstance().getViewerList().setItems(ServiceLocator.getInstance().getFileList().copy().getItems());
        Intent intent = new Intent(this, ImageActivity.class);
        // Request code 0.
        startActivityForResult(intent, 0);
    }
}
