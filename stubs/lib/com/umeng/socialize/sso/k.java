// Stand-in for the Umeng social SDK's QQ sign-in handler (name as the app writes it).
package com.umeng.socialize.sso;

import android.content.Context;

public class k extends u {
	public k(Context context, String appId, String appKey) {
		super(context, appId, appKey, 0x5101);
	}
}
