/*
 * Shows account records in a RecyclerView, one row per JsonRecord, with each row's name and root
 * folder name read from the record. Binding stores the row position as a tag on the row's views.
 * Three click listeners, made once per inflated row, read that tag back, fetch the record through
 * getItem and pass it to the AccountActionListener. setListener must be called before any tap,
 * since the click listeners call the listener without checking it.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;

import java.util.ArrayList;

public class AccountAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Package-visible so the row click listeners can call it; null until setListener is called.
     */
    AccountActionListener listener;
    private ArrayList<JsonRecord> items;

    // Number of accounts shown.
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the given list itself, so later changes to it show up here. A null list makes
     * getItemCount() throw.
     */
    public void setItems(ArrayList<JsonRecord> items) {
        this.items = items;
    }

    /**
     * Index into the current list; a stale or out-of-range position throws from ArrayList.get.
     */
    public JsonRecord getItem(int position) {
        return items.get(position);
    }

    public void bindAccount(AccountViewHolder holder, int position) {
        final JsonRecord item = getItem(position);
        holder.nameText.setText(item.getString("name"));
        // A record without root_folder_name shows the not-set text from resources in its place.
        if (item.getString("root_folder_name") == null) holder.infoText.setText(context.getString(R.string.AccountSetRootNotSet));
        else holder.infoText.setText(item.getString("root_folder_name"));
        // Positions are rewritten on every bind, so a recycled row's listeners find the record now
        // shown in it rather than the one it was first made for.
        holder.itemView.setTag(position);
        holder.container.setTag(position);
        holder.iconView.setTag(position);
        holder.deleteButton.setTag(position);
        holder.nameText.setTag(position);
        holder.infoText.setTag(position);
        holder.setRootButton.setTag(position);
    }

    /**
     * Inflates account_item without attaching it to the parent, which the RecyclerView does
     * itself. It looks up the row's views once, so binding needs no further lookups.
     */
    public AccountViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        AccountViewHolder viewHolder = null;
        final View view = layoutInflater.inflate(R.layout.account_item, parent, false);
        new AccountViewHolder(view);
        viewHolder = new AccountViewHolder(view);
        viewHolder.nameText = view.findViewById(R.id.AccountName);
        viewHolder.iconView = view.findViewById(R.id.AccountIcon);
        viewHolder.deleteButton = view.findViewById(R.id.AccountDelete);
        viewHolder.container = view.findViewById(R.id.AccountContainer);
        viewHolder.infoText = view.findViewById(R.id.AccountInfo);
        viewHolder.setRootButton = view.findViewById(R.id.AccountSetRoot);
        // Each listener gets this adapter rather than a position; the position comes from the
        // clicked view's tag at tap time.
        view.findViewById(R.id.AccountContainer).setOnClickListener(new AccountContainerClickListener(this));
        view.findViewById(R.id.AccountDelete).setOnClickListener(new AccountDeleteClickListener(this));
        view.findViewById(R.id.AccountSetRoot).setOnClickListener(new AccountSetRootClickListener(this));
        return viewHolder;
    }

    // Creates the view holder for a row.
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    // Binds a row to its account.
    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindAccount((AccountViewHolder)viewHolder, position);
    }

    public AccountAdapter(Context context) {
        this.context = context;
        // Starts with an empty list, so getItemCount works before setItems is called.
        items = new ArrayList<>();
    }

    /**
     * Replaces the receiver of open, delete and set-root taps for every row, including rows
     * already on screen.
     */
    public void setListener(AccountActionListener listener) {
        this.listener = listener;
    }
}
