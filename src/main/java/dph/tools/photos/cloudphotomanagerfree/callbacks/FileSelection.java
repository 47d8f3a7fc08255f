package dph.tools.photos.cloudphotomanagerfree.callbacks;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Screen listener: an item clicked, a change to one file or to the screen (each with an action
 * code), and the screen's items and selected folder.
 */
public abstract class FileSelection {
	abstract public void onItemClick(MediaFile file);
	abstract public void notifyFileChange(MediaFile file, int action);
	abstract public void notifyChange(int action);
	abstract public ArrayList<MediaFile> getItems();
	abstract public MediaFile getSelected();
}
