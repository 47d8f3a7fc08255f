/*
 * Single-method callback that hands back one integer result.
 */
package dph.tools.photos.cloudphotomanagerfree.callbacks;

public interface PositionCallback
{
	public void onResult(int i);
}
