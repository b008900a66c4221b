/*
 * Reads and writes device and product rows through the db and DBHelper fields inherited from
 * DataBaseConnectivity. Product calls go to the table named in the constructor. Each write opens
 * the database, runs one statement and closes it in finally, returning 0 or false when it catches
 * an exception. Reads open the database, copy the Cursor into plain values and close the Cursor,
 * but leave the database open. Product reads return null rather than an empty list when nothing
 * matches.
 */
package com.pelbevan.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.pelbevan.vo.ProductVO;

import java.util.ArrayList;

public class DBServersData extends DataBaseConnectivity{

	private String tableName;


	public DBServersData(Context ctx,String tableName) {
		super(ctx);
		// The name is spliced into every product call, so it must name a table that has the
		// product columns used below.
		this.tableName = tableName;
	}

	public DBServersData open() throws SQLException
	{
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close()
	{
		DBHelper.close();
	}

	public long insertDeviceID(String deviceID) {

		long ret = 0;
		try{
			open();
			ContentValues initialValues = new ContentValues();
			initialValues.put("device", deviceID);

			// Always writes to the notification table, whatever tableName holds.
			ret = db.insert("notification", null, initialValues);

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
		return ret;
	}
	public String getDeviceID(){
		open();
		Cursor c = db.rawQuery("select * from notification", null);
		return getDeviceId(c);
	}
	private String getDeviceId(Cursor c){

		String id = null;
		if(c!=null){

			System.out.println("Cursor count:"+c.getCount());
			if(c.moveToFirst()){
				int i=0;
				do{
					System.out.println("In do while loop" + i++);
					// Each row overwrites id, so the result is the device of the last row
					// returned, or null when the table is empty.
					id = c.getString(c.getColumnIndex("device"));

				} while(c.moveToNext());
			}else{
				System.out.println("cursor is already at first");
			}

			c.close();	
		}else{
			System.out.println("Cursor is null");
		}
		return id;
	}

	public long insertProduct(ProductVO product) {

		long ret = 0;
		try{
			open();
			ContentValues initialValues = new ContentValues();

			initialValues.put("productId", product.getProductId());
			initialValues.put("productName", product.getProductName());
			initialValues.put("description", product.getShortDescription());
			initialValues.put("quantity", product.getQuantity());
			initialValues.put("user_quantity", product.getUserQuantity());
			initialValues.put("price", product.getPrice());
			initialValues.put("imagePath", product.getImagePath());


			ret = db.insert(tableName, null, initialValues);

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
		return ret;
	}
	public boolean updateProduct(ProductVO product) {

		boolean ret = false;
		try{
			open();
			ContentValues initialValues = new ContentValues();
			initialValues.put("user_quantity", product.getUserQuantity());

			// Only user_quantity is changed; the result is false when no row has this productId.
			if(db.update(tableName, initialValues, "productId = ?", new String[]{product.getProductId()})>0){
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

	public ArrayList<ProductVO> getProductById(ProductVO product) {

		open();
		System.out.println("Product id="+product.getProductId());
		Cursor cursor = db.query(tableName, new String[] { "productId","productName",
				"description","quantity","user_quantity","price","imagePath" },
				"productId = ?", new String[]{product.getProductId()}, null, null, null);

		return getProductsList(cursor);
	}

	public ArrayList<ProductVO> getAllProducts() {

		open();
		Cursor cursor = db.query(tableName, new String[] { "productId","productName",
				"description","quantity","user_quantity","price","imagePath" },
				null, null, null, null, null);
		return getProductsList(cursor);
	}

	public boolean deleteProduct(ProductVO product) {

		boolean ret = false;
		try{
			open();
			ret =  db.delete(tableName, "productId=?", new String[]{product.getProductId()})>0;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			close();
		}
		return ret;
	}

	/*************************** Result Set ***********************************/	


	public ArrayList<ProductVO> getProductsList(Cursor c){

		ArrayList<ProductVO> products = null;
		if(c!=null){

			System.out.println("Cursor count:"+c.getCount());
			// An empty Cursor fails moveToFirst, so products stays null.
			if(c.moveToFirst()){

				products = new ArrayList<ProductVO>();
				int i=0;
				do{
					System.out.println("In do while loop" + i++);
					ProductVO product = new ProductVO();

					// productId is read as an int and turned back into text; for example, 12
					// becomes "12".
					product.setProductId(c.getInt(c.getColumnIndex("productId"))+"");
					product.setProductName(c.getString(c.getColumnIndex("productName")));
					product.setShortDescription(c.getString(c.getColumnIndex("description")));
					product.setQuantity(c.getString(c.getColumnIndex("quantity")));
					product.setUserQuantity(c.getInt(c.getColumnIndex("user_quantity")));
					product.setPrice(c.getInt(c.getColumnIndex("price")));
					product.setImagePath(c.getInt(c.getColumnIndex("imagePath")));
					
					products.add(product);

				} while(c.moveToNext());
			}else{
				System.out.println("cursor is already at first");
			}

			// Only the Cursor is closed here; the database stays open after the read.
			c.close();	
		}else{
			System.out.println("Cursor is null");
		}
		return products;
	}
}
