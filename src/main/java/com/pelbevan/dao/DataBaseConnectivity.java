/*
 * Defines the app's local SQLite database, named EPaper, with three tables: cart, mylist and
 * notification. It also exposes table and column names as constants for code that reads and writes
 * those tables. The helper is held in a static field, so every instance shares the one created by
 * the first constructor call, while the protected db field is left for subclasses to open and use.
 * Raising DATABASE_VERSION sends the next open through onUpgrade, which drops all three tables and
 * rebuilds them empty.
 */
package com.pelbevan.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseConnectivity {

	/**
	 * cart and mylist have identical columns; productId is INTEGER PRIMARY KEY, so each table
	 * holds at most one row per product, and a plain insert with an existing id conflicts.
	 */
	private static final String CART_TABLE = "CREATE TABLE IF NOT EXISTS cart("
			+ " productId INTEGER PRIMARY KEY , productName VARCHAR ," + "description VARCHAR, "
			+ "quantity VARCHAR, " + "user_quantity INT, " + "price INT ,"
			+ "imagePath INT )";
	private static final String MY_LIST_TABLE = "CREATE TABLE IF NOT EXISTS mylist("
			+ " productId INTEGER PRIMARY KEY , productName VARCHAR ," + "description VARCHAR, "
			+ "quantity VARCHAR, " + "user_quantity INT, " + "price INT ,"
			+ "imagePath INT )";

	private static final String USER_TABLE = "CREATE TABLE IF NOT EXISTS notification("
		+ " device VARCHAR)";

	private static final String TAG = "DataBase Connectivity";
	
	private static final String DATABASE_NAME = "EPaper";
	private static final int DATABASE_VERSION = 3;
	public static final String PRODUCT_TABLE = "cart";
	public static final String USER_TABLE_NAME = "notification";

	public static final String MY_LIST = "mylist";

	public static final String KEY_DEVICE_ID = "device";
	
	public static final String KEY_PRODUCT_ID = "productId";
	public static final String KEY_PRODUCT_NAME = "productName";
	public static final String DESCRIPTION = "description";
	public static final String QUANTITY = "quantity";
	public static final String USER_QUANTITY = "user_quantity";
	public static final String PRICE = "price";
	public static final String IMAGE_PATH = "imagePath";

	/**
	 * Static and created only when null, so the Context of the first instance is the one the
	 * helper keeps, whichever instance later uses it.
	 */
	protected static DatabaseHelper DBHelper;
	protected SQLiteDatabase db;
	private final Context context;

	public DataBaseConnectivity(Context ctx) {
		this.context = ctx;
		if (DBHelper == null)
			DBHelper = new DatabaseHelper(context);
	}

	public boolean deleteDataBase(){
		
		// Returns false when no database file named EPaper exists; the cached DBHelper is not
		// cleared here.
		boolean result=context.deleteDatabase(DATABASE_NAME);
		return result;
	}
	protected class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// All three tables are created, both on first open and after an upgrade.
			db.execSQL(CART_TABLE);
			db.execSQL(MY_LIST_TABLE);
			db.execSQL(USER_TABLE);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// The drops must run before onCreate, because its CREATE TABLE IF NOT EXISTS
			// statements would otherwise keep the old tables and their old columns.
			db.execSQL("DROP TABLE IF EXISTS " + PRODUCT_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + MY_LIST);
			db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE_NAME);

			onCreate(db);

		}

	}


}
