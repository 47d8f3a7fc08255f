/*
 * Shows an album grid and fills it from a database search. searchAlbums starts the sync queue,
 * fetches the files matching the criteria for the current account, and prefixes each result's
 * label with the name of its parent entry. It then hands the list to loadItems from the parent
 * grid class.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.db.FileDao;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class AlbumFragment extends AlbumGridFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With a null root the inflated view is returned unattached, and layout parameters on the
		// layout's root element are not applied from a parent.
		return inflater.inflate(R.layout.fragment_album, null);
	}

	public void searchAlbums(String criteria) {
		
		ServiceLocator.getInstance().getQueue().startSyncQueue();
		
		FileDao fileDao = ServiceLocator.getInstance().getCollectionManager().getDatabase();
		ArrayList<MediaFile> items = fileDao.searchFiles(ServiceLocator.getInstance().getAccount(), criteria);
		
		for (int i = 0; i < items.size(); i++) {
			
			MediaFile file = items.get(i);
			// The parent is looked up by using the child's path as its id.
			MediaFile parent = new MediaFile().setId(file.getPath());
			
			// loads the parent entry so its name can prefix the label
			fileDao.fileExists(ServiceLocator.getInstance().getAccount(), parent);
			
			// Example: a file whose parent entry is named Trip gets its label built with the
			// prefix "Trip - ".
			file.buildLabel(parent.getName()+" - ");
		}

		loadItems(items);
	}
	
}
