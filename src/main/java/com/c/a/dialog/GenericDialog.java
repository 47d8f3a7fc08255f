/*
 * Builds and shows an alert dialog whose title, message and button labels come from string
 * resources, with a custom inflated layout holding the message text. Callers construct it with a
 * context and callback, call setLabels, then call show, which wires the positive button and an
 * optional negative button to click listeners that receive this instance. The message is written
 * by setMessageText from the show listener rather than here, so the text is only set after the
 * dialog has been displayed.
 */
package com.c.a.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.base.IdRes;
import com.common.base.LayoutRes;

public class GenericDialog {

    GenericDialogCallback callback;
    private Context context;
    private Dialog dialog;
    private boolean showNegativeButton;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    public GenericDialog(Context context, GenericDialogCallback callback) {
        this.context = context;
        this.callback = callback;
        showNegativeButton = true;
    }

    /**
     * Resolves all four resource ids at once through the context, so an id that doesn't exist
     * throws here rather than at show time; returns this so show can be chained.
     */
    public GenericDialog setLabels(int title, int message, int positive,
                                   int negative) {

        this.title = context.getString(title);
        this.message = context.getString(message);
        this.positiveText = context.getString(positive);
        this.negativeText = context.getString(negative);
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(this.title);

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(LayoutRes.genericdialog, null);

        builder.setView(layout);

        builder.setPositiveButton(this.positiveText,
                new PositiveClickListener(this));

        // The constructor sets showNegativeButton to true and nothing in this class changes it, so
        // both buttons are added.
        if (this.showNegativeButton) {
            builder.setNegativeButton(this.negativeText,
                    new NegativeClickListener(this));
        }

        this.dialog = builder.create();

        // the message view only exists once the dialog is shown
        this.dialog.setOnShowListener(new GenericDialogShowListener(this));

        this.dialog.show();
    }

    /**
     * Must run only after show: before that dialog is null, and the text view is looked up through
     * the shown dialog.
     */
    final void setMessageText() {
        TextView text = this.dialog.findViewById(IdRes.genericDialogText);
        text.setText(this.message);
    }

}
