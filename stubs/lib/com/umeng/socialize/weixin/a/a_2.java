// Stand-in for the Umeng social SDK's WeChat sign-in handler (name as the app writes it).
package com.umeng.socialize.weixin.a;

import android.content.Context;

public class a_2 extends com.umeng.socialize.sso.u {
	public a_2(Context context, String appId, String appSecret) {
		super(context, appId, appSecret, 0x5103);
	}
}
