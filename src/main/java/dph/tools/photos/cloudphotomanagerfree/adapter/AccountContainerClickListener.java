/*
 * Opens the tapped account. The row position is read from the container's tag, set when the row
 * was bound, and the record at that position is passed to the adapter's listener through onOpen.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.R;

class AccountContainerClickListener implements View.OnClickListener {
    final AccountAdapter adapter;

    AccountContainerClickListener(AccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onOpen(adapter.getItem((int) view.findViewById(R.id.AccountContainer).getTag()));
    }
}
