/*
 * Keeps MediaFile entries in insertion order, matching them by id string; addItem skips ids
 * already present and stores a copy, so later edits to the caller's object, apart from its shared
 * extras, don't reach the list.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

import java.util.ArrayList;

public class MediaFileList
{
	ArrayList<MediaFile> items = new ArrayList<MediaFile>();
	public MediaFileList() {}

	/**
	 * Shallow: the copy gets its own ArrayList but shares the MediaFile objects.
	 */
	public MediaFileList copy()
	{
		MediaFileList copy = new MediaFileList();
		copy.setItems((ArrayList<MediaFile>)(this.getItems().clone()));
		return copy;
	}

	public void addItem(MediaFile item)
	{
		if (!containsItem(item))
			items.add(item.copy());
	}

	public void setItems(ArrayList<MediaFile> items)
	{
		this.items = items;
	}
	
	/**
	 * Removes only the first entry with that id; an entry with a null id throws
	 * NullPointerException.
	 */
	public void removeItem(MediaFile item)
	{
	  	int k, size = items.size();
		
	  	for (k = 0; k < size; k++)
	 	{
	 		if (items.get(k).getId().equals(item.getId()))
	 		{
	 			items.remove(k);
	 			break;
	 		}
	 	}
	}
	
	public void clear()
	{
	  	int k, size = items.size();
		
	  	for (k = 0; k < size; k++)
	 	{
	 		items.remove(0);
	 	}
	}
	
	public boolean containsItem(MediaFile item)
	{
		int k, size = items.size();
		boolean ret = false;
		
		for (k = 0; k < size; k++)
		{
			if (items.get(k).getId().equals(item.getId()))
			{
				ret = true;
				break;
			}
		}
	
		return(ret);
	}
	
	public ArrayList<MediaFile> getItems()
	{
		return this.items;
	}
}
