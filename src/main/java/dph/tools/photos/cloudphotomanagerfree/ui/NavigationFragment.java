/*
 * Side panel holding a folder tree. onActivityCreated attaches a FolderTreeAdapter whose clicks go
 * through NavigationCallbacks to the FileSelection set by setCallback, and wires the activity's
 * collections button to CollectionsClickListener. selectedItem can be set before the adapter
 * exists and is applied when the adapter is created. refresh and setSelectedItem update an
 * existing adapter and post the redraw to the UI thread.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.adapter.FolderTreeAdapter;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

public class NavigationFragment extends Fragment {

    RecyclerView recyclerView;
    /**
     * Must be set before a folder is clicked or the collections dialog is used, since both pass it
     * on unchecked.
     */
    FileSelection callback;

    RecyclerView.LayoutManager layoutManager;

    FolderTreeAdapter adapter;

    /**
     * Set through setSelectedItem and read by CollectionsClickListener when the collections button
     * is clicked.
     */
    MediaFile selectedItem;

    public NavigationFragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation, null);
    }

    /**
     * The collections button is found through getActivity(), not this fragment's view, so it must
     * exist in the activity's layout.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((Button) getActivity().findViewById(R.id.bShortcutCollections))
                .setOnClickListener(new CollectionsClickListener(this));

        // The list may be missing from the layout; then no adapter is built, and refresh and
        // setSelectedItem only store state.
        recyclerView = getView().findViewById(R.id.lCollectionList);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);

            adapter = new FolderTreeAdapter(getActivity());
            adapter.setCallback(new NavigationCallbacks(this));
            // Applies a selection made before the adapter existed; null is passed on when none was
            // set.
            adapter.selectFolder(selectedItem);
            recyclerView.setAdapter(adapter);
        }
    }

    public void refresh() {
        if (adapter != null) {
            // Shortcuts reload on the calling thread; only the redraw is posted to the UI thread.
            adapter.loadShortcuts();
            getActivity().runOnUiThread(new NavigationRefreshTask(this));
        }
    }

    public void setCallback(FileSelection callback) {
        this.callback = callback;
    }

    public void setSelectedItem(MediaFile file) {
        selectedItem = file;

        // Without an adapter the selection is only stored, for onActivityCreated to apply later.
        if (adapter != null) {
            adapter.selectFolder(file);
            getActivity().runOnUiThread(new SelectedFolderRefreshTask(this));
        }
    }
}
