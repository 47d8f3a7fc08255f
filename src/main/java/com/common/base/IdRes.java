/*
 * Re-exports a generated view id so shared code can use it without importing R.
 */
package com.common.base;

import dph.tools.photos.cloudphotomanagerfree.R;

/**
 * The shared view ids, taken from the app's resources.
 */
public final class IdRes {
    public static final int genericDialogText = R.id.genericDialogText;
}
