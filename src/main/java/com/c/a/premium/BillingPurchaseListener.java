/*
 * Handles the inventory query started after billing setup succeeds: it sets the base's premium
 * flag from whether the purchase key is owned and saves state 1 when it is. Whatever the query
 * result, it then marks setup done and releases any callback left waiting by checkPremium, which
 * always gets 0.
 */
package com.c.a.premium;

import android.util.Log;

import com.shop.billing.inapp.util.BillingResult;
import com.shop.billing.inapp.util.Inventory;
import com.shop.billing.inapp.util.InventoryListener;

class BillingPurchaseListener implements InventoryListener {

	final BillingSetupListener setupListener;

	BillingPurchaseListener(BillingSetupListener setupListener) {
		this.setupListener = setupListener;
	}

	@Override
	public void onInventoryLoaded(BillingResult result, Inventory inventory) {

		if (result.isFailure()) {
			Log.d("TG_BASE_PREMIUM_MODE", "Problem checking purchased item: "
					+ result);
		} else {
			setupListener.base.premium = inventory
					.hasPurchase(setupListener.base.getPurchaseKey());

			if (setupListener.base.premium) {
				Log.d("TG_BASE_PREMIUM_MODE", "Advanced Mode Enabled: "
						+ result);
				PremiumBase.savePremiumState(setupListener.base.context, 1);
			} else {
				Log.d("TG_BASE_PREMIUM_MODE", "Advanced Mode Disabled: "
						+ result);
			}
		}

		// Set even when the query failed, so later checkPremium calls answer at once instead of
		// parking their callback.
		setupListener.base.setupDone = true;

		if (setupListener.base.pendingCallback != null) {
			setupListener.base.pendingCallback.onResult(0);
		}
	}
}
