package dph.tools.photos.cloudphotomanagerfree.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

/**
 * 
 * Local store of the file entries of the accounts. A file is stored once for each of its parent folders.
 * 
 */
public class FileDao {
	private final Context context;
	private SQLiteOpenHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * Counts open acquires. The recursive deletes rely on nested acquires reusing one handle until
	 * the outermost release.
	 */
	private int openCount;

	// ------- Dml functions

	// Save a file
	public void saveFile(JsonRecord p_account, MediaFile f_file) {
		// Always inserts. A file has one row per parent folder, told apart by id, parent and
		// account, with no constraint against duplicates.
		this.acquireWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(FileDbHelper.F_FILE_ID, f_file.getId());
		values.put(FileDbHelper.F_FILE_NAME, f_file.getName());
		// status goes in file_type, path in the parent id column, and the update timestamp in its
		// column. Every reader maps them back the same way.
		values.put(FileDbHelper.F_FILE_TYPE, f_file.getStatus());
		values.put(FileDbHelper.F_FILE_PARENT_ID, f_file.getPath());
		values.put(FileDbHelper.F_FILE_UPDATE_TIMESTAMP, f_file.getUpdateTimestamp());
		values.put(FileDbHelper.F_FILE_INFO, f_file.getExtraJson());
		values.put(FileDbHelper.F_FILE_ACCOUNT_ID, p_account.getCode());
		database.insert(FileDbHelper.FILE_TABLE_NAME, null, values);
		Log.d("CPM_FILE_DB", "File added");
		this.releaseDatabase();
		return;
	}

	// Loads the stored entry into o_file; the parent is matched only when set
	public boolean fileExists(JsonRecord p_account, MediaFile o_file) {
		String parentSel = "";

		this.acquireReadableDatabase();

		// A null path leaves out the parent condition, so the first entry of the id under any
		// parent is loaded, including its parent id.
		if (o_file.getPath() != null) {
			parentSel = " AND " + FileDbHelper.F_FILE_PARENT_ID + "=" + quote(o_file.getPath());
		}

		Cursor dbCursor;
		dbCursor = database.query(FileDbHelper.FILE_TABLE_NAME, FileDbHelper.FILE_COLUMNS,
				FileDbHelper.F_FILE_ID + "=" + quote(o_file.getId()) + " AND " + FileDbHelper.F_FILE_ACCOUNT_ID + "="
						+ p_account.getCode() + parentSel, null, null, null, null);
		boolean exists = false;
		if (dbCursor.getCount() == 0) {
			exists = false;
			dbCursor.close();
			this.releaseDatabase();
		} else {
			dbCursor.moveToFirst();
			// Overwrites o_file with the stored values. Callers use this to read a stored entry.
			o_file.setId(dbCursor.getString(0));
			o_file.setName(dbCursor.getString(1));
			o_file.setStatus(dbCursor.getInt(2));
			o_file.setPath(dbCursor.getString(3));
			o_file.setUpdateTimestamp(dbCursor.getLong(4));
			o_file.setExtraJson(dbCursor.getString(5));
			dbCursor.close();
			this.releaseDatabase();
			exists = true;
		}
		return exists;
	}

	// Get content of the folder as array list
	public ArrayList<MediaFile> getChildFiles(JsonRecord p_account, MediaFile p_parent) {
		return queryFiles(FileDbHelper.F_FILE_PARENT_ID + "=" + quote(p_parent.getId()) + " AND " + FileDbHelper.F_FILE_ACCOUNT_ID + "="
				+ p_account.getCode(), null);
	}

	// Get folders of the folder as array list
	public ArrayList<MediaFile> getChildFolders(JsonRecord p_account, MediaFile p_parent) {
		// Folders are statuses from STATUS_FOLDERS_MIN inclusive to STATUS_FOLDERS_MAX exclusive:
		// 250 is a folder, 300 is not.
		return queryFiles(FileDbHelper.F_FILE_PARENT_ID + "=" + quote(p_parent.getId()) + " AND " + FileDbHelper.F_FILE_TYPE + ">="
				+ FileDbHelper.STATUS_FOLDERS_MIN + " AND " + FileDbHelper.F_FILE_TYPE + "<" + FileDbHelper.STATUS_FOLDERS_MAX +

				" AND " + FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode(), null);
	}

