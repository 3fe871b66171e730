/*
 * Wraps a MyDB helper so callers can delete, insert, query and update rows by table name. Each
 * method first fetches a database from the helper and stores it in the shared database field,
 * overwriting the previous one. The query methods hand back an open Cursor, which the caller must
 * close.
 */
package com.quatevex.about_class.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quatevex.about_class.db.MyDB;

public class DBDao {

	private MyDB db;
	SQLiteDatabase database;
	public DBDao(Context context){
		db=new MyDB(context);
	}
	
	public void deleteAll(String tablename){
		// An empty where clause with no arguments removes every row of the table. This is the only
		// method that closes the helper afterwards.
		database=db.getWritableDatabase();
		database.delete(tablename, "", new String[]{});
		db.close();
	}
	
	public long insertValue(String tablename,ContentValues cv){
		database=db.getWritableDatabase();
		// Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails.
		long result =database.insert(tablename, null, cv);

		return result;
	}
	
	public Cursor selectValueRaw(String sql,String[]array){
		database=db.getReadableDatabase();
		Cursor cursor=database.rawQuery(sql, array);
		return cursor;
	}
	public Cursor selectValueQuery(String tableName,String[]columns,String selection,String[]selectionArgs,String orderBy){
		database=db.getReadableDatabase();
		Cursor cursor=database.query(tableName, columns, selection, selectionArgs,null, null, orderBy);
		return cursor;
	}
	
	/**
	 * 更新
	 */
	public int updateValue(String tablename,ContentValues values,String whereClause,String[]whereArgs){
		database=db.getWritableDatabase();
		int result=-1;
		result=database.update(tablename, values, whereClause,whereArgs);
		return result;
	}
	
	/**
	 * 删除
	 */
	public int deleteValue(String table,String whereClause,String[]whereArgs){
		database=db.getWritableDatabase();
		return database.delete(table, whereClause, whereArgs);
	}
}
