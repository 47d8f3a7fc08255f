/*
 * Asks to set the root folder of the tapped account: the set-root button's tag gives the row
 * position, and that record goes to the adapter listener's onSetRoot.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.R;

class AccountSetRootClickListener implements View.OnClickListener {
    final AccountAdapter adapter;

    AccountSetRootClickListener(AccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onSetRoot(adapter.getItem((int) view.findViewById(R.id.AccountSetRoot).getTag()));
    }
}