	// Get files by name (in global search) as array list, '*' works as wildcard
	public ArrayList<MediaFile> searchFiles(JsonRecord p_account, String s_text) {
		String filter = FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode();
		// '*' becomes '%' and the text is wrapped in '%', so "IMG*01" becomes '%IMG%01%' and
		// matches anywhere in the name. A '%' or '_' typed in the text also acts as a wildcard. A
		// null text throws.
		filter = filter + " AND " + FileDbHelper.F_FILE_NAME + " LIKE "
				+ DatabaseUtils.sqlEscapeString("%" + s_text.replaceAll("\\*", "%") + "%");
		this.acquireReadableDatabase();
		Cursor dbCursor;
		dbCursor = database.query(FileDbHelper.FILE_TABLE_NAME, FileDbHelper.FILE_COLUMNS, filter, null, null, null,
				FileDbHelper.F_FILE_NAME);
		ArrayList<MediaFile> out = new ArrayList<MediaFile>();
		dbCursor.moveToFirst();
		for (int i = 0; i < dbCursor.getCount(); i++) {
			MediaFile rfile = new MediaFile();
			rfile.setId(dbCursor.getString(0));
			rfile.setName(dbCursor.getString(1));
			rfile.setStatus(dbCursor.getInt(2));
			rfile.setPath(dbCursor.getString(3));
			rfile.setUpdateTimestamp(dbCursor.getLong(4));
			rfile.setExtraJson(dbCursor.getString(5));

			dbCursor.moveToNext();
			out.add(rfile);
		}
		dbCursor.close();
		this.releaseDatabase();
		return out;
	}

	// Get generic select. Columns fixed to the selection of the main table
	public ArrayList<MediaFile> queryFiles(String p_queryCond, String p_order) {
		this.acquireReadableDatabase();
		Cursor dbCursor;
		// fixed selection of columns , conditions and order
		dbCursor = database.query(FileDbHelper.FILE_TABLE_NAME, FileDbHelper.FILE_COLUMNS, p_queryCond, null, null, null, p_order);
		ArrayList<MediaFile> out = new ArrayList<MediaFile>();
		dbCursor.moveToFirst();
		for (int i = 0; i < dbCursor.getCount(); i++) {
			MediaFile rfile = new MediaFile();
			rfile.setId(dbCursor.getString(0));
			rfile.setName(dbCursor.getString(1));
			rfile.setStatus(dbCursor.getInt(2));
			rfile.setPath(dbCursor.getString(3));
			rfile.setUpdateTimestamp(dbCursor.getLong(4));
			rfile.setExtraJson(dbCursor.getString(5));
			dbCursor.moveToNext();
			out.add(rfile);
		}
		dbCursor.close();
		this.releaseDatabase();
		return out;
	}

	// Remove the file and, recursively, all the leaves in it from db
	public void deleteFileTree(JsonRecord p_account, MediaFile o_file) {
		this.acquireWritableDatabase();
		// Removes the entry under every parent before its children are looked up. Children are
		// deleted whole, even if they also sit under another folder.
		database.delete(FileDbHelper.FILE_TABLE_NAME, FileDbHelper.F_FILE_ID + "= " + quote(o_file.getId()) + " AND "
				+ FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode(), null);
		// Find children
		ArrayList<MediaFile> children = this.queryFiles(FileDbHelper.F_FILE_PARENT_ID + "=" + quote(o_file.getId()) + " AND "
				+ FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode(), null);
		// Find within children
		for (int i = 0; i < children.size(); i++) {
			this.deleteFileTree(p_account, children.get(i));
		}
		this.releaseDatabase();
	}

	// unlink folder
	public void unlinkFileFromParent(JsonRecord p_account, MediaFile o_file, MediaFile o_parent) {
		this.acquireWritableDatabase();
		// Only the link to o_parent goes. The file stays under its other parents.
		database.delete(FileDbHelper.FILE_TABLE_NAME, FileDbHelper.F_FILE_ID + "=" + quote(o_file.getId()) + " AND "
				+ FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode() + " AND " + FileDbHelper.F_FILE_PARENT_ID + "="
				+ quote(o_parent.getId()), null);
		// recursive fun if no parent remain delete subtree from its children
		ArrayList<MediaFile> leftParents = this.queryFiles(FileDbHelper.F_FILE_ID + "=" + quote(o_file.getId()) + " AND "
				+ FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode(), null);
		// Children are removed only once the last link is gone. deleteFileTree then removes them
		// from all their parents.
		if (leftParents.size() == 0) { // empty so no parent remains
			// delete all the children recursive
			ArrayList<MediaFile> children = this.queryFiles(FileDbHelper.F_FILE_PARENT_ID + "=" + quote(o_file.getId()) + " AND "
					+ FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode(), null);
			for (int i = 0; i < children.size(); i++) {
				this.deleteFileTree(p_account, children.get(i));
			}
		}
		this.releaseDatabase();
		return;
	}

