/*
 * Album grid screen. onActivityCreated builds the RecyclerView with an album_nb_rows span grid and
 * its AlbumAdapter, then tells the AlbumLoadListener. Item changes go through a DisplayManager
 * whose AlbumCallbacks reach back into this fragment, and reload posts a RefreshUiTask to the UI
 * thread.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.adapter.AlbumAdapter;
import dph.tools.photos.cloudphotomanagerfree.helper.DisplayManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Album grid fed through a DisplayManager. Item changes are queued and then applied to the adapter
 * through AlbumCallbacks.
 */
public class AlbumGridFragment extends Fragment {
	
	/**
	 * Null until initViews runs.
	 */
	RecyclerView recyclerView;
	
	RecyclerView.LayoutManager layoutManager;
	
	/**
	 * Created by initViews or replaced through setAdapter, and null before either.
	 */
	AlbumAdapter adapter;
	
	/**
	 * At construction the fragment is not attached, so getActivity() gives null here.
	 * onActivityCreated sets the activity again.
	 */
	DisplayManager loader= new DisplayManager().setActivity(getActivity()).setListener(new AlbumCallbacks(this));
	
	/**
	 * May be null, in which case onActivityCreated notifies no one.
	 */
	AlbumLoadListener listener;
	
	protected void initViews() {
        // getView is non-null only after onCreateView, so initViews must follow it, as
        // onActivityCreated ensures.
        recyclerView= getView().findViewById(R.id.lFileList);
        // Tells the list that its own size does not depend on the adapter's contents, so item
        // changes need not relayout the list itself.
        recyclerView.setHasFixedSize(true);

        // The span count is read from resources, so it can vary with resource qualifiers.
        layoutManager= new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.album_nb_rows));
        recyclerView.setLayoutManager(layoutManager);

        adapter= new AlbumAdapter(getActivity());
        recyclerView.setAdapter(adapter);
	}
	
	protected boolean shouldReload() {
        // The default of true makes every activity creation clear the shared photo list.
        return true;
    }
	
	public void addItem(MediaFile file) {
        // The three mutators only queue the change; the loader decides when the adapter sees it.
        loader.queueAdd(file);
    }
	
	/**
	 * Queues a removal, and AlbumCallbacks.onItemRemoved then removes the item from the adapter.
	 */
	public void removeItem(MediaFile file) {
        loader.queueRemove(file);
    }
	
	public void updateItem(MediaFile file) {
        loader.queueBoth(file);
    }
	
	public void reload() {
		refreshUi();
    }
	
	public void loadItems(ArrayList<MediaFile> items) {
		Log.d("CPM_G_ALB_FRAG","Load L");
        // Each call makes its own Timer, so two loads within 2000 ms schedule two tasks.
        loader.syncItems(items);
        // Thumbnails stay disabled until this task fires 2000 ms later and re-enables them.
        new Timer().schedule(new ReloadTimerTask(this), 2000);
    }
	
	/**
	 * Does nothing before initViews has created the adapter. Thumbnails are disabled here and only
	 * re-enabled by the timer that loadItems starts.
	 */
	public void clearItems() {
        if ( adapter != null) {
        	Log.d("CPM_G_ALB_FRAG","CL");
        	// Thumbnails are turned off and the list is scrolled to the top before the items go,
        	// and one full change notification then redraws the empty grid.
        	adapter.setThumbnailsEnabled(false);
            recyclerView.scrollToPosition(0);
        	adapter.clearItems();
        	adapter.notifyDataSetChanged();
        }
    }
	
	/* ------------------------------------------------------------------------
	 * Overrides
	 * ------------------------------------------------------------------------ */
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_album, null);
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Subclasses can skip the photo-list reload by returning false from shouldReload.
		if (shouldReload()) {
    		ServiceLocator.getInstance().getPhotoList().clear();
        }
        
        initViews();
        
        loader.setActivity(getActivity());
        
        // Called last so the listener can load items and read getItems with the adapter and the
        // loader ready.
        if (listener != null) {
        	listener.onLoaded();
        }
    }
	
	private void refreshUi() {
        // A detached fragment has no activity, so the refresh is dropped rather than posted.
        if (getActivity() != null) {
        	getActivity().runOnUiThread(new RefreshUiTask(this));
        }
    }
	
	public void setListener(AlbumLoadListener listener) {
        this.listener= listener;
    }

    /**
     * Needs the adapter, so only valid after initViews.
     */
    public ArrayList<MediaFile> getItems() {
        return adapter.getItems();
    }

    public void setAdapter(AlbumAdapter adapter) {
        // Only the field changes: the RecyclerView keeps the adapter initViews gave it, while
        // clearItems and getItems use this one.
        this.adapter= adapter;
    }
}
