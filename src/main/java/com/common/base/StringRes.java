/*
 * Re-exports generated string ids for dialog buttons and purchase feedback, so shared code can
 * show them without the app's R.
 */
package com.common.base;

import dph.tools.photos.cloudphotomanagerfree.R;

/**
 * The shared strings, taken from the app's resources.
 */
public final class StringRes {
    public static final int Yes = R.string.Yes;
    public static final int No = R.string.No;
    public static final int MsgFeedbackPurchaseError = R.string.MsgFeedbackPurchaseError;
    public static final int MsgFeedbackPurchaseThankYou = R.string.MsgFeedbackPurchaseThankYou;
}
