/*
 * Re-exports the generic dialog's generated layout id for shared code outside the app package.
 */
package com.common.base;

import dph.tools.photos.cloudphotomanagerfree.R;

/**
 * The shared layouts, taken from the app's resources.
 */
public final class LayoutRes {
    public static final int genericdialog = R.layout.genericdialog;
}
