/*
 * Robolectric test of the premium upgrade flow: a PremiumBase subclass is wired to a real
 * activity, its status is checked, the upgrade dialog is confirmed, and the error toast and the
 * reported codes are verified. It sits in PremiumBase's package so it can set activity, context
 * and callback directly.
 */
package com.c.a.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import dph.tools.photos.cloudphotomanagerfree.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /**
     * The caller's subclass: an in-app purchase of the full version.
     */
    static class FullVersion extends PremiumBase {
        /**
         * Fixed values that PremiumBase reads; the sku and the purchase key are the same string.
         */
        @Override
        protected int getState() {
            return 1;
        }

        @Override
        protected String getMessage() {
            return "Upgrade?";
        }

        @Override
        protected String getSku() {
            return "full_version";
        }

        @Override
        protected String getPurchaseKey() {
            return "full_version";
        }
    }

    @Test
    public void purchaseAgainstTheStandInEndsUnpaidWithTheErrorAndReportsFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FullVersion premium = new FullVersion();
        premium.activity = activity;
        // The same activity serves as both the activity and the context.
        premium.context = activity;
        List<Integer> results = new ArrayList<Integer>();
        // One list records the codes from both the callback field and checkPremium, in the order
        // they arrive.
        premium.callback = results::add;

        premium.setUp();
        premium.checkPremium(results::add);
        // Before any purchase, checkPremium reports exactly one code, 0.
        assertEquals(List.of(0), results);
        assertFalse(premium.isPremium());

        // Without premium, ensurePremium answers false and shows the upgrade dialog.
        assertFalse(premium.ensurePremium());
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(upgrade.isShowing());
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work that the click posted, so the toast and the callback exist
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.MsgFeedbackPurchaseError), ShadowToast.getTextOfLatestToast());
        // The failed purchase adds code 2 after the earlier 0, and premium stays off.
        assertEquals(List.of(0, 2), results);
        assertFalse(premium.isPremium());
    }
}
