/*
 * Keeps a shopping cart in its own SQLite database and table, both named ShoppingCart, with price,
 * quantity and total stored as text. The table has no primary key, so identical cart lines can
 * coexist. Writes open the database, run one statement and close it in finally, returning 0 or
 * false when they catch an exception. getProductList and isProductId return live Cursors and leave
 * the database open. deleteProductFromCart removes every row whose name, price, quantity and total
 * all equal the given strings.
 */
package com.pelbevan.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter1 {

	// Database field names
	public static final String KEY_PRODUCT_NAME = "_productName";
	public static final String KEY_PRODUCT_PRICE = "_productPrice";
	public static final String KEY_PRODUCT_QUANTITY = "_productQty";
	public static final String KEY_TOTAL = "_total";
	public static final String IMAGE_URL = "_imageUrl";
	public static final String KEY_PRODUCT_ID = "_productId";

	private static final String TAG = "DBAdapter";

	private static final String DATABASE_NAME = "ShoppingCart"; //Name of Database
	private static final String ACTION_TABLE = "ShoppingCart"; // Database table name

	private static final String DATABASE_CREATE = "CREATE TABLE IF NOT EXISTS "+ACTION_TABLE+"( "+KEY_PRODUCT_NAME
			+" VARCHAR"+", "+KEY_PRODUCT_PRICE+" VARCHAR"+" ,"+KEY_PRODUCT_QUANTITY+" VARCHAR"+
			", "+KEY_TOTAL+" VARCHAR"+", "+IMAGE_URL+" VARCHAR"+", "+KEY_PRODUCT_ID+" INT"+" );";

	// Any change in the database schema, you need to modify this version
	private static final int DATABASE_VERSION = 3;

	//DBAdapter variables
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	private final Context context;

	// Constructor
	public DBAdapter1(Context ctx)
	{
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		Log.i(TAG, "Constructor done...");
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			// This version number is separate from DBAdapter's, because each helper manages its
			// own database file.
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
			// Every upgrade empties the cart.
			db.execSQL("DROP TABLE IF EXISTS ShoppingCart");
			onCreate(db);

		}
	}    


	//Open the database connection.
	public DBAdapter1 open() throws SQLException
	{
		Log.i(TAG, "Opening DB ");
		db = DBHelper.getWritableDatabase();
		Log.i(TAG, "DB Opened");
		return this;
	}

	//Close database
	public void close()
	{
		Log.i(TAG, "Closing DB ");
		DBHelper.close();
		db.close();
		Log.i(TAG, "DB Close successful");
	}

	public long insertToShoppingCart(String pName, String pPrice, String pQty,String pTotal,String imgUrl,int pId) {

		long ret = 0;
		try{
			open();
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_PRODUCT_NAME, pName);
			initialValues.put(KEY_PRODUCT_PRICE, pPrice);
			initialValues.put(KEY_PRODUCT_QUANTITY, pQty);
			initialValues.put(KEY_TOTAL, pTotal);
			initialValues.put(IMAGE_URL, imgUrl);
			initialValues.put(KEY_PRODUCT_ID, pId);
			
			// Returns the new row id, or -1 when SQLite rejects the row; 0 means an exception was
			// caught first.
			ret = db.insert(ACTION_TABLE, null, initialValues);
           
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
		return ret;
	}


	public boolean deleteProductFromCart(String pName, String pPrice, String pQty,String pTotal) {
		
		boolean ret = false;
		try{
			open();
			Log.i("Adapter","ShoppingCart "+buildDeleteQuery(pName, pPrice, pQty, pTotal));
			// The whereArgs are null because the clause from buildDeleteQuery already carries the
			// values inline.
			ret = db.delete(ACTION_TABLE, buildDeleteQuery(pName, pPrice, pQty, pTotal), null)>0;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
		return ret;
	}
	public String buildDeleteQuery(String pName, String pPrice, String pQty,String pTotal) {
		// For example, name "Rice", price "50", quantity "2" and total "100" give _productName =
		// 'Rice' AND _productPrice = '50' AND _productQty = '2' AND _total = '100'.
		return getQuery(KEY_PRODUCT_NAME,pName)+" AND "+getQuery(KEY_PRODUCT_PRICE,pPrice)
				+" AND "+getQuery(KEY_PRODUCT_QUANTITY,pQty)+" AND "+getQuery(KEY_TOTAL,pTotal);
	}
	/**
	 * A null value becomes IS NULL, because "= NULL" never matches in SQL. Other values are
	 * compared as they were stored.
	 */
	private String getQuery(String columnName,String columnValue){
		StringBuilder sb = new StringBuilder();
		// single quotes are doubled so the value stays inside the SQL string literal
		sb.append(columnName).append((columnValue==null)?" IS NULL ":" = \'"+columnValue.replace("'", "''")+"\'");	
		return sb.toString();
	}

	public Cursor getProductList() {
		open();
		// Returns every row with all six columns; no ORDER BY is given, so the order is whatever
		// SQLite returns.
		Cursor cursor = db.query(ACTION_TABLE, new String[] {KEY_PRODUCT_NAME,KEY_PRODUCT_PRICE,KEY_PRODUCT_QUANTITY,KEY_TOTAL,IMAGE_URL,KEY_PRODUCT_ID},
				null, null, null, null, null);

		return cursor;
	}

	public Cursor isProductId(String ProductId) {
		open();
		// The id is used as a LIKE pattern, so '%' or '_' in it act as wildcards; without them
		// only rows with that exact id match.
		Cursor cursor = db.query(ACTION_TABLE, new String[] {KEY_PRODUCT_ID},
				KEY_PRODUCT_ID+" like ?", new String[]{ProductId}, null, null, null);

		return cursor;

	}
	
	public boolean updateShoppingCart(String Qty, String pid,String total) {

		boolean ret = false;
		try{
			open();
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_PRODUCT_QUANTITY, Qty);
			initialValues.put(KEY_TOTAL, total);
			
			// Sets quantity and total on every row with this id; the result is true when at least
			// one row changed.
			if(db.update(ACTION_TABLE, initialValues, KEY_PRODUCT_ID+"=?", new String[]{pid})>0){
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
