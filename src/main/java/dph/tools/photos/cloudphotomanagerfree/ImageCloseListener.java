/*
 * Finishes ImageActivity when an image load reports completion, and swallows any Throwable that
 * finish raises.
 */
package dph.tools.photos.cloudphotomanagerfree;

import dph.tools.photos.cloudphotomanagerfree.ui.ImageLoadListener;

class ImageCloseListener implements ImageLoadListener {
	final ImageActivity activity;

	ImageCloseListener(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void onLoaded() {
		try {
			activity.finish();
		} catch (Throwable e) {
		}
	}
}
