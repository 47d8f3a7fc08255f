package com.shop.billing.inapp.util;

/**
 * Stand-in billing callback.
 */
public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
