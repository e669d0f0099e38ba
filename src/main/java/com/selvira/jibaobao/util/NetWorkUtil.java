/*
 * Reports whether any network the system knows of is connected.
 */
package com.selvira.jibaobao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** 网络检查，与 Activity_Welcome.checkNetwork 同一规则：任一网络已连接即为有网 */
public class NetWorkUtil {

	public static boolean checkNet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The loop returns on the first CONNECTED entry; an empty list gives false.
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			if (info.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}
}
