/*
 * Callback parked by showUpgradeDialog that reopens it once billing setup finishes, whatever
 * result it is passed.
 */
package com.c.a.premium;

class RetryPurchaseListener implements ResultCallback {
    final PremiumBase base;

    RetryPurchaseListener(PremiumBase base) {
        this.base = base;
    }

    @Override
    public void onResult(int result) {
        base.showUpgradeDialog();
    }
}
