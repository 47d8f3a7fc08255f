/*
 * Callback that receives the text entered in the prompt when OK is pressed.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

public interface PromptListener {
    public void submit(String value);
}