	// Rewrites the entries of a file or a folder with its current data. Parents are kept.
	public void rewriteFileEntry(JsonRecord p_account, MediaFile o_file) {
		// The parent paths must be read before the delete, since afterwards nothing would be found
		// and the file would vanish instead of being rewritten. A file with no entry stays absent.
		this.acquireWritableDatabase();

		// store paths of enties.
		ArrayList<MediaFile> parents = this.queryFiles(FileDbHelper.F_FILE_ID + "=" + quote(o_file.getId()) + " AND "
				+ FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode(), null);
		database.delete(FileDbHelper.FILE_TABLE_NAME, FileDbHelper.F_FILE_ID + "= " + quote(o_file.getId()) + " AND "
				+ FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode(), null);
		for (int i = 0; i < parents.size(); i++) {
			// setPath changes o_file itself, so after the loop it holds the last parent's id.
			this.saveFile(p_account, o_file.setPath(parents.get(i).getPath())); // save with previous father
		}
		this.releaseDatabase();
	}
	
	// SQL method to delete files local the account.
		public void deleteAccountFiles(JsonRecord p_account) {
			this.acquireWritableDatabase();
			database.delete(FileDbHelper.FILE_TABLE_NAME,   FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode(), null);
			this.releaseDatabase();
		}
		
	// Delete By raw filter
		public void deleteFilesWhere (String p_where) {
			// A null filter deletes every row of every account.
			this.acquireWritableDatabase();
			database.delete(FileDbHelper.FILE_TABLE_NAME,   p_where, null);
			this.releaseDatabase();
		}

	// Replace an existing entry with the new one merged with its stored properties
	public void moveFile(JsonRecord p_account, MediaFile f_old, MediaFile f_new) {
		// fileExists loads the stored entry into f_old, matching its parent only when its path is
		// set. The merge then takes the stored properties from it.
		this.acquireWritableDatabase();

		// Test if source exisit
		if (this.fileExists(p_account, f_old)){
			// Merge prperties first
			f_new.merge(f_old);
			
			// erase old
			database.delete(FileDbHelper.FILE_TABLE_NAME, FileDbHelper.F_FILE_ID + "= " + quote(f_old.getId()) + " AND "
					+ FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode(), null);
			// The old id was removed under all parents, but the new entry is saved once, under the
			// path of f_new.
			this.saveFile(p_account, f_new);
			this.releaseDatabase();

		} else {
			// Released in both branches to balance the acquire at the top.
			this.releaseDatabase();
		}


	}

	// Get the most recently updated entries of the account, count and position to limit cursor navigation
	public ArrayList<MediaFile> getRecentFiles(JsonRecord p_account, int n){
		// Uses the folder status range and orders by the timestamp column, which holds the update
		// timestamp, largest first. The n newest entries come back, then the n oldest; with fewer than
		// 2n entries, all of them.
		String filter = FileDbHelper.F_FILE_TYPE + ">=" + FileDbHelper.STATUS_FOLDERS_MIN
				+ " AND " + FileDbHelper.F_FILE_TYPE + "<" + FileDbHelper.STATUS_FOLDERS_MAX +
				" AND " + FileDbHelper.F_FILE_ACCOUNT_ID + "=" + p_account.getCode();
		this.acquireReadableDatabase();
		Cursor dbCursor;
		dbCursor = database.query(FileDbHelper.FILE_TABLE_NAME, FileDbHelper.FILE_COLUMNS, filter, null, null, null,
				FileDbHelper.F_FILE_UPDATE_TIMESTAMP +" DESC");
		ArrayList<MediaFile> out = new ArrayList<MediaFile>();
		dbCursor.moveToFirst();
		for (int i = 0; i < dbCursor.getCount(); i++) {
			MediaFile rfile = new MediaFile();
			rfile.setId(dbCursor.getString(0));
			rfile.setName(dbCursor.getString(1));
			rfile.setStatus(dbCursor.getInt(2));
			rfile.setPath(dbCursor.getString(3));
			rfile.setUpdateTimestamp(dbCursor.getLong(4));
			rfile.setExtraJson(dbCursor.getString(5));

			out.add(rfile);
			if ((i + 1) >= n) {
				i = Math.max(i, dbCursor.getCount() - n - 1);
			}
			dbCursor.moveToPosition(i + 1);
		}
		dbCursor.close();
		this.releaseDatabase();
		return out;
	}

	// Quotes a value as an SQL string literal
	private static String quote(String p_value) {
		// A null value becomes the text 'null', not SQL NULL.
		return DatabaseUtils.sqlEscapeString(String.valueOf(p_value));
	}

	// Initializations
	public FileDao(Context p_context) {
		context = p_context;
		openCount = 0;
		this.createDbHelper();
	}

	private void createDbHelper() {
		dbHelper = new FileDbHelper(this.context);
	}

	public void acquireWritableDatabase() {
		if (openCount < 1) {
			database = dbHelper.getWritableDatabase();
		}
		openCount++;
	}

	public void acquireReadableDatabase() {
		if (openCount < 1) {
			database = dbHelper.getReadableDatabase();
		}
		openCount++;
	}

	/**
	 * Every acquire needs exactly one release. An extra one closes the helper under outer callers.
	 */
	public void releaseDatabase() {
		openCount--;
		if (openCount < 1) {
			dbHelper.close();
		}
	}

}
