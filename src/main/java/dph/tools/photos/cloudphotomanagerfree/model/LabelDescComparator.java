/*
 * Orders MediaFile objects by label, descending, by negating the ascending string comparison of
 * their lazily built labels.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

import java.util.Comparator;

public class LabelDescComparator implements Comparator
{
	@Override
	public int compare(Object lhs, Object rhs)
	{
		return(compareLabels((MediaFile)lhs, (MediaFile)rhs));     
	}

	public int compareLabels(MediaFile a, MediaFile b)
	{
	    return a.getLabel().compareTo(b.getLabel()) * -1;
 	}
}
