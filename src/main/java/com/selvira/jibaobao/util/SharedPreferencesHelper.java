/*
 * Reads and writes the private "userinfo" preferences; a missing string reads as "" and a missing
 * boolean as false.
 */
package com.selvira.jibaobao.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 本地保存的用户与城市信息，文件 userinfo。键：userId、isLogin、userName、bind_mob、bind_status、
 * cityId、cityName、regionId、regionName。
 */
public class SharedPreferencesHelper {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/** 取值，没有时为 "" */
	public static String getValueByKey(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static boolean getBooleanByKey(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void putValueByKey(Context context, String key, String value) {
		// commit writes synchronously, so the value is stored by the time the call returns.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void removeValueByKey(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}

	/**
	 * 保存登录用户：user 为用户 id，或含 userId / user_id 的用户 JSON（注册、下单前登录时）。
	 * 读者只按 userId 取用户 id；同时记下已登录。
	 */
	public static void putUser(Context context, String user) {
		String userId = user;
		try {
			// A plain id such as "123" is not a JSON object and throws here. So does an object
			// with neither key, and in both cases the whole text is stored as the id.
			JSONObject json = new JSONObject(user);
			userId = json.has("userId") ? json.getString("userId") : json.getString("user_id");
		} catch (Exception e) {
			// 不是 JSON：就是用户 id 本身
		}
		prefs(context).edit().putString("userId", userId).putBoolean("isLogin", true).commit();
	}
}
