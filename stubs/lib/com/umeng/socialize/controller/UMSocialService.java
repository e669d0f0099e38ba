// Stand-in for the Umeng social SDK's service, a sign-in and share service: nothing leaves the device; every answer is a failure unless a test sets one in the static hooks below.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.Handlers;

import java.util.HashMap;
import java.util.Map;

/**
 * Each call gives onStart at once and its answer later, on the main looper.
 * Test hooks: authResult (values for a completed sign-in; null: failure), userInfo (user info;
 * null: failure), shareStatus (status of a share; 200 is success).
 */
public class UMSocialService {
	public static Bundle authResult;
	public static Map<String, Object> userInfo;
	public static int shareStatus = -1;

	/** The content of the next share, handed back with its answer. */
	public final n entity = new n();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Handlers handlers = new Handlers();

	UMSocialService() {
	}

	/** Sign-in on a platform. */
	public void a(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		final Bundle values = authResult == null ? null : new Bundle(authResult);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (values != null) {
					listener.onComplete(values, platform);
				} else {
					listener.onError(new com.umeng.socialize.a.a_2("授权失败"), platform);
				}
			}
		});
	}

	/** The signed-in user's info on a platform. */
	public void a(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
		listener.onStart();
		final Map<String, Object> info = userInfo == null ? null : new HashMap<String, Object>(userInfo);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(info != null ? 200 : -1, info);
			}
		});
	}

	/** Shares entity's content on a platform. */
	public void a(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		final int status = shareStatus;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, status, entity);
			}
		});
	}

	/** The platform handlers added with i(). */
	public Handlers c() {
		return handlers;
	}
}
