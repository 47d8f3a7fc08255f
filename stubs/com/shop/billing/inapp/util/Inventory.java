package com.shop.billing.inapp.util;

import java.util.ArrayList;

/**
 * Stand-in inventory: the purchases the store reported, which here are none.
 */
public class Inventory {

    final ArrayList<String> purchased = new ArrayList<String>();

    public boolean hasPurchase(String sku) {
        return purchased.contains(sku);
    }
}
