package dph.tools.photos.cloudphotomanagerfree.model;

import java.util.Comparator;

/**
 * 2xx statuses first, then ascending name in each group; names must be non-null.
 */
public class SuccessFirstComparator implements Comparator
{
	@Override
	public int compare(Object lhs, Object rhs) {
		return(compareSuccessThenName((MediaFile)lhs, (MediaFile)rhs));     
	}

	public int compareSuccessThenName(MediaFile a, MediaFile b)
	{
		int ret = 0;

		if (a.isSuccess() && (!b.isSuccess()))
		{
			ret = -1;
		}
		else if ((!a.isSuccess()) && b.isSuccess())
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
