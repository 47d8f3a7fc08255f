package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

import java.util.ArrayList;

/**
 * Selection callbacks for ImageActivity. Only notifyFileChange acts, and only while the activity's
 * imageFragment is non-null.
 */
class ImageActivityListener extends FileSelection {
    final ImageActivity  activity;

    ImageActivityListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public ArrayList<MediaFile> getItems() {
        return null;
    }

    @Override
    public void onItemClick(MediaFile file) {
    }

    @Override
    public void notifyChange(int action) {
        switch (action) {
            default:
                return;
        }
    }

    @Override
    public void notifyFileChange(MediaFile file, int action) {
        if (activity.imageFragment != null) {
            switch (action) {
                // Action 4 updates the fragment with the file and takes it out of the shared
                // viewer list. Action 5 only refreshes, and other actions are ignored.
                case 4:
                    activity.imageFragment.updateItem(file);
                    ServiceLocator.getInstance().getViewerList().removeItem(file);
                    break;
                case 5:
                    activity.imageFragment.refreshAdapter();
                    break;
            }
        }
    }

    @Override
    public MediaFile getSelected() {
        return null;
    }
}
