/*
 * Search screen that takes over the locator's photo list as its own selection and shows an album
 * grid, tools and messages. In duplicate mode it also shows a duplicates panel whose keywords fill
 * the search field. Typing reaches scheduleSearch, which turns away most very short queries and
 * posts a SearchRunnable 300 ms later. Chosen items leave through ServiceLocator rather than
 * intents, and back restores the taken photo list.
 */
package dph.tools.photos.cloudphotomanagerfree;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.common.ui.base.StateStore;

import dph.tools.photos.cloudphotomanagerfree.ui.AlbumFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.ToolsFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.MessageFragment;
import dph.tools.photos.cloudphotomanagerfree.ui.SearchDuplicatesFragment;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

import java.util.ArrayList;

/**
 * Album search activity
 */
public class SearchActivity extends BaseActivity {

	Toolbar toolbar;
	EditText searchEdit;
	boolean searching;
	String pendingQuery;

	AlbumFragment albumFragment;
	ToolsFragment searchToolsFragment;
	MessageFragment searchMessageFragment;
	SearchDuplicatesFragment duplicateFragment;

	String duplicateFlag;
	ArrayList<MediaFile> selection;

	/**
	 * initViews reads both values back and falls back to the intent and the locator only when they
	 * are missing.
	 */
	@Override
	protected void saveState(StateStore outState) {
		outState.put("SAV_SELECTION", selection);
		outState.put("SAV_DUPLICATE", duplicateFlag);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected void initViews() {
		// On a first start the mode comes from the search_duplicates extra and defaults to N when
		// absent. Only the exact string Y turns duplicate mode on.
		if (getStateStore().get("SAV_DUPLICATE") == null) {
			duplicateFlag = getIntent().getStringExtra("search_duplicates");
			if (duplicateFlag == null) {
				duplicateFlag = "N";
			}
		} else {
			duplicateFlag = (String) getStateStore().get("SAV_DUPLICATE").getValue();
		}

		setActionListener(new SearchActionListener(this));

		// On a first start the locator's photo list is moved into selection and replaced by an
		// empty list. onKeyDown puts the saved selection back.
		if (getStateStore().get("SAV_SELECTION") == null) {
			selection = ServiceLocator.getInstance().getPhotoList().getItems();
			ServiceLocator.getInstance().getPhotoList().setItems(new ArrayList<MediaFile>());
		} else {
			selection = (ArrayList<MediaFile>) getStateStore().get("SAV_SELECTION").getValue();
		}

		toolbar = findViewById(R.id.applicationToolbar);
		toolbar.setCollapsible(true);

		if (duplicateFlag.equals("Y")) {
			toolbar.setTitle(getString(R.string.SearchDuplicates));
		} else {
			toolbar.setTitle(getString(R.string.Search));
		}
		setSupportActionBar(toolbar);

		searching = false;

		searchEdit = findViewById(R.id.et_search_keywords);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		albumFragment = new AlbumFragment();

		replaceFragment(albumFragment, R.id.album_frame, false);

		// The tools fragment gets the BaseActionListener that setupViews registered, so its
		// actions reach SearchActionListener through that delegate.
		searchToolsFragment = new ToolsFragment().

		setListener(ServiceLocator.getInstance().getListener())

				.setColumnLayout(R.string.search_tools_layout, this).setMode(2);

		replaceFragment(searchToolsFragment, R.id.tools_frame, false);

		searchMessageFragment = new MessageFragment();
		replaceFragment(searchMessageFragment, R.id.message_frame, false);

		if (duplicateFlag.equals("Y")) {
			duplicateFragment = new SearchDuplicatesFragment();
			// The panel is built from the taken selection, and a chosen keyword comes back through
			// SearchKeywordSetter, which fills the field and schedules a search.
			duplicateFragment.setDuplicates(selection);
			duplicateFragment.setListener(new SearchKeywordSetter(this));

			replaceFragment(duplicateFragment, R.id.duplicate_frame, false);
		} else {
			findViewById(R.id.duplicate_frame).setVisibility(View.GONE);
		}

		setMessageFragment(searchMessageFragment);
		setToolsFragment(searchToolsFragment);
		setExtraFragment(extraFragment);

	}

	/**
	 * Queries longer than two characters are always searchable, and the loop below decides the
	 * shorter ones.
	 */
	void scheduleSearch(String query) {
		boolean searchable = true;
		// Worked cases: "a!" and " #" search, while "!a", "ab", "12", any single character and the
		// empty string clear the results instead.
		if (query.length() <= 2) {
			// up to two characters only search when a symbol follows a letter or a space
			boolean noLetterOrSpace = true;
			searchable = false;
			for (int i = 0; i < query.length(); i++) {
				char ch = query.charAt(i);
				if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z') {
					noLetterOrSpace = false;
				} else if (ch < '0' || ch > '9') {
					if (Character.isSpaceChar(ch)) {
						noLetterOrSpace = false;
					} else {
						searchable = true;
					}
				}
				// The check runs after each character, so a symbol seen before any letter or space
				// is cancelled straight away.
				if (noLetterOrSpace) {
					searchable = false;
				} else if (query.length() > 2) {
					searchable = true;
				}
			}
		}
		// The query travels in pendingQuery rather than in the runnable. Each call posts a new
		// runnable on a new Handler and leaves earlier ones in place.
		if (searchable) {
			pendingQuery = query;
			new Handler().postDelayed(new SearchRunnable(this), 300);
		} else {
			albumFragment.clearItems();
		}
	}

	/**
	 * The item is passed back as ServiceLocator's current item, not the intent. The caller sees
	 * result code 9.
	 */
	final void returnSelection(MediaFile item) {
		ServiceLocator.getInstance().setCurrentItem(item);
		setResult(9, new Intent());
		finish();
	}

	/**
	 * Like returnSelection, this records the video as the locator's current item, then plays it in
	 * mode 1 with the active account and the storage path from settings.
	 */
	final void playVideo(MediaFile video) {
		ServiceLocator.getInstance().setCurrentItem(video);
		new MediaFileManager().setMode(1)
				.setAccount(ServiceLocator.getInstance().getAccount())
				.setBasePath(ServiceLocator.getInstance().getSettings().getStoragePath()).playVideo(video, getActivityContext());
	}

	/**
	 * ImageActivity gets its single image through the shared viewer list, not through the intent.
	 */
	public void openImage(MediaFile item) {
		ArrayList<MediaFile> images = new ArrayList<>();
		images.add(item);
		ServiceLocator.getInstance().setCurrentItem(item);
		ServiceLocator.getInstance().getViewerList().setItems(images);
		Intent intent = new Intent(this, ImageActivity.class);
		// The viewer's result returns through onActivityResult, where BaseActivity re-registers
		// this screen's listener.
		startActivityForResult(intent, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the search's entries from the locator's photo list and restores the
		// selection taken in initViews before the default back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ServiceLocator.getInstance().getPhotoList().clear();
			ServiceLocator.getInstance().getPhotoList().setItems(selection);
		}
		return super.onKeyDown(keyCode, event);
	}
}
