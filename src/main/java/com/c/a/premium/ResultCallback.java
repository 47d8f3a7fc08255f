/*
 * Single-method callback that PremiumBase and its listeners use to report an integer result.
 */
package com.c.a.premium;

public interface ResultCallback {
    public void onResult(int result);
}
