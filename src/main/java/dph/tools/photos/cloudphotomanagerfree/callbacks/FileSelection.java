package dph.tools.photos.cloudphotomanagerfree.callbacks;

import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * Item list with a selection; items can be removed by file or by position.
 */
public abstract class FileSelection {
	abstract public void removeItem(MediaFile file);
	abstract public void insertItem(MediaFile file, int position);
	abstract public void removeAt(int position);
	abstract public ArrayList<MediaFile> getItems();
	abstract public MediaFile getSelected();
}
