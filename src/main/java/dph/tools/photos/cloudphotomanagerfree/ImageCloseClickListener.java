/*
 * Click handler that closes ImageActivity by finishing it, whatever view was clicked.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.view.View;

class ImageCloseClickListener implements View.OnClickListener {

	final ImageActivity activity;

	ImageCloseClickListener(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
