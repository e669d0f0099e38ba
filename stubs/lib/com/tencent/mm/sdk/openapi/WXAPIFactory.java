// Stand-in for the WeChat SDK's API factory, a billing service: no WeChat is reached, every payment stays unpaid and no pay result is ever broadcast.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			/** Not sent: the payment stays unpaid. */
			@Override
			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
