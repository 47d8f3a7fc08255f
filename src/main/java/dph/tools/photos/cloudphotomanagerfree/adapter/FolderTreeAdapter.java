/*
 * Backs a RecyclerView navigation panel that lists fixed header rows, recent shortcuts and an
 * expandable folder tree built from the collection database. Rows share one flat position: 0 is
 * the root entry, 1 the history header, then one row per shortcut, then the folders header, then
 * the tree rows, so tree index = position − 3 − shortcut count. Expanding a row fetches its child
 * folders and inserts them right after it, one indent deeper. Collapsing deletes the
 * deeper-indented rows that follow it. selectFolder must run before rows are bound, because
 * bindItem compares ids against currentPath, which starts null.
 */
package dph.tools.photos.cloudphotomanagerfree.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dph.tools.photos.cloudphotomanagerfree.R;
import dph.tools.photos.cloudphotomanagerfree.helper.ServiceLocator;
import dph.tools.photos.cloudphotomanagerfree.callbacks.FileSelection;
import dph.tools.photos.cloudphotomanagerfree.model.ApiResult;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;
import dph.tools.photos.cloudphotomanagerfree.model.FolderFirstComparator;
import dph.tools.photos.cloudphotomanagerfree.model.TreeMediaFile;

import java.util.ArrayList;
import java.util.Collections;

public class FolderTreeAdapter extends RecyclerView.Adapter<TreeViewHolder> {
	
