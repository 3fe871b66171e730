/*
 * Opens a SQLite database file named sqlite at schema version 1. On first creation it builds the
 * name, banner and findteacher tables, each with an autoincrement id key.
 */
package com.quatevex.about_class.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDB extends SQLiteOpenHelper {

	public MyDB(Context context) {
		super(context,"sqlite",null,1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table name(id integer primary key autoincrement,"
				+ "name varchar(20),uid Integer)");
		db.execSQL("create table banner(id integer primary key autoincrement,"
				+"url varcher)");
		db.execSQL("create table findteacher(id integer primary key autoincrement,"
				+"name varcher,findId integer)");
	}

	/**
	 * Left empty, so a higher version number would open without altering the schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
