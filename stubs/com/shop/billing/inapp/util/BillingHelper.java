package com.shop.billing.inapp.util;

import android.app.Activity;

/**
 * Stand-in for the in-app billing library: no store is reached. Setup succeeds, the inventory
 * holds no purchase, and every purchase flow fails, so the app stays unpaid.
 */
public class BillingHelper {

    public BillingHelper(Activity activity, String key) {
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful"));
    }

    public void queryInventory(InventoryListener listener) {
        listener.onInventoryLoaded(new BillingResult(BillingResult.OK, "Inventory loaded"), new Inventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener, String payload) {
        listener.onPurchaseFinished(new BillingResult(BillingResult.UNAVAILABLE, "Billing unavailable"), null);
    }

    /**
     * The stand-in holds no store connection to release.
     */
    public void dispose() {
    }
}
