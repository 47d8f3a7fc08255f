package com.shop.billing.inapp.util;

/**
 * Stand-in for a completed purchase; the stand-in store never completes one.
 */
public class Purchase {
}
