/*
 * Gives the platform's built-in animation resource ids short names for fragment transitions.
 */
package com.common.base;

/**
 * The fragment animations: the platform's own fades and slides.
 */
public final class AnimRes {
    public static final int fade_in = android.R.anim.fade_in;
    public static final int fade_out = android.R.anim.fade_out;
    /**
     * The new view enters from the left and the old one leaves to the right, so the pair moves in
     * one direction.
     */
    public static final int slide_in = android.R.anim.slide_in_left;
    public static final int slide_out = android.R.anim.slide_out_right;
}
