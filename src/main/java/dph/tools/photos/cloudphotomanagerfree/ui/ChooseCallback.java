/*
 * Receives the chooser's outcome: true from the OK button, false from Cancel.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

public interface ChooseCallback {
    
    public void onConfirm(boolean confirm);
}
