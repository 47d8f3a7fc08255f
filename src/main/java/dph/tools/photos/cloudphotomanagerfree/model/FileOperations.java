/*
 * Sets the contract between the screens and a file store: each action names its targets as
 * MediaFile values, ids or local paths, and reports through the callback or listener passed with
 * that same call.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

import dph.tools.photos.cloudphotomanagerfree.callbacks.ItemActionListener;
import dph.tools.photos.cloudphotomanagerfree.callbacks.PositionCallback;

/**
 * Actions on files of one source, as returned by PhotoSource.getOperations. Lookups, listings and
 * new folders report through an ItemActionListener, the other actions through a PositionCallback;
 * listFolder also returns an int.
 */
public abstract class FileOperations
{
	/**
	 * Public slots any holder can read or replace; the actions themselves take their callbacks as
	 * parameters instead.
	 */
	public PositionCallback callback;
	public ItemActionListener listener;

	public abstract void checkRootAccess(PositionCallback callback);
	public abstract void deleteFile(MediaFile file, PositionCallback callback);
	public abstract void copyFile(MediaFile source, MediaFile destination, PositionCallback callback);
	public abstract void findChild(MediaFile folder, String title, ItemActionListener listener);
	public abstract void downloadFile(MediaFile source, String localPath, PositionCallback callback);
	public abstract void getFile(String fileId, ItemActionListener listener);
	public abstract int listFolder(MediaFile folder, ItemActionListener listener);
	public abstract void createFolder(String name, MediaFile destination, ItemActionListener listener);
	public abstract void uploadFile(String localPath, MediaFile destination, PositionCallback callback);
	public abstract void moveFile(MediaFile source, MediaFile destination, PositionCallback callback);
	/**
	 * The parameters named listener on this and the next two actions are PositionCallbacks, not
	 * ItemActionListeners.
	 */
	public abstract void downloadThumbnail(MediaFile file, String localPath, PositionCallback listener);
	public abstract void addParent(MediaFile file, MediaFile folder, PositionCallback listener);
	public abstract void renameFile(MediaFile file, String name, PositionCallback listener);
}
