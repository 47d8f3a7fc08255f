/*
 * Raw comparator for MediaFile lists: folders sort ahead of files, and within each group
 * String.compareTo orders names case-sensitively, so Zoo comes before apple.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

import java.util.Comparator;

/**
 * Folders (2xx statuses) first, then ascending name in each group; names must be non-null.
 */
public class FolderFirstComparator implements Comparator
{
	@Override
	public int compare(Object lhs, Object rhs) {
		// An element that is not a MediaFile throws ClassCastException here.
		return(compareFoldersFirstThenName((MediaFile)lhs, (MediaFile)rhs));     
	}

	public int compareFoldersFirstThenName(MediaFile a, MediaFile b)
	{
		int ret = 0;

		if (a.isFolder() && (!b.isFolder()))
		{
			ret = -1;
		}
		else if ((!a.isFolder()) && b.isFolder())
		{
			ret = 1;
		}
		else
		{
			ret = a.getName().compareTo(b.getName());
		}

		return(ret);
	}
}
