/*
 * Stores user profiles in the UserInfo table of jibaobao.db, the same file HistoryDao opens, keyed
 * by userId. queryOne maps the thirteen selected columns onto a MyUserInfo by position and insert
 * writes all thirteen. The two update methods change only part of a row and match by userId, so a
 * row must be inserted first for them to have anything to change. The write methods return
 * SQLite's row id or counts and leave the database open.
 */
package com.selvira.jibaobao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvira.jibaobao.entity.MyUserInfo;

public class UserDao {

	private DBHelper dbHelper;
	private static final String TABLE = "UserInfo";
	private Context context;

	public UserDao(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context, "jibaobao.db", null, 1);
	}

	/**
	 * Returns null when no row has this userId; if several match, only the first is read.
	 */
	public MyUserInfo queryOne(String key) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.query(TABLE,
						new String[] { "userId", "name", "portrait", "gender",
								"phoneMob", "phoneMobBindStatus", "nickName",
								"bankCount", "memberType", "couponCount",
								"collectCount", "password", "password2" },
						"userId=?", new String[] { key }, null, null, null);

		MyUserInfo myUserInfo = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				myUserInfo = new MyUserInfo();
				// Cursor indexes follow the order of the projection above, so adding a column
				// means changing both together.
				myUserInfo.setUserId(cursor.getString(0));
				myUserInfo.setUserName(cursor.getString(1));
				myUserInfo.setPortrait(cursor.getString(2));
				myUserInfo.setGender(cursor.getString(3));
				myUserInfo.setPhoneMob(cursor.getString(4));
				myUserInfo.setPhoneMobBindStatus(cursor.getString(5));
				myUserInfo.setNickName(cursor.getString(6));
				myUserInfo.setBankCount(cursor.getString(7));
				myUserInfo.setMemberType(cursor.getString(8));
				myUserInfo.setCouponCount(cursor.getString(9));
				myUserInfo.setCollectCount(cursor.getString(10));
				myUserInfo.setPassword(cursor.getString(11));
				myUserInfo.setPassword2(cursor.getString(12));
			}
		}
		cursor.close();

		return myUserInfo;
	}

	/**
	 * Returns the new rowid, or -1 when the insert fails.
	 */
	public long insert(MyUserInfo myUserInfo) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("userId", myUserInfo.getUserId());
		cv.put("name", myUserInfo.getUserName());
		cv.put("portrait", myUserInfo.getPortrait());
		cv.put("gender", myUserInfo.getGender());
		cv.put("phoneMob", myUserInfo.getPhoneMob());
		cv.put("phoneMobBindStatus", myUserInfo.getPhoneMobBindStatus());
		cv.put("nickName", myUserInfo.getNickName());
		cv.put("bankCount", myUserInfo.getBankCount());
		cv.put("memberType", myUserInfo.getMemberType());
		cv.put("couponCount", myUserInfo.getCouponCount());
		cv.put("collectCount", myUserInfo.getCollectCount());
		cv.put("password", myUserInfo.getPassword());
		cv.put("password2", myUserInfo.getPassword2());

		long id = db.insert(TABLE, null, cv);

		return id;
	}

	/**
	 * Touches only the six profile columns; bank count, member type, coupon and collect counts and
	 * both passwords keep their stored values. Returns the number of rows changed, 0 when the
	 * userId is absent.
	 */
	public int update(MyUserInfo myUserInfo) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();

		cv.put("name", myUserInfo.getUserName());
		cv.put("portrait", myUserInfo.getPortrait());
		cv.put("gender", myUserInfo.getGender());
		cv.put("phoneMob", myUserInfo.getPhoneMob());
		cv.put("phoneMobBindStatus", myUserInfo.getPhoneMobBindStatus());
		cv.put("nickName", myUserInfo.getNickName());

		int id = db.update(TABLE, cv, "userId=?",
				new String[] { myUserInfo.getUserId() });
		return id;
	}

	/**
	 * Lets a caller set any columns by userId, including those the other update leaves out.
	 */
	public int update(ContentValues cv, String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int id = db.update(TABLE, cv, "userId=?", new String[] { userId });
		return id;
	}

	/**
	 * Returns how many rows were removed, 0 when none match.
	 */
	public int delete(String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int ids = db.delete(TABLE, "userId=?", new String[] { id });
		return ids;
	}

}
