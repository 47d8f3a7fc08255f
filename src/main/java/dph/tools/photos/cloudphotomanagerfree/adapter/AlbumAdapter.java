/*
 * Shows media files in a RecyclerView, binding each row's name, label, thumbnail and selection
 * state. Thumbnails come from a MediaFileManager set up with mode 1, the current account and the
 * storage path. When it returns no thumbnail file for an image or video, a placeholder is shown
 * and a thumbnail is requested, unless requests are turned off. Row colours and the checkbox
 * follow two shared ServiceLocator lists: the photo list marks selected files and the album list
 * marks locked ones. Click listeners made per inflated row read the position from view tags and
 * act on items, the shared lists and the FileSelection listener.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.model.FolderFirstComparator;
import dph.tools.photos.cloudphotomanagerfree.helper.MediaFileManager;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AlbumAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Package-visible so the row click listeners and subclasses can index it directly by position.
     */
    ArrayList<MediaFile> items;
    /**
     * Layout inflated for each row; album_item unless setLayoutRes or a subclass changes it, and
     * the change only affects rows created afterwards.
     */
    int layoutRes;
    /**
     * Taken from ServiceLocator at construction; the click listeners call notifyChange and
     * onItemClick on it.
     */
    FileSelection listener;
    Comparator comparator;
    MediaFileManager  thumbnailLoader;
    /**
     * When false, rows still show existing thumbnail files but no new ones are requested.
     */
    private boolean  thumbnailsEnabled = true;

    // Number of files shown.
    @Override
    public int getItemCount() {
        return items.size();
    }

    public AlbumAdapter setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public void bindViewHolder(AlbumViewHolder holder, int position) {
        final MediaFile item = items.get(position);
        holder.titleText.setText(item.getName());
        holder.infoText.setText(item.getLabel());
        // Images and videos show the decoded file when getThumbFile returns a path; on null they
        // show a type placeholder and call requestThumbnail, which calls getThumbFile again with
        // its second argument true.
        if (item.isImage()) {
            final String filePath = this.thumbnailLoader.getThumbFile(item, false, false);
            // BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the
            // image view empty.
            if (filePath != null) holder.thumbnailView.setImageBitmap(BitmapFactory.decodeFile(filePath));
            else {
                holder.thumbnailView.setImageResource(R.drawable.ic_action_picture_thumb);
                requestThumbnail(item, true);
            }
        }
        else if (item.isFolder()) {
            // Folders always use the collection icon and never request a thumbnail.
            holder.thumbnailView.setImageResource(R.drawable.ic_action_collection_thumb);
        }
        else if (item.isVideo()) {
            final String filePath = this.thumbnailLoader.getThumbFile(item, false, false);
            if (filePath != null) holder.thumbnailView.setImageBitmap(BitmapFactory.decodeFile(filePath));
            else {
                holder.thumbnailView.setImageResource(R.drawable.ic_action_video_thumb);
                requestThumbnail(item, true);
            }
        }
        else {
            // Anything that is not an image, folder or video gets the help icon and no thumbnail
            // request.
            holder.thumbnailView.setImageResource(R.drawable.ic_action_help_thumb);
        }
        // The photo list is checked first, so a file in both shared lists is shown as selected,
        // not locked.
        if (ServiceLocator.getInstance().getPhotoList().containsItem(item)) {
            holder.linkContainer.setBackgroundColor(context.getResources().getColor(R.color.ColorAlbumFileBackSelected));
            holder.infoText.setTextColor(context.getResources().getColor(R.color.ColorAlbumFileTextSelected));
            holder.selectCheckBox.setChecked(true);
            holder.selectCheckBox.setVisibility(View.VISIBLE);
        }
        else if (ServiceLocator.getInstance().getAlbumList().containsItem(item)) {
            holder.linkContainer.setBackgroundColor(context.getResources().getColor(R.color.ColorAlbumFileBackLocked));
            holder.infoText.setTextColor(context.getResources().getColor(R.color.ColorTextFaded));
            // Locked files hide the checkbox and keep whatever checked state the recycled view
            // had; the header listener also ignores them.
            holder.selectCheckBox.setVisibility(View.GONE);
        }
        else {
            holder.linkContainer.setBackgroundColor(context.getResources().getColor(R.color.ColorAlbumFileBack));
            holder.infoText.setTextColor(context.getResources().getColor(R.color.ColorTextFaded));
            holder.selectCheckBox.setChecked(false);
            holder.selectCheckBox.setVisibility(View.VISIBLE);
        }
        // Tags are rewritten on every bind because the listeners set at inflation look the item up
        // through them.
        holder.itemView.setTag(position);
        holder.linkContainer.setTag(position);
        holder.selectCheckBox.setTag(position);
        holder.headerContainer.setTag(position);
    }

    /**
     * Inflates layoutRes, so each layout used must contain FileName, FileInfo, LinkContainer,
     * FileHeader, FileImage and cFileSelected, or the lookups and listener setup fail.
     */
    public AlbumViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        AlbumViewHolder viewHolder = null;
        final View view = layoutInflater.inflate(layoutRes, parent, false);
        new AlbumViewHolder(view);
        viewHolder = new AlbumViewHolder(view);
        viewHolder.titleText = view.findViewById(R.id.FileName);
        viewHolder.infoText = view.findViewById(R.id.FileInfo);
        viewHolder.linkContainer = view.findViewById(R.id.LinkContainer);
        viewHolder.headerContainer = view.findViewById(R.id.FileHeader);
        viewHolder.thumbnailView = view.findViewById(R.id.FileImage);
        viewHolder.selectCheckBox = view.findViewById(R.id.cFileSelected);
        // Three listeners per row: the link area opens the file, and the checkbox and header both
        // toggle its selection.
        view.findViewById(R.id.LinkContainer).setOnClickListener(new AlbumLinkClickListener(this));
        view.findViewById(R.id.cFileSelected).setOnClickListener(new AlbumSelectClickListener(this));
        view.findViewById(R.id.FileHeader).setOnClickListener(new AlbumHeaderClickListener(this));
        return viewHolder;
    }

    // Creates the view holder for a row.
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    // Binds a row to its file.
    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((AlbumViewHolder) viewHolder, position);
    }

    /**
     * Swaps in a new list without notifying the view, so a list obtained earlier from getItems
     * keeps its old contents.
     */
    public void clearItems() {
        items = new ArrayList<>();
    }

    public AlbumAdapter setComparator(Comparator comparator) {
        this.comparator = comparator;
        return this;
    }

    /**
     * Appends without sorting or notifying; sortItems and notifyDataSetChanged are separate steps.
     */
    public void addItem(MediaFile item) {
        this.items.add(item);
    }

    /**
     * Matches by getId with equals, so a different MediaFile object with the same id is removed;
     * no match leaves the list unchanged.
     */
    public void removeItem(MediaFile item) {
        for (int indx = 0; indx < items.size(); indx ++) {
            if (items.get(indx).getId().equals(item.getId())) {
                items.remove(indx);
                // stop after the first match
                indx = items.size();
            }
        }
    }

    public void sortItems() {
        // Sorts in place with the current comparator, which is FolderFirstComparator unless
        // replaced.
        Collections.sort(items, comparator);
    }

    /**
     * Returns the live list, not a copy, so changes made through it show in the adapter.
     */
    public ArrayList<MediaFile> getItems() {
        return items;
    }

    public void setListener(FileSelection listener) {
        this.listener = listener;
    }

    /**
     * Sets the defaults: album_item layout, folder-first ordering and the ServiceLocator listener.
     * setLayoutRes, setComparator and setListener replace them afterwards.
     */
    public AlbumAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.layoutRes = R.layout.album_item;
        this.comparator = new FolderFirstComparator();
        this.listener = ServiceLocator.getInstance().getListener();
        this.thumbnailLoader = new MediaFileManager().setMode(1)
                .setAccount(ServiceLocator.getInstance().getAccount())
                .setBasePath(ServiceLocator.getInstance().getSettings().getStoragePath());
    }

    /**
     * Affects only later binds; requests already made are not cancelled.
     */
    public void setThumbnailsEnabled(boolean isEnabled) {
        this.thumbnailsEnabled = isEnabled;
    }

    /**
     * rmtIfLocExists is passed on as getThumbFile's third argument; bindViewHolder always passes
     * true.
     */
    private void requestThumbnail(MediaFile item, boolean rmtIfLocExists) {
        if (this.thumbnailsEnabled) {
            Log.d("CPM_ALB_ADAP", "Req I");
            this.thumbnailLoader.getThumbFile(item, true, rmtIfLocExists);
        }
    }
}
