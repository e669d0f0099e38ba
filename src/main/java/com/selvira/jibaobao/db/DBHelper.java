/*
 * Opens one of two local SQLite files through a single helper, and the file name passed in chooses
 * which schema onCreate builds. SQLiteOpenHelper calls onCreate only for a database that has no
 * version set yet. IF NOT EXISTS keeps it from failing on tables already present in a file placed
 * there beforehand.
 */
package com.selvira.jibaobao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库（版本 1）：region.db（ecm_region，地区）与 jibaobao.db（UserInfo、BrowseRecord）。
 * 两者由 Activity_Welcome 从 assets 拷贝；尚未拷贝时建空表，地区随后由 RegionApi.clear() 从服务器补齐。
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Kept because onCreate receives only the database. Any name other than "region.db" gets the
	 * UserInfo and BrowseRecord tables.
	 */
	private final String name;

	public DBHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.name = name;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if ("region.db".equals(name)) {
			db.execSQL("CREATE TABLE IF NOT EXISTS ecm_region (region_id INTEGER, region_name TEXT, parent_id INTEGER, "
					+ "sort_order INTEGER, rank TEXT, pinyin TEXT, dropState TEXT)");
		} else {
			db.execSQL("CREATE TABLE IF NOT EXISTS UserInfo (userId TEXT, name TEXT, portrait TEXT, gender TEXT, "
					+ "phoneMob TEXT, phoneMobBindStatus TEXT, nickName TEXT, bankCount TEXT, memberType TEXT, "
					+ "couponCount TEXT, collectCount TEXT, password TEXT, password2 TEXT)");
			db.execSQL("CREATE TABLE IF NOT EXISTS BrowseRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
		}
	}

	/**
	 * Empty, so a version increase leaves the existing tables and data unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
