/*
 * Fragment dialog that shows a caller-set message above a text field. Callers chain setListener
 * and setMessage before showing it. OK is handled by PromptOkListener, which reads the field and
 * hands the text to the listener. Cancel only dismisses the dialog.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

public class PromptDialog extends DialogFragment {

    PromptListener listener;
    String message;
    boolean prefill = false;

    /**
     * Returns this so the setters chain. The listener lives only in this field.
     */
    public PromptDialog setListener(PromptListener listener) {
        this.listener = listener;
        return this;
    }

    public PromptDialog setMessage(String m) {
        this.message = m;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Action on folder")
                .setPositiveButton("OK", new PromptOkListener(this))
                .setNegativeButton("Cancel", new PromptCancelListener(this));

        View v = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_prompt, null);

        ((TextView) v.findViewById(R.id.promptMessage)).setText(message);
        // Prefill applies only when the shared photo list holds exactly one item, whose name is
        // placed in the field for editing. With zero or several items, or with prefill off, the
        // field starts empty.
        if (this.prefill
                && ServiceLocator.getInstance().getPhotoList()
                .getItems().size() == 1) {
            ((EditText) v.findViewById(R.id.promptValue))
                    .setText(ServiceLocator.getInstance().getPhotoList()
                            .getItems().get(0)
                            .getName());
        }

        builder.setView(v);
        return builder.create();
    }

}
