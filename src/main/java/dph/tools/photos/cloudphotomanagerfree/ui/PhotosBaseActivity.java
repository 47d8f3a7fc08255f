/*
 * Gives the ads base activity its publisher id from string resources and a fixed app name. It does
 * no extra setup.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import com.common.android.ui.BaseAdsActivity;

import dph.tools.photos.cloudphotomanagerfree.R;

public class PhotosBaseActivity extends BaseAdsActivity {

	
	@Override
	protected String getAdsPublisherId() {
		return getString(R.string.AdsPublisherID);
	}

	@Override
	protected String getAppName() {
		return "photos";
	}

	@Override
	protected void onSetup() {
	}
	
}
