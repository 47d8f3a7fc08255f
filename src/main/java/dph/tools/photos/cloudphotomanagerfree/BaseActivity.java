/*
 * Base for the app's screens. setupViews binds the activity to ServiceLocator, registers a
 * BaseActionListener, adds an ad fragment when needed, and then calls the subclass's initViews.
 * The locator is initialised only when the state store lacks the STATESAVE_FLAG entry, so a
 * restored instance skips init. Subclasses hand over their fragments and FileSelection through the
 * setters, and BaseActionListener reads those fields.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.content.Intent;

import com.common.ui.base.BaseCompatActivity;
import com.common.ui.base.StateStore;

import dph.tools.photos.cloudphotomanagerfree.ui.ToolsFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.MessageFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.NavigationFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.PhotosBaseActivity;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.helper.AdEventListener;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

/**
 * Base activity that registers itself with the service locator, adds the ad
 * fragment and keeps the tools, message and navigation fragments
 */
public abstract class BaseActivity extends BaseCompatActivity {

	/**
	 * BaseActionListener.notifyChange refreshes these shared fragments. It checks toolsFragment
	 * and extraFragment for null.
	 */
	ToolsFragment toolsFragment;
	MessageFragment messageFragment;
	FileSelection actionListener;
	NavigationFragment extraFragment;
	BaseActionListener activityListener;

	protected boolean skipAds(){
		return false;
	}
	@Override
	protected void setupViews() {
		ServiceLocator.getInstance().withContext(this);
		if (getStateStore().get("STATESAVE_FLAG") == null) {
			ServiceLocator.getInstance().init();
		}

		// The listener is registered before initViews, so fragments built there get it from
		// ServiceLocator.getListener(), as SearchActivity's ToolsFragment does.
		activityListener = new BaseActionListener(this);
		ServiceLocator.getInstance().setListener(activityListener);

		// The ad fragment goes into R.id.ads_frame unless a subclass overrides skipAds to return
		// true or the user is premium.
		if (!skipAds() && !ServiceLocator.getInstance().isPremium()) {
		   PhotosBaseActivity basa = new PhotosBaseActivity();
           basa.setBannerEnabled(false);
           basa.setFullScreenEnabled(false);
           basa.setAdListener(new AdEventListener());
           replaceFragment(basa, R.id.ads_frame, false);
		}
		
		initViews();
	}

	/**
	 * Initialize UI components.
	 */
	protected abstract void initViews();

	/**
	 * Uses the STATESAVE_FLAG key that setupViews() checks before calling ServiceLocator.init().
	 */
	@Override
	protected void saveState(final StateStore outState) {
		outState.put("STATESAVE_FLAG", "STATESAVE_FLAG");
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Re-registers this screen's listener, because another activity's setupViews may have
		// replaced it while this one waited for the result. It then refreshes whichever shared
		// fragments exist.
		ServiceLocator.getInstance().setListener(activityListener);
		MediaFileManager.ensureDirectories(this);
		if (toolsFragment != null) {
			toolsFragment.updateButtons();
		}
		if (messageFragment != null) {
			messageFragment.refresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected void setMessageFragment(MessageFragment fragment) {
		this.messageFragment = fragment;
	}

	protected void setToolsFragment(ToolsFragment fragment) {
		this.toolsFragment = fragment;
	}

	protected void setExtraFragment(NavigationFragment fragment) {
		this.extraFragment = fragment;
	}

	protected void setActionListener(FileSelection listener) {
		this.actionListener = listener;
	}
}
