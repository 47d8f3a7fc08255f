/*
 * Negative-button handler of the upgrade dialog in PremiumBase; clicking it just cancels the
 * dialog.
 */
package com.c.a.premium;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PremiumBase base;

    CancelClickListener(PremiumBase base) {
        this.base = base;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
