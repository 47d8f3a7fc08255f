/*
 * Click handler for the collections shortcut button. It builds a CollectionPickerDialog, gives it
 * the navigation fragment's selection callback and current item, and passes it along with the
 * activity to showEditNameDialog.
 */
package dph.tools.photos.cloudphotomanagerfree.ui;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.dialog.CollectionPickerDialog;

class CollectionsClickListener implements android.view.View.OnClickListener {

    final NavigationFragment fragment;

    CollectionsClickListener(NavigationFragment navigationfragment) {
        this.fragment = navigationfragment;
    }

    public void onClick(View view) {
        // Callback and item are read at click time, so changes made after the listener was
        // attached still take effect.
        com.c.a.premium.FragmentUtils.showEditNameDialog(fragment.getActivity(),
                (new CollectionPickerDialog()).setSelectionListener(fragment.callback).setItem(
                        fragment.selectedItem));
    }
}
