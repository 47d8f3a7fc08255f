/*
 * Shows candidate duplicate files in a horizontal list with count-prefixed labels. setDuplicates
 * must run before the views are set up, since initViews builds the list and adapter only when
 * duplicates is set, then posts a ParentRefreshTask for 500 ms later. refreshUi searches the
 * collection database for each name under the current account, adds a relabelled copy through
 * addItem and posts a HideMessageTask to the UI thread.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.SearchKeywordSetter;
import dph.tools.photos.cloudphotomanagerfree.adapter.SearchAlbumAdapter;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.LabelDescComparator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class SearchDuplicatesFragment extends AlbumGridFragment
{
	SearchKeywordSetter keywordSetter;
	ArrayList<MediaFile> duplicates;
	RecyclerView fileList;
	SearchAlbumAdapter duplicatesAdapter;
    RecyclerView.LayoutManager duplicatesLayoutManager;
	TextView messageView;

	public SearchDuplicatesFragment () {}

	@Override
	protected void initViews()
	{
		if (this.duplicates != null)
		{
			messageView = getView().findViewById(R.id.tMessageSearchDuplicates);
			messageView.setText(getString(R.string.SearchingDuplicates));
			
			fileList = getView().findViewById(R.id.lFileList);
			fileList.setHasFixedSize(true);
			duplicatesLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
			fileList.setLayoutManager(duplicatesLayoutManager);
			duplicatesAdapter = new SearchAlbumAdapter(getActivity());
			duplicatesAdapter.setLayoutRes(R.layout.album_item_duplicates);
			duplicatesAdapter.setComparator(new LabelDescComparator());
			fileList.setAdapter(duplicatesAdapter);
			setAdapter(duplicatesAdapter);
			duplicatesAdapter.setListener(new RemoveItemCallback(this));
			new Handler().postDelayed(new ParentRefreshTask(this), 500);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// A null parent means the layout root's own layout parameters are not resolved against
		// container.
		return inflater.inflate(R.layout.fragment_searchduplicate, null);
	}

	public void setListener(SearchKeywordSetter listener)
	{
		this.keywordSetter = listener;
	}

	public void setDuplicates(ArrayList<MediaFile> duplicates)
	{
		this.duplicates = duplicates;
	}

	/**
	 * Needs setDuplicates to have been called, as it walks that list.
	 */
	public void refreshUi()
	{
		for (int k = 0; k < duplicates.size(); k++)
		{
			// Stored files sharing this name; their count prefixes the label
			ArrayList list = ServiceLocator.getInstance().getCollectionManager().getDatabase().searchFiles(ServiceLocator.getInstance().getAccount(), this.duplicates.get(k).getName());
			// A copy, so the new label leaves the caller's item untouched, though both share one
			// extras object.
			MediaFile item = duplicates.get(k).copy();
			// Three matches give a label starting (x3) followed by duration, date and size.
			item.buildLabel("(x" + list.size() + ") ");
			addItem(item);
		}
		// runOnUiThread lets refreshUi itself run on any thread.
		getActivity().runOnUiThread(new HideMessageTask(this));
	}
}
