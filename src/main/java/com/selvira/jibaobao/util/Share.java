package com.selvira.jibaobao.util;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享
 * Builds one share: the platform handler for the type ("qq", "qzone", "weixin", "weixinCircle",
 * "sina") is added to the share service and the title, link, text and image become its content.
 * mController is that service; callers may post the share through it with their own listener.
 */
public class Share {
	public static UMSocialService mController;

	public Share(Context context, String type, String title, String url, String content, String image) {
		mController = com.umeng.socialize.controller.a_2.a("com.umeng.share");
		if ("qq".equals(type)) {
			new com.umeng.socialize.sso.k(context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").i();
		} else if ("qzone".equals(type)) {
			new com.umeng.socialize.sso.b(context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").i();
		} else if ("weixin".equals(type) || "weixinCircle".equals(type)) {
			new com.umeng.socialize.weixin.a.a_2(context, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").i();
		}
		mController.entity.title = title;
		mController.entity.url = url;
		mController.entity.text = content;
		mController.entity.image = image;
	}

	/**
	 * 分享到平台
	 * When showResult is true the outcome is shown in a toast.
	 */
	public void share(final Context context, SHARE_MEDIA platform, final boolean showResult) {
		mController.a(context, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int status, com.umeng.socialize.bean.n entity) {
				if (showResult) {
					CustomToast.showToast(context, status == 200 ? "分享成功" : "分享失败", 2000);
				}
			}
		});
	}
}
