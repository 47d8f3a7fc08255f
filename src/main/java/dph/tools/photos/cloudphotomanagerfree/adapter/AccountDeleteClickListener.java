/*
 * Requests deletion of the tapped account: the delete button's tag gives the row position, and the
 * record there is passed to the adapter listener's onDelete.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.view.View;

import dph.tools.photos.cloudphotomanagerfree.R;

class AccountDeleteClickListener implements View.OnClickListener {
    final AccountAdapter adapter;

    AccountDeleteClickListener(AccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onDelete(adapter.getItem((int) view.findViewById(R.id.AccountDelete).getTag()));
    }
}
