/*
 * Continues billing setup for a PremiumBase: on failure it logs, shows a purchase error toast and
 * stops, leaving setupDone false so a parked callback is never called; on success it queries
 * inventory with a BillingPurchaseListener that completes the setup.
 */
package com.c.a.premium;

import android.util.Log;
import android.widget.Toast;

import com.common.base.StringRes;
import com.shop.billing.inapp.util.BillingResult;
import com.shop.billing.inapp.util.SetupFinishedListener;

class BillingSetupListener implements SetupFinishedListener {
    final PremiumBase base;

    BillingSetupListener(PremiumBase base) {
        this.base = base;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            Log.d("TG_BASE_PREMIUM_MODE", "Problem setting up In-app Billing: " + result);
            Toast.makeText(base.context, StringRes.MsgFeedbackPurchaseError,
                    Toast.LENGTH_LONG).show();
            return;
        }

        Log.d("TG_BASE_PREMIUM_MODE", "Successful setup of In-app Billing: " + result);
        BillingPurchaseListener purchaseListener = new BillingPurchaseListener(this);
        base.billingHelper.queryInventory(purchaseListener);
    }
}
