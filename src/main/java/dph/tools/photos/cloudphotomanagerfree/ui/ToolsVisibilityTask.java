/*
 * Sets which tool buttons ToolsFragmentSingle shows. Six tools are hidden and clipboard add is
 * shown whatever the settings say. Copy, delete, move, set-extra and rename appear only when
 * isParentalOff returns true. Nothing happens when the fragment has no activity or no view, so the
 * task may run after the fragment has gone.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

class ToolsVisibilityTask implements Runnable {

    final ToolsFragmentSingle fragment;

    ToolsVisibilityTask(ToolsFragmentSingle toolsfragmentsingle) {
        this.fragment = toolsfragmentsingle;
    }

    public void run() {
        // Holds the result of isParentalOff(), which alone decides whether the five editing
        // buttons appear.
        boolean editingAllowed;
        // Both checks guard the findViewById calls below, each of which goes through getView().
        if (fragment.getActivity() != null && fragment.getView() != null) {
            if (ServiceLocator.getInstance().getSettings().isParentalOff()) {
                editingAllowed = true;
            } else {
                editingAllowed = false;
            }
            // These six buttons are set to GONE whatever the parental setting is.
            fragment.getView().findViewById(R.id.bToolsSearchDuplicates).setVisibility(View.GONE);
            fragment.getView().findViewById(R.id.bToolsFileNewFolder).setVisibility(View.GONE);
            fragment.getView().findViewById(R.id.bToolsSearch).setVisibility(View.GONE);
            fragment.getView().findViewById(R.id.bToolsSelectionReview).setVisibility(View.GONE);
            fragment.getView().findViewById(R.id.bToolsSelection).setVisibility(View.GONE);
            fragment.getView().findViewById(R.id.bToolsClipboardRemove).setVisibility(View.GONE);
            // Clipboard add is shown in both cases, unlike the editing tools.
            fragment.getView().findViewById(R.id.bToolsClipboardAdd).setVisibility(View.VISIBLE);
            // For example, when isParentalOff() is false all five editing buttons are GONE, and
            // clipboard add is the only button this task makes visible.
            if (editingAllowed) {
                fragment.getView().findViewById(R.id.bToolsFileCopy).setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.bToolsFileDelete).setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.bToolsFileMove).setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.bToolsSetExtra).setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.bToolsFileRename).setVisibility(View.VISIBLE);
            } else {
                fragment.getView().findViewById(R.id.bToolsFileCopy).setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.bToolsFileDelete).setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.bToolsFileMove).setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.bToolsSetExtra).setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.bToolsFileRename).setVisibility(View.GONE);
                return;
            }
        }
    }
}
