/*
 * Orders MediaFile objects by id, ascending and case-sensitive; a null id or a non-MediaFile
 * argument throws.
 */
package dph.tools.photos.cloudphotomanagerfree.model;

import java.util.Comparator;

public class IdComparator implements Comparator
{
	@Override
	public int compare(Object lhs, Object rhs) {
		return(compareIds((MediaFile)lhs, (MediaFile)rhs));
	}
	
	public int compareIds(MediaFile a, MediaFile b)
	{
		return a.getId().compareTo(b.getId());	
	}
}
