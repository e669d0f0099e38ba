/*
 * Reads and writes the ecm_region table of region.db, where each row is a region linked to its
 * parent through parent_id. Provinces are the rows whose parent_id is 1. queryAll and
 * queryAllSearch first collect the province ids and then read the rows one level below them, while
 * queryProvinces, queryCitys and queryDistrics walk the tree one level at a time by passing a
 * parent id down. The pinyin column drives sorting and prefix search; updateCity fills it for
 * existing rows and addRegion writes it on insert. Each method gets the database from the shared
 * DBHelper and closes any cursor it opens, but never closes the database.
 */
package com.selvira.jibaobao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvira.jibaobao.entity.City;
import com.selvira.jibaobao.entity.Citys;
import com.selvira.jibaobao.entity.Districs;
import com.selvira.jibaobao.entity.Provinces;
import com.selvira.jibaobao.entity.Region;
import com.selvira.jibaobao.util.PinyinUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityDao {
	private DBHelper dbHelper;
	/**
	 * Provinces, cities and districts all live in this one table, linked only by parent_id.
	 */
	private static final String TABLE = "ecm_region";

	public CityDao(Context context) {
		this.context = context;
		// Opens region.db at schema version 1; each CityDao builds its own helper.
		dbHelper = new DBHelper(context, "region.db", null, 1);
	}

	private Context context;

	// 查询所有城市
	public List<City> queryAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// First pass: the ids of the rows directly under region 1, the provinces.
		Cursor cursor_1 = db.query(TABLE, new String[] { "region_id",
				"region_name" }, "parent_id=?",
				new String[] { String.valueOf(1) }, null, null, null);

		List<City> hots = new ArrayList<City>();
		if (cursor_1 != null) {
			// Builds a comma-separated id list, e.g. provinces 2, 3 and 4 give "2,3,4".
			StringBuffer sb_1 = new StringBuffer();
			while (cursor_1.moveToNext()) {
				if (sb_1.length() > 0) {
					sb_1.append(",");
				}
				sb_1.append(cursor_1.getInt(0));
			}

			// The ids are integers read back from the table, so they are spliced straight into the
			// IN clause; the result is every row one level below a province, sorted by pinyin,
			// with distinct folding repeated rows.
			String sql = "select distinct region_id,region_name,pinyin  from "
					+ TABLE
					+ " where parent_id in ("
					+ sb_1.toString()
					+ ") order by pinyin";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					City city = new City();
					city.id = cursor.getLong(0);
					city.name = cursor.getString(1);
					city.pinyin = cursor.getString(2);
					hots.add(city);
				}
				cursor.close();
			}
			cursor_1.close();
			return hots;
		}

		// Reached only when the first query gives no cursor; the caller then gets an empty list,
		// not null.
		return hots;
	}

	// 查询搜索
	public List<City> queryAllSearch(String key) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor_1 = db.query(TABLE, new String[] { "region_id",
				"region_name" }, "parent_id=?",
				new String[] { String.valueOf(1) }, null, null, null);

		List<City> hots = new ArrayList<City>();
		if (cursor_1 != null) {
			StringBuffer sb_1 = new StringBuffer();
			while (cursor_1.moveToNext()) {
				if (sb_1.length() > 0) {
					sb_1.append(",");
				}
				sb_1.append(cursor_1.getInt(0));
			}

			// Same city set as queryAll, narrowed to rows whose pinyin or name starts with the
			// key.
			String sql = "select distinct region_id,region_name,pinyin  from "
					+ TABLE
					+ " where parent_id in ("
					+ sb_1.toString()
					+ ") and (pinyin like ? or region_name like ?)order by pinyin";
			// The key is bound as a parameter with a trailing %, so key "sh" becomes the pattern
			// "sh%" and matches only prefixes; a null key becomes "null%".
			Cursor cursor = db.rawQuery(sql, new String[] { key + "%",
					key + "%" });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					City city = new City();
					city.id = cursor.getLong(0);
					city.name = cursor.getString(1);
					city.pinyin = cursor.getString(2);
					hots.add(city);
				}
				cursor.close();
			}
			cursor_1.close();
			return hots;
		}

		return hots;
	}

	// 查询热门城市
	public List<HashMap<String, String>> queryHots() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Hot cities are the rows ranked S or A at any level of the tree; rank is selected but not
		// copied into the result.
		Cursor cursor = db.query(TABLE, new String[] { "region_name",
				"region_id", "rank" }, "rank=? or rank=?", new String[] { "S",
				"A" }, null, null, null);

		// Stays null only when the query gives no cursor; an empty list means no ranked rows.
		List<HashMap<String, String>> hots = null;
		if (cursor != null) {
			hots = new ArrayList<HashMap<String, String>>();
			while (cursor.moveToNext()) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", cursor.getString(0));
				map.put("id", cursor.getString(1));
				hots.add(map);
			}
			cursor.close();
		}
		return hots;
	}

	// 查询model省份
	public List<Provinces> queryProvinces() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// Provinces are the direct children of region 1.
		Cursor cursor = db.query(TABLE, new String[] { "region_id",
				"region_name" }, "parent_id=?",
				new String[] { String.valueOf(1) }, null, null, null);

		List<Provinces> hots = new ArrayList<Provinces>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Provinces provinces = new Provinces();
				provinces.setRegion_id(cursor.getInt(0));
				provinces.setRegion_name(cursor.getString(1));
				hots.add(provinces);
			}
			cursor.close();
			return hots;
		}
		// Unlike queryAll, a missing cursor gives null here, as in queryCitys and queryDistrics,
		// so callers must check for it.
		return null;
	}

	// 查询model市区
	public List<Citys> queryCitys(int province_id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Cities are the children of the given province, whose id is turned into text for the
		// argument, e.g. 5 becomes "5".
		Cursor cursor = db.query(TABLE, new String[] { "region_id",
				"region_name" }, "parent_id=?",
				new String[] { province_id + "" }, null, null, null);

		List<Citys> hots = new ArrayList<Citys>();
		if (cursor != null) {

			while (cursor.moveToNext()) {
				Citys citys = new Citys();
				// Citys keeps the id as a string, while Provinces keeps it as an int.
				citys.setRegion_id(cursor.getString(0));
				citys.setRegion_name(cursor.getString(1));
				hots.add(citys);
			}
			cursor.close();
			return hots;
		}
		return null;
	}

	// 查询model县
	public List<Districs> queryDistrics(String city_id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Districts are the children of the given city; a null city_id is sent as the text "null".
		Cursor cursor = db.query(TABLE, new String[] { "region_id",
				"region_name" }, "parent_id=?",
				new String[] { city_id + "" }, null, null, null);

		List<Districs> hots = new ArrayList<Districs>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Districs districs = new Districs();
				districs.setRegion_id(cursor.getString(0));
				districs.setRegion_name(cursor.getString(1));
				hots.add(districs);
			}
			cursor.close();
			return hots;
		}
		return null;
	}

	/**
	 * Recomputes pinyin for every row from its region_name, one UPDATE per row keyed by region_id,
	 * so sorting and prefix search in queryAll and queryAllSearch use current spellings.
	 */
	public void updateCity() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query(TABLE, new String[] { "region_id",
				"region_name" }, null, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ContentValues cv = new ContentValues();
				cv.put("pinyin", PinyinUtil.converterToSpell(cursor.getString(1)));
				db.update(TABLE, cv, "region_id=?",
					new String[] { cursor.getString(0) });
			}
			cursor.close();
		}

	}
	
	/**
	 * The argument is matched only against parent_id, so this returns the direct children of that
	 * region, or an empty list.
	 */
	public List<Region> queryRegion(String regionNameOrIdStr) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query(TABLE, new String[] { "region_id",
				"region_name" }, "parent_id=?", new String[] { regionNameOrIdStr },
				null, null, null);
		List<Region> regions = new ArrayList<Region>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Region region = new Region();
				region.regionId = cursor.getString(0);
				region.regionName = cursor.getString(1);
				regions.add(region);
			}
			cursor.close();
			return regions;
		}
		return regions;
	}
	
	public Region queryLastRegionAndCount() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// With max(), SQLite fills the bare region_id column from the row holding the highest
		// rowid; on an empty table the aggregate still returns one row, of nulls.
		Cursor cursor = db.rawQuery("select max(rowid),region_id from ecm_region ", null);
		Region region = null;
		if (cursor != null && cursor.moveToFirst()) {
			region = new Region();
			region.regionId = cursor.getString(1);
			// Holds the highest rowid, which matches the row count only if rowids run from 1
			// without gaps.
			region.regionsCount = cursor.getString(0);
		}
		if (cursor != null) {
			cursor.close();
		}
		return region;
	}
	
	
	/**
	 * Writes pinyin along with the row, so no updateCity pass is needed for it; returns the new
	 * rowid, or -1 when the insert fails.
	 */
	public long addRegion(Region region) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("region_id", region.regionId);
		values.put("region_name", region.regionName);
		values.put("parent_id", region.parentId);
		values.put("sort_order", region.sortOrder);
		values.put("dropState", region.dropState);
		values.put("pinyin", region.pingyinName);
		long id = db.insert(TABLE, null, values);
		return id;
	}

}
