/*
 * Launches SearchActivity the same way as the plain search button, with request code 0. It also
 * adds the extra search_duplicates set to Y, marking the request as a duplicate search.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.content.Intent;
import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.SearchActivity;

class SearchDuplicatesClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	SearchDuplicatesClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(owner.getActivity(), SearchActivity.class);
		intent.putExtra("search_duplicates", "Y");
		owner.startActivityForResult(intent, 0);			
	}

}
