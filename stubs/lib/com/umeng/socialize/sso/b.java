// Stand-in for the Umeng social SDK's Qzone sign-in handler (name as the app writes it).
package com.umeng.socialize.sso;

import android.content.Context;

public class b extends u {
	public b(Context context, String appId, String appKey) {
		super(context, appId, appKey, 0x5102);
	}
}
