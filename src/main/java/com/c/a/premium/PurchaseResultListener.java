/*
 * Finishes a purchase launched by PurchaseClickListener: it toasts the outcome and calls the
 * base's finish with 2 on failure, or with 1 on success after setting premium to true. finish
 * disposes the helper, so the next showUpgradeDialog sets billing up again before showing the
 * dialog.
 */
package com.c.a.premium;

import android.util.Log;
import android.widget.Toast;

import com.common.base.StringRes;
import com.shop.billing.inapp.util.BillingResult;
import com.shop.billing.inapp.util.Purchase;
import com.shop.billing.inapp.util.PurchaseFinishedListener;

class PurchaseResultListener implements PurchaseFinishedListener {
    final PurchaseClickListener clickListener;

    PurchaseResultListener(PurchaseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase info) {
        if (result.isFailure()) {
            Log.d("TG_BASE_PREMIUM_MODE", "Error purchasing: " + result);
            Toast.makeText(clickListener.base.context,
                    StringRes.MsgFeedbackPurchaseError, Toast.LENGTH_LONG).show();
            clickListener.base.finish(2);
        } else {
            Log.d("TG_BASE_PREMIUM_MODE", "Purchase OK");
            Toast.makeText(clickListener.base.context,
                    StringRes.MsgFeedbackPurchaseThankYou, Toast.LENGTH_LONG).show();
            // Set before finish so the callback already sees isPremium return true.
            clickListener.base.premium = true;
            clickListener.base.finish(1);
        }
    }
}
