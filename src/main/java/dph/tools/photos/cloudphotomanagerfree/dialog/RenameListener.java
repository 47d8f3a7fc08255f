/*
 * Callback that receives the rename option string built from the checked mode.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

public interface RenameListener {
	public void rename(String option);
}
