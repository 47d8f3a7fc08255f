/*
 * Defines the file table and creates it in its own SQLite database the first time the helper opens
 * it; FileDao builds its queries from these names and reads rows by the index order of
 * FILE_COLUMNS.
 */
package dph.tools.photos.cloudphotomanagerfree.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FileDbHelper extends SQLiteOpenHelper {
	/**
	 * 
	 * 
	 * file Table
	 * 
	 * 
	 */
	public static final String FILE_TABLE_NAME = "file";
	// Columns
	public static final String F_FILE_ID = "file_id"; // theese are the identifier of the file
	/**
	 * FileDao stores a file's path here. Because file_id has no key or unique constraint, one file
	 * can have a row for each parent folder.
	 */
	public static final String F_FILE_PARENT_ID = "file_parent_id"; // Father physical folder id
	public static final String F_FILE_NAME = "file_name";
	public static final String F_FILE_TYPE = "file_type"; // as status
	public static final String F_FILE_UPDATE_TIMESTAMP = "file_update_timeatamp";
	public static final String F_FILE_ACCOUNT_ID = "file_account_id";
	public static final String F_FILE_INFO = "file_info";

	/**
	 * FileDao reads rows by this index order: 0 id, 1 name, 2 type, 3 parent, 4 timestamp, 5 info.
	 */
	public static final String[] FILE_COLUMNS = { F_FILE_ID, F_FILE_NAME, F_FILE_TYPE, F_FILE_PARENT_ID, F_FILE_UPDATE_TIMESTAMP,
			F_FILE_INFO };

	/**
	 * file_type values from 200 up to but not including 300 count as folders in FileDao's folder
	 * and recent-file queries; 250 qualifies, 300 does not.
	 */
	public static final int STATUS_FOLDERS_MIN = 200;
	public static final int STATUS_FOLDERS_MAX = 300;
	
	// Script creation for main table

	private static final String FILE_DATABASE_CREATE = "create table " + FILE_TABLE_NAME + "    ( " + F_FILE_ID + " text not null," + "      "
			+ F_FILE_PARENT_ID + " text," + "     " + F_FILE_NAME + " text," +

			"     " + F_FILE_TYPE + " integer," + "     " + F_FILE_UPDATE_TIMESTAMP + " integer," + "     " + F_FILE_ACCOUNT_ID + " integer,"
			+ "     " + F_FILE_INFO + " text);";

	private static final String FILE_DATABASE_NAME = FILE_TABLE_NAME; // Same name of the table

	private static final int FILE_DATABASE_VERSION = 1;

	FileDbHelper(Context context) {
		super(context, FILE_DATABASE_NAME, null, FILE_DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(FILE_DATABASE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
