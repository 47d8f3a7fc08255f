package com.shop.billing.inapp.util;

/**
 * Stand-in billing callback.
 */
public interface InventoryListener {
    void onInventoryLoaded(BillingResult result, Inventory inventory);
}
