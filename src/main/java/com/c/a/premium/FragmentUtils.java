/*
 * Static helpers for fragment screens on a support FragmentActivity: replaceFragment swaps the
 * fragment in a container in one committed transaction, and showEditNameDialog shows a dialog
 * fragment under a fixed tag.
 */
package com.c.a.premium;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.common.base.AnimRes;

public class FragmentUtils {
    public static void replaceFragment(FragmentActivity activity, Fragment fragment,
                                       int containerId, boolean backstack) {
        // A null fragment is ignored silently, leaving the current fragment in place.
        if (fragment == null)
            return;

        FragmentTransaction transaction = activity
                .getSupportFragmentManager().beginTransaction();

        // Back-stack replacements slide, using the same slide pair when the entry is popped;
        // replacements not added to the back stack fade instead and can't be undone with back.
        if (backstack) {
            transaction.setCustomAnimations(AnimRes.slide_in,
                    AnimRes.slide_out, AnimRes.slide_in, AnimRes.slide_out);

            transaction.replace(containerId, fragment).addToBackStack(null).commit();
        } else {
            transaction.setCustomAnimations(AnimRes.fade_in,
                    AnimRes.fade_out, AnimRes.fade_in, AnimRes.fade_out);

            transaction.replace(containerId, fragment).commit();
        }
    }

    public static void showEditNameDialog(FragmentActivity activity, DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "fragment_edit_name");
    }
}
