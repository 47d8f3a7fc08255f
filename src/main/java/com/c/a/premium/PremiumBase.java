/*
 * Tracks whether the premium purchase is owned and drives the upgrade flow. setUp creates a
 * BillingHelper and starts setup; BillingSetupListener and BillingPurchaseListener then query
 * inventory, set premium and setupDone on this object and fire any pending callback. checkPremium
 * answers at once when getState returns 0 or setup is done, and otherwise parks its callback until
 * setup ends. showUpgradeDialog opens a store page, sets billing up first and retries, or asks the
 * user to buy, and a purchase ends in finish.
 */
package com.c.a.premium;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.common.base.StringRes;
import com.shop.billing.inapp.util.BillingHelper;

public abstract class PremiumBase {
    Activity activity;
    Context context;
    BillingHelper billingHelper;
    boolean setupDone = false;
    boolean premium;
    /**
     * Holds only one waiting callback; a second checkPremium before setup finishes replaces the
     * first.
     */
    ResultCallback pendingCallback;
    int mode;
    ResultCallback callback;

    protected abstract int getState();

    /**
     * Subclasses override this to make isPremium true whatever billing reports.
     */
    protected boolean isPremiumForced() {
        return false;
    }

    public boolean isPremium() {
        if (isPremiumForced()) return true;
        return premium;
    }

    /**
     * getSku and getPurchaseKey return null unless overridden; the SKU goes to the BillingHelper
     * constructor, and the purchase key to the inventory check and the purchase flow.
     */
    protected String getSku() {
        return null;
    }

    protected String getPurchaseKey() {
        return null;
    }

    public void setUp() {
        if (mode == 1) {
            premium = true;
        }

        // Both flags are cleared before the new helper replaces any earlier one, so isPremium
        // stays false, unless forced, until the inventory query succeeds.
        setupDone = false;
        premium = false;

        billingHelper = new BillingHelper(activity, getSku());
        billingHelper.startSetup(new BillingSetupListener(this));
    }

    public void checkPremium(ResultCallback callback) {
        if (getState() == 0) {
            callback.onResult(0);
        } else if (setupDone) {
            callback.onResult(0);
        } else {
            pendingCallback = callback;
        }
    }

    public BillingHelper getHelper() {
        return billingHelper;
    }

    public void showUpgradeDialog() {
        if (getState() == 0) {
            Intent viewIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.android"));
            context.startActivity(viewIntent);
        } else if (billingHelper == null) {
            checkPremium(new RetryPurchaseListener(this));
            setUp();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The dialog can't be cancelled by other means, so the user must pick No or Yes; Yes
            // starts the purchase flow.
            builder.setMessage(getMessage())
                    .setCancelable(false)
                    .setNegativeButton(context.getString(StringRes.No),
                            new CancelClickListener(this))
                    .setPositiveButton(context.getString(StringRes.Yes),
                            new PurchaseClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    protected abstract String getMessage();

    /**
     * Returns false straight after starting the upgrade path, so callers should stop the guarded
     * action rather than wait here for the purchase.
     */
    public boolean ensurePremium() {
        if (isPremium()) {
            return true;
        } else {
            showUpgradeDialog();
            return false;
        }
    }

    protected Activity getActivity() {
        return activity;
    }

    /**
     * An IllegalStateException from the helper's dispose is swallowed so the fields are reset
     * regardless.
     */
    public void dispose() {
        try {
            if (billingHelper != null) {
                billingHelper.dispose();
            }
        } catch (IllegalStateException e) {
            // ignored
        }
        billingHelper = null;
        setupDone = false;
    }

    /**
     * Disposes and drops the helper after a purchase attempt, then passes the result to callback
     * if one is set; PurchaseResultListener passes 1 on success and 2 on failure.
     */
    protected void finish(int result) {
        if (billingHelper != null) {
            billingHelper.dispose();
            setupDone = false;
        }
        billingHelper = null;

        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * commit writes PrefPremium synchronously before returning; BillingPurchaseListener stores 1
     * here when the purchase is owned.
     */
    public static void savePremiumState(Context context, int state) {
        SharedPreferences prefs = context.getSharedPreferences(
                "general_pref", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("PrefPremium", state);
        editor.commit();
    }
}
