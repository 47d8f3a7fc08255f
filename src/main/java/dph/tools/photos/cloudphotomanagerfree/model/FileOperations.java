package dph.tools.photos.cloudphotomanagerfree.model;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;

/**
 * Actions on files of one source, as returned by PhotoSource.getOperations. Rename and copy come
 * in an ItemActionListener and a PositionCallback form; countDuplicates both returns an int and
 * takes a listener.
 */
public abstract class FileOperations
{
	public PositionCallback callback;
	public ItemActionListener listener;

	public abstract void listFiles(PositionCallback callback);
	public abstract void deleteFile(MediaFile file, PositionCallback callback);
	public abstract void moveFile(MediaFile source, MediaFile destination, PositionCallback callback);
	public abstract void renameFile(MediaFile source, String name, ItemActionListener listener);
	public abstract void renameFileWithCallback(MediaFile source, String name, PositionCallback callback);
	public abstract void findByName(String name, ItemActionListener listener);
	public abstract int countDuplicates(MediaFile source, ItemActionListener listener);
	public abstract void copyFileWithListener(String name, MediaFile destination, ItemActionListener listener);
	public abstract void copyFileWithCallback(String name, MediaFile destination, PositionCallback callback);
	public abstract void mergeFiles(MediaFile source, MediaFile destination, PositionCallback callback);
	public abstract void tagFile(MediaFile file, String tag, PositionCallback listener);
	public abstract void linkFiles(MediaFile fileA, MediaFile fileB, PositionCallback listener);
	public abstract void untagFile(MediaFile file, String tag, PositionCallback listener);
}
