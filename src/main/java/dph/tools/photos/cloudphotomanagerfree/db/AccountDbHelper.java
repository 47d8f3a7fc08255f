/*
 * Creates and opens the account SQLite database, whose file has the same name as its single table
 * of integer account codes and JSON text.
 */
package dph.tools.photos.cloudphotomanagerfree.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AccountDbHelper extends SQLiteOpenHelper {
	/**
	 * 
	 * 
	 * Account Table
	 * 
	 * 
	 */
	public static final String ACCOUNT_TABLE_NAME = "account";
	// Columns
	public static final String F_ACCOUNT_ID = "account_id";
	public static final String F_ACCOUNT_INFO = "account_info";

	public static final String[] ACCOUNT_COLUMNS = { F_ACCOUNT_ID, F_ACCOUNT_INFO };

	// Script creation for main table

	private static final String ACCOUNT_DATABASE_CREATE = "create table " + ACCOUNT_TABLE_NAME + "    ( " + F_ACCOUNT_ID + " integer not null,"
			+ "      " + F_ACCOUNT_INFO + " text);";

	private static final String ACCOUNT_DATABASE_NAME = ACCOUNT_TABLE_NAME; // Same name of the table

	private static final int ACCOUNT_DATABASE_VERSION = 1;

	AccountDbHelper(Context context) {
		// Version 1 is stored with the file; onUpgrade runs only when an existing file holds a
		// lower version than this.
		super(context, ACCOUNT_DATABASE_NAME, null, ACCOUNT_DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet.
		db.execSQL(ACCOUNT_DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
