/*
 * Keeps browsed names in the BrowseRecord table of jibaobao.db through static methods. The helper
 * is static and set only in the constructor, so a HistoryDao must be created before add, queryAll
 * or delete is called; each new instance replaces the helper for every caller.
 */
package com.selvira.jibaobao.db;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HistoryDao {
	private Context context;
	private static DBHelper dbHelper;

	public HistoryDao(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context, "jibaobao.db", null, 1);
	}

	public static void add(String name) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		db.insert("BrowseRecord", null, values);
		db.close();
	}

	public static List<String> queryAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Distinct query, so a name added several times is listed once.
		Cursor cursor = db.query(true, "BrowseRecord", new String[] { "name" },
				null, null, null, null, null, null, null);
		List<String> hots = new ArrayList<String>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				hots.add(cursor.getString(0));
			}
			cursor.close();
			return hots;
		}
		cursor.close();
		return null;
	}

	public static int delete() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// A null where clause removes every row; returns how many were removed.
		int id = db.delete("BrowseRecord", null, null);
		return id;
	}
}
