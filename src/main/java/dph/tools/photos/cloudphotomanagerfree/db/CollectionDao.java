/*
 * Keeps per-account collection entries in SQLite, each row holding a folder id, a title, an
 * integer type, JSON text and the account code; type 2 marks the account's root folder.
 * saveAccountRoot resets both this table and the file table for an account and then writes the
 * root entry. getRootCollection and updateRootFolder read that entry back, and updateRootFolder
 * fills the account with the root folder's name and id through FileDao. Every method pairs an
 * acquire with a release on a counter that opens the database on first use and closes the helper
 * when the last holder releases.
 */
package dph.tools.photos.cloudphotomanagerfree.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import dph.tools.photos.cloudphotomanagerfree.model.ApiResult;
import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;
import dph.tools.photos.cloudphotomanagerfree.model.MediaFile;

import java.util.ArrayList;

public class CollectionDao {
	private final Context context;
	private SQLiteOpenHelper dbHelper;
	private SQLiteDatabase database;
	private int openCount;

	// ------- Dml functions

	public void saveAccountRoot(JsonRecord p_account, MediaFile p_rfolderFile) {
		// Reset the files of the account and save the root folder info

		FileDao fdao = new FileDao(this.context);
		// Holding FileDao's connection across both calls lets the delete and the insert share one
		// open database; their own acquires only raise its counter.
		fdao.acquireWritableDatabase();
		fdao.deleteAccountFiles(p_account);
		fdao.saveFile(p_account, p_rfolderFile);
		fdao.releaseDatabase();
		// The account's old collection rows are removed before the new root entry is inserted, so
		// right after the reset that entry is the account's only collection row.
		this.acquireWritableDatabase();
		this.deleteCollections(p_account);
		this.releaseDatabase();
		// The folder id goes in the name field, which saveCollection writes to file_id, and code 2
		// becomes collection_type.
		this.saveCollection(p_account, new ApiResult().setName(p_rfolderFile.getId()).setCode(2));

	}

	public void saveCollection(JsonRecord p_account, ApiResult o_folder) {
		this.acquireWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CollectionDbHelper.F_FILE_ID, o_folder.getName());
		values.put(CollectionDbHelper.F_FILE_NAME, o_folder.getTitle());
		values.put(CollectionDbHelper.F_COLLECTION_TYPE, o_folder.getCode());
		values.put(CollectionDbHelper.F_COLLECTION_INFO, o_folder.getExtraJson());
		values.put(CollectionDbHelper.F_ACCOUNT_ID, p_account.getCode());
		database.insert(CollectionDbHelper.COLLECTION_TABLE_NAME, null, values);
		Log.d("CPM_COLLECTION_DB", "Folder saved");
		this.releaseDatabase();
		return;
	}

	// Get all collections of the account as array list
	public ArrayList<ApiResult> getCollections(JsonRecord p_account) {
		// The account code is appended unquoted, which matches the integer account_id column.
		return queryCollections(CollectionDbHelper.F_ACCOUNT_ID + "=" + p_account.getCode(), null);
	}

	// Get generic select. Columns fixed to the selection of the main table
	public ArrayList<ApiResult> queryCollections(String p_queryCond, String p_order) {
		this.acquireReadableDatabase();
		Cursor dbCursor;
		// fixed selection of columns , conditions and order
		dbCursor = database.query(CollectionDbHelper.COLLECTION_TABLE_NAME, CollectionDbHelper.COLLECTION_COLUMNS, p_queryCond, null, null,
				null, p_order);
		ArrayList<ApiResult> out = new ArrayList<ApiResult>();
		dbCursor.moveToFirst();
		for (int i = 0; i < dbCursor.getCount(); i++) {
			ApiResult af = new ApiResult();
			// Indexes follow COLLECTION_COLUMNS: 0 is the file id, 1 the name, 2 the type and 3
			// the JSON. account_id is not selected, so the returned entries carry no account.
			af.setName(dbCursor.getString(0));
			af.setTitle(dbCursor.getString(1));
			af.setCode(dbCursor.getInt(2));
			af.setExtraJson(dbCursor.getString(3));
			dbCursor.moveToNext();
			out.add(af);
		}
		dbCursor.close();
		this.releaseDatabase();
		return out;
	}

	// get root folder by account of type
	public ApiResult getRootCollection(JsonRecord p_account) {
		ArrayList<ApiResult> records = queryCollections(CollectionDbHelper.F_ACCOUNT_ID + "=" + p_account.getCode() + " AND "
				+ CollectionDbHelper.F_COLLECTION_TYPE + "='2'", null);
		ApiResult folder = null;
		// With no order given, several root rows return whichever one the database yields first;
		// no row returns null.
		if (records.size() != 0)
			folder = records.get(0);
		return folder;
	}

	// SQL method to delete all collection entries of certain type relevant to the account.
	public void deleteCollectionsByType(JsonRecord p_account, int p_type) {
		this.acquireWritableDatabase();
		database.delete(CollectionDbHelper.COLLECTION_TABLE_NAME, CollectionDbHelper.F_ACCOUNT_ID + "=" + p_account.getCode() + " AND "
				+ CollectionDbHelper.F_COLLECTION_TYPE + "=" + p_type, null);
		this.releaseDatabase();
	}

	// SQL method to delete all collection entries relevant to the account.
	public void deleteCollections(JsonRecord p_account) {
		this.acquireWritableDatabase();
		database.delete(CollectionDbHelper.COLLECTION_TABLE_NAME, CollectionDbHelper.F_ACCOUNT_ID + "=" + p_account.getCode(), null);
		this.releaseDatabase();
	}

	// Read the root folder and update the account with its name and id.
	public void updateRootFolder(JsonRecord p_account) {
		// The outer acquire keeps the connection open across the nested query in
		// getRootCollection.
		this.acquireReadableDatabase();
		ApiResult rcollection = this.getRootCollection(p_account);
		if (rcollection != null) {
			FileDao fdao = new FileDao(context);
			MediaFile rfolder = new MediaFile().setId(rcollection.getName());
			// When no stored entry matches, fileExists leaves rfolder unfilled, so only the id set
			// above is known when the account values are written.
			fdao.fileExists(p_account, rfolder);
			p_account.putString("root_folder_name", rfolder.getName());
			p_account.putString("root_folder_id", rfolder.getId());
			fdao.releaseDatabase();
		}
		this.releaseDatabase();
	}

	// Initializations
	public CollectionDao(Context p_context) {
		context = p_context;
		openCount = 0;
		this.createDbHelper();
	}

	private void createDbHelper() {
		dbHelper = new CollectionDbHelper(this.context);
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

	public void releaseDatabase() {
		openCount--;
		if (openCount < 1) {
			dbHelper.close();
		}
	}

}
