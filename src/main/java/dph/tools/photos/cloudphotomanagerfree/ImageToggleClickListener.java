/*
 * Click handler that flips ImageActivity's tools on or off by passing the negation of toolsVisible
 * to setToolsVisible.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.view.View;

class ImageToggleClickListener implements View.OnClickListener {

	final ImageActivity activity;

	ImageToggleClickListener(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void onClick(View view) {
		activity.setToolsVisible(!activity.toolsVisible);
	}
}