	private Context context;
	/**
	 * Tree rows in display order; every row's descendants follow it contiguously with larger
	 * indents, which collapseFolder relies on.
	 */
	private ArrayList<TreeMediaFile> treeItems;
	/**
	 * Its size shifts every tree position, so reloading it changes which tree row a given position
	 * refers to.
	 */
	private ArrayList<TreeMediaFile> shortcutItems;
	private TreeMediaFile historyItem;
	private TreeMediaFile foldersItem;
	private TreeMediaFile rootItem;
	/**
	 * Id of the folder being shown; the row with this id gets the current-row background. Empty
	 * after selectFolder(null).
	 */
	private String currentPath;
	/**
	 * Receives the item of a clicked row through LinkClickListener, so it must be set before any
	 * row is clicked.
	 */
	FileSelection callback;

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public TreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TreeViewHolder holder, int position) {
		bindItem(holder, position);
    }

	/**
	 * Synced items become the top-level tree rows in the order the collection manager returns
	 * them. The first of them is then expanded and the shortcuts are loaded.
	 */
	public FolderTreeAdapter(Context context) {
		this.context = context;
		rootItem = new TreeMediaFile()
		        .setVisible(false);
		        rootItem.setName("/ (root)")
		                .setId(ServiceLocator.getInstance().findOrCreateSource(context, ServiceLocator.getInstance().getAccount()).getTitle());
		historyItem = new TreeMediaFile()
		        .setLocked(true)
		        .setVisible(false);
		        historyItem.setName("[HISTORY]")
		                   .setId("[HISTORY]");
		foldersItem = new TreeMediaFile()
		        .setVisible(false)
		        .setLocked(true);
		        foldersItem.setName("[FOLDERS]")
		                   .setId("[FOLDERS]");
		shortcutItems = new ArrayList<TreeMediaFile>();
		treeItems = new ArrayList<TreeMediaFile>();

		ArrayList<ApiResult> rootShortcuts = ServiceLocator.getInstance().getCollectionManager().getSyncedItems();
		for (int i = 0; i < rootShortcuts.size(); i++) {
			TreeMediaFile item = new TreeMediaFile();
			item.setId(rootShortcuts.get(i).getName())
			    .setName(rootShortcuts.get(i).getTitle());
			if (item.getName() == null || item.getName().equals("")) {
				ServiceLocator.getInstance().getCollectionManager().getDatabase().fileExists(ServiceLocator.getInstance().getAccount(), item);
			}
			treeItems.add(item);
		}
        // shortcutItems is still empty here, so position 3 is tree index 0, the first synced item;
        // with no synced items expandFolder returns at once.
        expandFolder(shortcutItems.size() + 3);
		loadShortcuts();
	}

	/**
	 * Replaces the shortcut list. Rows are indented one level and flagged not visible, so bindItem
	 * hides their expand icon entirely.
	 */
	public void loadShortcuts() {
		shortcutItems = new ArrayList<TreeMediaFile>();
		ArrayList<ApiResult> shortcuts = ServiceLocator.getInstance().getCollectionManager().getRecentItems();
		for (int i = 0; i < shortcuts.size(); i++) {
			TreeMediaFile item = new TreeMediaFile();
			item.setIndent(1)
			    .setVisible(false)
			    .setId(shortcuts.get(i).getName())
			    .setName(shortcuts.get(i).getTitle());
			shortcutItems.add(item);
		}
	}

	/**
	 * Makes mediaFile the current folder and rebuilds the tree so that only the folders on its
	 * path are expanded. Returns this for chaining.
	 */
	public FolderTreeAdapter selectFolder(MediaFile mediaFile) {
		if (mediaFile == null) {
			currentPath = "";
		} else {
			currentPath = mediaFile.getId();
			if (treeItems.size() == 0) {
                return this;
            }
            // Flagging the first tree row as expanded makes the collapseFolder call below remove
            // the rows nested under it, whether or not it was open.
            treeItems.get(0).setMarked(true);
			collapseFolder(shortcutItems.size() + 3);

            // walk up to the tree root, then expand every folder on the way back down
            MediaFile current = mediaFile;
			ArrayList<MediaFile> path = new ArrayList<MediaFile>();
			// Example: for folder C inside B inside the first tree row A, path ends as A, A, B, B,
			// C. Expanding in that order creates B's row before it is searched for, then C's. The
			// repeats do nothing because expandFolder skips rows already marked.
			while (true) {
				path.add(0, current);
				if (!current.getId().equals(treeItems.get(0).getId())) {
					current = new MediaFile().setId(current.getPath());
					// If an ancestor is not in the database, the walk stops and only the first
					// tree row is expanded.
					if (!ServiceLocator.getInstance().getCollectionManager().getDatabase().fileExists(ServiceLocator.getInstance().getAccount(), current)) {
						expandFolder(shortcutItems.size() + 3);
						break;
					}
					path.add(0, current);
				} else {
					for (MediaFile i : path) {
						expandMatching(i);
					}
					break;
				}
			}
			// Reloaded last, so the positions used by the expansions above were computed with the
			// previous shortcut count.
			loadShortcuts();
		}
		return this;
	}

	/**
	 * The marked flag means the row is expanded. position must address a tree row; header or
	 * shortcut positions give a negative tree index.
	 */
	public void toggleItem(int position) {
        int treeIndex = position - 3 - shortcutItems.size();
        if (treeItems.get(treeIndex).isMarked()) {
            collapseFolder(position);
        } else {
            expandFolder(position);
        }
	}

	/**
	 * Returns early for a row already expanded, so repeated calls for the same row add nothing.
	 */
	public void expandFolder(int position) {
		if (treeItems.size() == 0) {
            return;
        }

		int treeIndex = position - 3 - shortcutItems.size();

		if (treeItems.get(treeIndex).isMarked()) {
            return;
        }

		ArrayList<MediaFile> children = ServiceLocator.getInstance().getCollectionManager().getDatabase()
                .getChildFolders(ServiceLocator.getInstance().getAccount(), getItem(position));

		// Each child is inserted directly below the parent and pushes earlier ones down. Sorting
		// in reverse therefore leaves the rows in FolderFirstComparator order.
		Collections.sort(children, Collections.reverseOrder(new FolderFirstComparator()));

		// Example: comparator order X, Y, Z is reversed to Z, Y, X. Inserting Z, then Y, then X at
		// treeIndex + 1 leaves X, Y, Z below the parent.
		for (MediaFile file : children) {
			TreeMediaFile item = new TreeMediaFile();
			item.setIndent(treeItems.get(treeIndex).getIndent() + 1)
			    .setId(file.getId())
			    .setName(file.getName());
			treeItems.add(treeIndex + 1, item);
			// New children are flagged selected, so bindItem shows an arrow on them before their
			// own children are known.
			item.setSelected(true);
			getItem(position).setMarked(true);
		}
		// The parent's selected flag records whether it has child folders; visible rows without it
		// get an INVISIBLE arrow in bindItem.
		if (children.size() == 0) {
			getItem(position).setSelected(false);
		} else {
			getItem(position).setSelected(true);
		}
		notifyDataSetChanged();
	}

	/**
	 * The loop re-reads size each pass, so rows inserted by an expansion are scanned as well.
	 * Every row with a matching id is expanded, not just the first.
	 */
	public void expandMatching(MediaFile mediaFile) {
		for (int i = 0; i < treeItems.size(); i++) {
			if (treeItems.get(i).getId().equals(mediaFile.getId())) {
				expandFolder(i + 3 + shortcutItems.size());
			}
		}
	}

	/**
	 * Removes the contiguous run of deeper-indented rows after the row, which is its whole
	 * subtree. Example: parent indent 1 followed by indents 2, 3, 2, 1 removes three rows and
	 * stops at the indent-1 sibling. An unexpanded row is left untouched.
	 */
	public void collapseFolder(int position) {
		int treeIndex = position - 3 - shortcutItems.size();
		if (treeItems.get(treeIndex).isMarked()) {
			while (treeIndex + 1 < treeItems.size() && treeItems.get(treeIndex + 1).getIndent() > treeItems.get(treeIndex).getIndent()) {
				treeItems.remove(treeIndex + 1);
			}
			treeItems.get(treeIndex).setMarked(false);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		// The three fixed rows are the root entry, the history header and the folders header.
		return treeItems.size() + shortcutItems.size() + 3;
	}

	/**
	 * Example with 2 shortcuts: 0 is root, 1 history, 2 and 3 the shortcuts, 4 the folders header,
	 * and 5 onward tree rows from index 0.
	 */
	public TreeMediaFile getItem(int position) {
		int start = shortcutItems.size();
		if (position == 0) {
			return rootItem;
		} else if (position == 1) {
			return historyItem;
		} else if (position < start + 2) {
			return shortcutItems.get(position - 2);
		} else if (position == start + 2) {
			return foldersItem;
        }
		return treeItems.get((position - start) - 3);
	}

	public void bindItem(TreeViewHolder holder, int position) {
		TreeMediaFile item = getItem(position);

		holder.fileIndent.setText(item.getIndentText());
		holder.fileName.setText(item.getName());
		// Positions are stored as tags so that listeners created once per holder read the row that
		// a recycled view currently shows.
		holder.rootView.setTag(position);
		holder.linkContainer.setTag(position);
		holder.fileExpand.setTag(position);
		
		holder.linkContainer.setVisibility(View.VISIBLE);
		// Locked rows are the history and folders headers.
		if (item.isLocked()) {
			holder.linkContainer.setBackgroundColor(context.getResources().getColor(R.color.ColorNavigationBackMeta));
		} else {
			holder.linkContainer.setBackgroundColor(context.getResources().getColor(R.color.UI_ColorNavgationPanel));
		}
		// Rows flagged not visible (root, headers, shortcuts) drop the icon with GONE. Visible
		// rows keep its space and show an arrow only when selected: expand icon if open, next-item
		// icon if closed.
		if (item.isVisible()) {
			if (item.isSelected()) {
				holder.fileExpand.setVisibility(View.VISIBLE);
				if (item.isMarked()) {
					holder.fileExpand.setImageResource(R.drawable.ic_action_expand);
				} else {
					holder.fileExpand.setImageResource(R.drawable.ic_action_next_item);
				}
			} else {
				holder.fileExpand.setVisibility(View.INVISIBLE);
			}
		} else {
			holder.fileExpand.setVisibility(View.GONE);
		}
		// Overrides either background above for the current folder. currentPath must be non-null
		// here.
		if (currentPath.equals(item.getId())) {
			holder.linkContainer.setBackgroundColor(context.getResources().getColor(R.color.ColorNavigationBackCurrent));
		}
	}

	public TreeViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_item, parent, false);
		new TreeViewHolder(itemView);
		TreeViewHolder tvh = new TreeViewHolder(itemView);

		tvh.fileName = itemView.findViewById(R.id.FileName);
		tvh.fileIndent = itemView.findViewById(R.id.FileIndent);
		tvh.fileExpand = itemView.findViewById(R.id.FileExpand);
		tvh.linkContainer = itemView.findViewById(R.id.LinkContainer);

		// Each inflated row gets its own pair of listeners that hold this adapter.
		itemView.findViewById(R.id.LinkContainer).setOnClickListener(new LinkClickListener(this));
		itemView.findViewById(R.id.FileExpand).setOnClickListener(new ExpandClickListener(this));
		return tvh;
	}

	public void setCallback(FileSelection callback) {
		this.callback = callback;
	}

}
