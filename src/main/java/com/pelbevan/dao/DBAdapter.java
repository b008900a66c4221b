/*
 * Stores products in a local SQLite table named products, where a mylist flag splits the rows into
 * two lists. The nested helper creates the table on first open, and on any version change it drops
 * and recreates the table, losing every row. Each write method opens the database, runs one
 * statement and closes it in finally, returning 0 or false when it catches an exception.
 * getAllProducts instead returns a live Cursor and leaves the database open.
 */
package com.pelbevan.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelbevan.vo.ProductVO;

public class DBAdapter {

	/** Database field names **/
	public static final String KEY_PRODUCT_ID = "productId";
	public static final String KEY_PRODUCT_NAME = "productName";
	public static final String DESCRIPTION = "description";
	public static final String QUANTITY = "quantity";
	public static final String USER_QUANTITY = "user_quantity";
	public static final String PRICE = "price";
	public static final String IMAGE_PATH = "imagePath";
	public static final String MYLIST = "mylist";

	private static final String TAG = "DBAdapter";
	/**
	 * productId is the INTEGER PRIMARY KEY, so inserting an id that already exists is rejected.
	 * quantity is text, while user_quantity, price, imagePath and mylist are integers.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS products"+"( "+KEY_PRODUCT_ID
			+" INTEGER PRIMARY KEY AUTOINCREMENT"+", "+KEY_PRODUCT_NAME+" VARCHAR"+" ,"+DESCRIPTION+" VARCHAR"+", "+QUANTITY+" VARCHAR"+", "+
			USER_QUANTITY+" INT"+", "+PRICE+" INT"+" ,"+IMAGE_PATH+" INT"+" ,"+MYLIST+" INT"+" )";

	private static final String DATABASE_NAME = "products"; //Name of Database
	private static final String PRODUCT_TABLE = "products"; // Database table name
	

	// Any change in the database schema, you need to modify this version
	private static final int DATABASE_VERSION = 3;

	// DBAdapter variables
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	private final Context context;

	/**
	 * Constructor for DBAdapter
	 * @param ctx - Context
	 */
	public DBAdapter(Context ctx)
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		Log.i(TAG, "Constructor done...");
	}

	/**
	 * DatabaseHelper Class
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		/**
		 * Constructor for database helper
		 * @param context
		 */
		DatabaseHelper(Context context)
		{
			// Because the version is 3, SQLiteOpenHelper calls onUpgrade on devices that hold an
			// older version of this database.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			Log.i("DatabaseHelper", "Calling sql: " + DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE);
			Log.i("DatabaseHelper", "Database created...");
		}


		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.w(TAG, "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data");
			// Dropping before recreating means every upgrade empties the table.
			db.execSQL("DROP TABLE IF EXISTS products");
			onCreate(db);

		}
	}

	/**
	 * Open Database for read/write
	 * @return the instance of DBAdapter after opening database
	 * @throws SQLException
	 */
	public DBAdapter open() throws SQLException
	{
		Log.i(TAG, "Opening DB ");
		// The first call creates the database file and runs onCreate; later calls return the same
		// open database until close.
		db = DBHelper.getWritableDatabase();
		Log.i(TAG, "DB Opened");
		return this;
	}

	/**
	 * Close database after use
	 */
	public void close()
	{
		Log.i(TAG, "Closing DB ");
		// Closing the helper also closes the database that db refers to, so db must not be used
		// again until open runs.
		DBHelper.close();
		Log.i(TAG, "DB Close successful");
	}
	
	/** 
	 * Insert products information to cart
	 * 
	 */
	public long insertProduct(ProductVO product,boolean myList) {

		long ret = 0;
		try{
			open();
			ContentValues initialValues = new ContentValues();
			
			initialValues.put(KEY_PRODUCT_ID, product.getProductId());
			initialValues.put(KEY_PRODUCT_NAME, product.getProductName());
			initialValues.put(DESCRIPTION, product.getShortDescription());
			initialValues.put(QUANTITY, product.getQuantity());
			initialValues.put(USER_QUANTITY, product.getUserQuantity());
			initialValues.put(PRICE, product.getPrice());
			initialValues.put(IMAGE_PATH, product.getImagePath());
			// Stored as 1 for the saved list and 0 otherwise; getAllProducts filters on this
			// value.
			initialValues.put(MYLIST, myList ? 1 : 0);
			
			// Returns the new row id, or -1 when SQLite rejects the row (for example, a duplicate
			// productId); 0 means an exception was caught before the insert finished.
			ret = db.insert(PRODUCT_TABLE, null, initialValues);

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
		return ret;
	}

	/**
	 * Delete products information from cart
	 */
	public boolean deleteProduct(ProductVO product) {
		
		boolean ret = false;
		try{
			open();
			// Removes the row with this id whatever its mylist value; the result is true when at
			// least one row was deleted.
			ret = db.delete(PRODUCT_TABLE, KEY_PRODUCT_ID+"=?", new String[]{product.getProductId()})>0;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
		return ret;
	}

	/**
	 * Builds a WHERE clause for one id in one list; for example, id "5" and myList 1 give
	 * productId = '5' AND mylist = '1'.
	 */
	public String buildDeleteQuery(ProductVO product,int myList) {
		return getQuery(KEY_PRODUCT_ID,product.getProductId())+" AND "+getQuery(MYLIST,myList+"");
	}

	private String getQuery(String columnName,String columnValue){
		StringBuilder sb = new StringBuilder();
		// single quotes are doubled so the value stays inside the SQL string literal
		sb.append(columnName).append((columnValue==null)?" IS NULL ":" = \'"+columnValue.trim().replace("'", "''")+"\'");		
		return sb.toString();
	}

	public Cursor getAllProducts(int myList) {
		
		open();
		// myList is an int, so splicing it into the SQL text cannot change the query's shape. The
		// caller gets the Cursor while the database is still open.
		return db.rawQuery("select * from "+PRODUCT_TABLE+" where "+MYLIST+" ="+myList, null);

	}
	
	public boolean updateCart(ProductVO product) {

		boolean ret = false;
		try{
			open();
			ContentValues initialValues = new ContentValues();
			initialValues.put(USER_QUANTITY, product.getUserQuantity());
			// Only user_quantity changes; the result is false when no row has this productId or
			// when an exception was caught.
			if(db.update(PRODUCT_TABLE, initialValues, KEY_PRODUCT_ID+"=?", new String[]{product.getProductId()})>0){
				ret = true;
			}else{
				ret = false;
			}

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
		return ret;
	}

}
