/*
 * Process-wide login, location and screen values held in static fields, so every reader sees the
 * last value written and related fields must be updated together.
 */
package com.selvira.jibaobao.api;

import android.content.res.Resources;

/** 全局状态：登录用户、所选城市与区域、屏幕尺寸（Activity_Welcome 从本地保存和屏幕读入） */
public class AppConfig {

	/** 登录用户 id，未登录为 "" */
	public static String userId = "";
	public static boolean loggedIn = false;
	public static String nickName = "";
	public static String token = "";

	/** 所选城市（ecm_region 中的城市 id 与名称），未选为 "" */
	public static String cityId = "";
	public static String cityName = "";
	public static String cityLabel = "";

	/** 所选区域（城市下的区县） */
	public static String regionId = "";
	public static String regionName = "";

	/** 屏幕尺寸（像素），启动页用实际值覆盖 */
	public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
	/** 图文详情中图片的边长（像素） */
	public static int itemSize = screenWidth;
}
