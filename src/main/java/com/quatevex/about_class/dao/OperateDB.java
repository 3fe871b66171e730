/*
 * Copies lists of entities into tables and reads them back, all through a single DBDao. Each
 * writer first empties the target table, then inserts one row per item. Each reader walks a
 * full-table cursor into a new list and closes the cursor in a finally block. Readers return null
 * instead of a partial list when reading fails.
 */
package com.quatevex.about_class.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.quatevex.about_class.entity.BeanerEntity;
import com.quatevex.about_class.entity.DictDetailsEntity;
import com.quatevex.about_class.entity.Entitiy_Test;

import java.util.ArrayList;
import java.util.List;

public class OperateDB {

	private DBDao dao;
	public OperateDB(Context context){
		dao=new DBDao(context);
	}
	
	public List<Entitiy_Test> getDBdata(String sql){
		List<Entitiy_Test> list = new ArrayList<Entitiy_Test>();
		Cursor cursor=null;
		try {
			// The sql argument is used as the table name, so this selects all columns of all rows,
			// unordered.
			cursor=dao.selectValueQuery(sql, null, null, null, null);
			while(cursor.moveToNext()){
				String name=cursor.getString(cursor.getColumnIndex("name"));
				int uid=cursor.getInt(cursor.getColumnIndex("uid"));
				Entitiy_Test entitiy=new Entitiy_Test();
				entitiy.setName(name);
				entitiy.setUid(uid);
				list.add(entitiy);
			}
		} catch (Exception e) {
			// Any failure discards the rows already read, so the caller gets null rather than a
			// partial list.
			list=null;
		} finally {
			if(cursor!=null) cursor.close();
		}
		return list;
	}
	
	public void addDB(List<Entitiy_Test> list){
		if(list!=null&&list.size()>0){
			// Only a non-empty list clears the name table, and nothing is inserted here.
			dao.deleteAll("name");
		}
	}
	
	public void addBannerUrl(List<BeanerEntity> list ,String tablename){
		// The table is cleared before the try block. If iterating the list throws, for example on
		// a null list, the table stays empty.
		dao.deleteAll(tablename);
		try {
			// One ContentValues is reused for every row. Each put replaces the url key, so every
			// insert carries only the current item's path.
			ContentValues cValues=new ContentValues();
			for (int i = 0; i < list.size(); i++) {
				String url=list.get(i).getPicPath();
				cValues.put("url", url);
				dao.insertValue(tablename, cValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<BeanerEntity> getBanner(String tablename){
		List<BeanerEntity> list=new ArrayList<BeanerEntity>();
		Cursor cursor=null;
		try {
			cursor=dao.selectValueQuery(tablename, null, null, null, null);
			while(cursor.moveToNext()){
				BeanerEntity beaner=new BeanerEntity();
				String url=cursor.getString(cursor.getColumnIndex("url"));
				beaner.setPicPath(url);
				list.add(beaner);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// The finally block still closes the cursor before null reaches the caller.
				return null;
			} catch (Exception e2) {
			}
		} finally {
			if(cursor!=null) cursor.close();
		}
		return list;
	}
	
	public void addFindTeacherData(List<DictDetailsEntity> list,String tablename){
		dao.deleteAll(tablename);
		try {
			ContentValues cv=new ContentValues();
			for (int i = 0; i < list.size(); i++) {
				String name=list.get(i).getDictValue();
				int findId=list.get(i).getDictKey();
				cv.put("name", name);
				// Both keys are overwritten on each pass, so a row never carries values left over
				// from the previous item.
				cv.put("findId", findId);
				dao.insertValue(tablename, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public List<DictDetailsEntity> selectList(String tablename){
		List<DictDetailsEntity> list=new ArrayList<DictDetailsEntity>();
		Cursor cursor=null;
		try {
			cursor=dao.selectValueQuery(tablename, null, null, null, null);
			while(cursor.moveToNext()){
				DictDetailsEntity dict=new DictDetailsEntity();
				String name=cursor.getString(cursor.getColumnIndex("name"));
				int findid=cursor.getInt(cursor.getColumnIndex("findId"));
				dict.setDictKey(findid);
				dict.setDictValue(name);
				list.add(dict);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return null;
			} catch (Exception e2) {
			}
		} finally {
			if(cursor!=null) cursor.close();
		}
		return list;
	}
}
