/*
 * Stores account records in a SQLite table, one row per account holding its integer code and its
 * JSON text. Each read or write method brackets its statement with an acquire and a release on a
 * shared counter, so a caller can hold its own acquire around several calls to keep a single
 * connection open for all of them.
 */
package dph.tools.photos.cloudphotomanagerfree.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import dph.tools.photos.cloudphotomanagerfree.model.JsonRecord;

import java.util.ArrayList;

/**
 * 
 * Local store of the account records. The helper is opened on the first acquire and closed when the last acquire is released.
 * 
 */
public class AccountDao {
	private final Context context;
	private SQLiteOpenHelper dbHelper;
	private SQLiteDatabase database;
	private int openCount;

	// ------- Dml functions
	public void saveAccount(JsonRecord p_account) {
		this.acquireWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("account_id", p_account.getCode());
		values.put("account_info", p_account.toJsonString());
		database.insert(AccountDbHelper.ACCOUNT_TABLE_NAME, null, values);
		Log.d("CPM_ACCOUNT_DB", "Account saved");
		this.releaseDatabase();
		return;
	}

	// Get all the accounts as array list
	public ArrayList<JsonRecord> getAccounts() {
		return queryAccounts(null, null);
	}

	// Get generic select.
	public ArrayList<JsonRecord> queryAccounts(String p_queryCond, String p_order) {
		this.acquireReadableDatabase();
		Cursor dbCursor;
		// p_queryCond is raw SQL placed in the WHERE clause; a null condition and null order
		// select every row in storage order.
		dbCursor = database.query(AccountDbHelper.ACCOUNT_TABLE_NAME, AccountDbHelper.ACCOUNT_COLUMNS, p_queryCond, null, null, null, p_order);
		ArrayList<JsonRecord> out = new ArrayList<JsonRecord>();
		// When the result is empty, getCount is 0, so the loop body never runs and an empty list
		// comes back.
		dbCursor.moveToFirst();
		for (int i = 0; i < dbCursor.getCount(); i++) {
			JsonRecord account = new JsonRecord();
			// Column indexes follow ACCOUNT_COLUMNS: 0 is the integer code and 1 is the JSON text.
			account.setCode(dbCursor.getInt(0));
			account.parseJson(dbCursor.getString(1));
			dbCursor.moveToNext();
			out.add(account);
		}
		dbCursor.close();
		this.releaseDatabase();
		return out;
	}

	// get Record by code
	public JsonRecord getAccountById(String p_id) {
		this.acquireReadableDatabase();
		Cursor dbCursor;
		dbCursor = database.query(AccountDbHelper.ACCOUNT_TABLE_NAME, AccountDbHelper.ACCOUNT_COLUMNS,
				AccountDbHelper.F_ACCOUNT_ID + "=" + quote(p_id), null, null, null, null);
		JsonRecord ret = new JsonRecord();
		// No matching row yields null; with several matches, only the first row is read.
		if (dbCursor.getCount() == 0) {
			ret = null;
			dbCursor.close();
			this.releaseDatabase();
		} else {
			dbCursor.moveToFirst();
			ret.setCode(dbCursor.getInt(0));
			ret.parseJson(dbCursor.getString(1));
			dbCursor.close();
			this.releaseDatabase();
		}
		return ret;
	}

	// SQL method to delete the account.
	public void deleteAccount(JsonRecord p_account) {
		this.acquireWritableDatabase();
		database.delete(AccountDbHelper.ACCOUNT_TABLE_NAME, AccountDbHelper.F_ACCOUNT_ID + "= '" + p_account.getCode() + "'", null);
		this.releaseDatabase();
	}

	// Quotes a value as an SQL string literal
	private static String quote(String p_value) {
		// String.valueOf turns a null id into the text null, which is then quoted; sqlEscapeString
		// wraps the value in single quotes and doubles any inner quote, so O'Brien becomes
		// 'O''Brien'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(p_value));
	}

	// Initializations
	public AccountDao(Context p_context) {
		context = p_context;
		openCount = 0;
		createDbHelper();
	}

	private void createDbHelper() {
		dbHelper = new AccountDbHelper(this.context);
	}

	/**
	 * Only the first acquire chooses between a writable and a readable connection; a later acquire
	 * of either kind reuses whatever the first one opened.
	 */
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
		// Each acquire needs exactly one matching release; after the last release the helper is
		// closed, and the next acquire opens it again.
		openCount--;
		if (openCount < 1) {
			dbHelper.close();
		}
	}

}
