/*
 * Tools fragment that acts on a single item. The shared current item is the whole selection,
 * clearing the selection does nothing, and a button refresh posts ToolsVisibilityTask instead of
 * RefreshButtonsTask.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class ToolsFragmentSingle extends ToolsFragment {

    @Override
    protected ArrayList<MediaFile> getSelectedItems() {
    	
    	ArrayList<MediaFile> result = new ArrayList<MediaFile>();
    	// The list always holds exactly one entry, even when the current item is null.
    	result.add(ServiceLocator.getInstance().getCurrentItem());
    	return result;
    }
    
    @Override
    protected void clearSelection() {
    	
    }

	@Override
	public void updateButtons() {
		
		if (getActivity() == null || getView() == null) { 
			
			return;
		}
		
		getActivity().runOnUiThread(new ToolsVisibilityTask(this));
	}
}
