/*
 * Yes-button handler of the upgrade dialog: it launches the purchase flow for the base's purchase
 * key through its BillingHelper and reports the outcome to a PurchaseResultListener.
 */
package com.c.a.premium;

import android.content.DialogInterface;

import com.shop.billing.inapp.util.PurchaseFinishedListener;

import java.util.Random;

class PurchaseClickListener implements DialogInterface.OnClickListener {
    final PremiumBase base;

    PurchaseClickListener(PremiumBase base) {
        this.base = base;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        PurchaseFinishedListener mPurchaseFinishedListener = new PurchaseResultListener(this);

        // Each click sends a fresh random value from 0 to 999999, as a string, as the flow's last
        // argument.
        Random rand = new Random();
        int r = rand.nextInt(1000000);
        base.billingHelper.launchPurchaseFlow(base.activity, base.getPurchaseKey(), 1,
                mPurchaseFinishedListener, Integer.toString(r));

    }
}
