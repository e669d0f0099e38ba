/*
 * Builds the JSON request text for a method name and its arguments.
 */
package com.selvira.jibaobao.util;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * 生成请求体：{"method":"方法名","params":{参数}}；flag 为 true（登录、注册、快捷登录、找回密码）时
 * params 为参数 JSON 文本的 DES 密文，并带上 "encrypted":true。
 */
public class PostUtil {

	public static String createParams(String method, Map<String, ?> params, boolean flag, Context context) {
		try {
			JSONObject args = new JSONObject();
			if (params != null) {
				for (Map.Entry<String, ?> e : params.entrySet()) {
					// Every value becomes a string and null becomes JSON null, so a userId of 5 is
					// sent as "5".
					args.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : String.valueOf(e.getValue()));
				}
			}
			JSONObject request = new JSONObject().put("method", method);
			if (flag) {
				request.put("params", DESUtil.encode(args.toString(), "YOUR_DES_KEY")).put("encrypted", true);
			} else {
				request.put("params", args);
			}
			return request.toString();
		} catch (Exception e) {
			// JSON or cipher errors come out as an unchecked RuntimeException.
			throw new RuntimeException(e);
		}
	}
}
