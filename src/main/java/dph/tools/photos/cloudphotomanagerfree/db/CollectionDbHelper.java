/*
 * Defines the collection table schema and creates it in its own SQLite database file the first
 * time the helper opens it; CollectionDao builds its statements from these column names and reads
 * rows by their order.
 */
package dph.tools.photos.cloudphotomanagerfree.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CollectionDbHelper extends SQLiteOpenHelper {
	/**
	 * 
	 * 
	 * folder Table
	 * 
	 * 
	 */
	public static final String COLLECTION_TABLE_NAME = "collection";
	// Columns
	public static final String F_FILE_ID = "file_id"; // theese are the identifier of the folder
	public static final String F_FILE_NAME = "file_name";
	public static final String F_COLLECTION_TYPE = "collection_type";
	public static final String F_COLLECTION_INFO = "collection_info";
	/**
	 * Holds the account code as an integer, which CollectionDao compares unquoted.
	 */
	public static final String F_ACCOUNT_ID = "account_id";

	/**
	 * CollectionDao reads query rows by this index order, and account_id is left out; reordering
	 * this array shifts every index that CollectionDao reads.
	 */
	public static final String[] COLLECTION_COLUMNS = { F_FILE_ID, F_FILE_NAME, F_COLLECTION_TYPE, F_COLLECTION_INFO };

	// Script creation for main table

	private static final String COLLECTION_DATABASE_CREATE = "create table " + COLLECTION_TABLE_NAME + "    ( " + F_FILE_ID + " text not null,"
			+ "      " + F_FILE_NAME + " text,"
			+ "     " + F_COLLECTION_TYPE + " integer," + "     " + F_ACCOUNT_ID + " integer," + "     " + F_COLLECTION_INFO + " text);";

	private static final String COLLECTION_DATABASE_NAME = COLLECTION_TABLE_NAME; // Same name of the table

	private static final int COLLECTION_DATABASE_VERSION = 1;

	CollectionDbHelper(Context context) {
		// Version 1 with an empty onUpgrade means an existing file is opened as it is, with no
		// schema change applied.
		super(context, COLLECTION_DATABASE_NAME, null, COLLECTION_DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(COLLECTION_DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
