/*
 * Shows the download or delete sub-options of the cache dialog to match the checked category, so
 * at most one of the two containers is visible at a time.
 */
package dph.tools.photos.cloudphotomanagerfree.dialog;

import android.view.View;
import android.widget.RadioGroup;

import dph.tools.photos.cloudphotomanagerfree.R;

class CacheCategoryListener implements RadioGroup.OnCheckedChangeListener {
		final CacheDialog dialog;

		CacheCategoryListener(CacheDialog cacheDialog) {
			this.dialog = cacheDialog;
		}

		@Override
		public void onCheckedChanged(RadioGroup radiogroup, int i) {
			if(i == R.id.rb_cache_cat_download){
				dialog.getDialog().findViewById(R.id.cache_cat_delete_contain).setVisibility(View.GONE);
				dialog.getDialog().findViewById(R.id.cache_cat_download_contain).setVisibility(View.VISIBLE);
			} else if(i == R.id.rb_cache_cat_delete){
				dialog.getDialog().findViewById(R.id.cache_cat_download_contain).setVisibility(View.GONE);
				dialog.getDialog().findViewById(R.id.cache_cat_delete_contain).setVisibility(View.VISIBLE);
			} else {
				dialog.getDialog().findViewById(R.id.cache_cat_download_contain).setVisibility(View.GONE);
				dialog.getDialog().findViewById(R.id.cache_cat_delete_contain).setVisibility(View.GONE);
			}
		}
	}
