package com.shop.billing.inapp.util;

/**
 * Stand-in billing callback.
 */
public interface PurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
