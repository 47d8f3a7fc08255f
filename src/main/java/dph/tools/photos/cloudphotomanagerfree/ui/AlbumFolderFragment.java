/*
 * Folder chooser built on the album grid. initViews lays the list out as one column with a
 * SimpleAlbumAdapter, wires the OK and Cancel buttons to the ChooseCallback and then tells the
 * ChooserReadyListener that the views exist. showRoot writes the chosen root's name into the
 * header text. setReadyListener must be called before initViews runs, and setCallback before any
 * button is pressed, because neither is checked for null.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.adapter.SimpleAlbumAdapter;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

public class AlbumFolderFragment extends AlbumGridFragment {

    ChooseCallback callback;
    ChooserReadyListener readyListener;
    
    public AlbumFolderFragment() {
    }

    protected void initViews() {
        recyclerView= getView().findViewById(R.id.lFileList);
        recyclerView.setHasFixedSize(true);

        // A span count of 1 turns the grid into a single-column list.
        layoutManager= new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        adapter= new SimpleAlbumAdapter(getActivity());
        recyclerView.setAdapter(adapter);


        getView().findViewById(R.id.bChooseFolderOK).setOnClickListener(new ConfirmClickListener(this));

        getView().findViewById(R.id.bChooseFolderCancel).setOnClickListener(new CancelClickListener(this));

        // Called last, so the listener sees the list, adapter and button handlers already in
        // place.
        readyListener.onReady();
		
    }
	
	/* ------------------------------------------------------------------------
	 * Overrides
	 * ------------------------------------------------------------------------ */
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragment_album_folder, null);
    }

    public void setCallback(ChooseCallback callback) {
        this.callback= callback;
    }

    /**
     * Needs the fragment's view to exist; the label string and the root's name are joined by two
     * spaces.
     */
    public void showRoot(MediaFile rootFile) {
        ((TextView)getView().findViewById(R.id.tSetRoot)).setText(getString(R.string.AccountSetRoot) + "  " + rootFile.getName());
    }
    
    public void setReadyListener(ChooserReadyListener readyListener) {
    	this.readyListener = readyListener;
    	
    }
}
