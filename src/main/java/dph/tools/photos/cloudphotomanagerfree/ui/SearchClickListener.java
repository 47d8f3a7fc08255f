/*
 * Launches SearchActivity from the fragment with request code 0, so any result is delivered to the
 * fragment.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.content.Intent;
import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.SearchActivity;

class SearchClickListener implements View.OnClickListener {

	final ToolsFragment owner;
	
	SearchClickListener(ToolsFragment owner) {

		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(owner.getActivity(), SearchActivity.class);
		owner.startActivityForResult(intent, 0);			
	}

}
