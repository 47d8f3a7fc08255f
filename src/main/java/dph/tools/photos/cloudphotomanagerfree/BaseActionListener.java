/*
 * BaseActivity registers one of these with ServiceLocator, so everything listening through the
 * locator reaches whichever FileSelection the current screen passed to setActionListener. Only
 * notifyChange adds work of its own before it delegates.
 */
package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * The global listener forwards every call to the owning activity's actionListener. notifyChange
 * refreshes the shared fragments first.
 */
class BaseActionListener extends FileSelection {
	final BaseActivity activity;

    BaseActionListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onItemClick(MediaFile item) {
        // The subclass must call setActionListener before the first event arrives. SearchActivity
        // does this in initViews.
        activity.actionListener.onItemClick(item);
    }

	@Override
    public void notifyFileChange(MediaFile item, int action) {
        activity.actionListener.notifyFileChange(item, action);
    }

	@Override
    public ArrayList<MediaFile> getItems() {
        return activity.actionListener.getItems();
    }

	@Override
    public MediaFile getSelected() {
        return activity.actionListener.getSelected();
    }

	@Override
    public void notifyChange(int action) {
        // Fragment updates by action: 0, 2 and 5 update the tool buttons and refresh messages, 1
        // updates the buttons only, 3 refreshes the navigation fragment if present, and 4
        // refreshes messages only. Any other code touches no fragment.
        if (activity.toolsFragment != null) {
            if (activity.toolsFragment != null) {
                switch (action) {
                    case 0:
                        activity.toolsFragment.updateButtons();
                        activity.messageFragment.refresh();
                        break;
                    case 1:
                        activity.toolsFragment.updateButtons();
                        break;
                    case 2:
                        activity.toolsFragment.updateButtons();
                        activity.messageFragment.refresh();
                        break;
                    case 3:
                        if (activity.extraFragment != null) {
                            activity.extraFragment.refresh();
                        }
                        break;
                    case 4:
                        activity.messageFragment.refresh();
                        break;
                    case 5:
                        activity.toolsFragment.updateButtons();
                        activity.messageFragment.refresh();
                        break;
                }
            }
        }
        // Runs whether or not toolsFragment is set, so the screen's own listener sees every action
        // code after the shared fragments.
        activity.actionListener.notifyChange(action);
    }
}
