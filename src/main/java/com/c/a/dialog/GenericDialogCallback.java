/*
 * Two-outcome listener that the dialog's positive and negative button listeners call.
 */
package com.c.a.dialog;

/**
 * What GenericDialog reports: the positive button confirms, the negative one cancels.
 */
public interface GenericDialogCallback {
    public void onConfirm();

    public void onCancel();
}
