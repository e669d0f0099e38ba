/*
 * Handles the social SDK's authorization callbacks, showing a toast for start, error and cancel.
 * On success it keeps the platform's ids on the login activity and asks the activity to continue
 * with that platform.
 */
package com.selvira.jibaobao.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvira.jibaobao.util.CustomToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ThirdPartyAuthListener implements SocializeListeners.UMAuthListener {

    final Login_activity activity;

    ThirdPartyAuthListener(Login_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA arg0) {
        CustomToast.showToast(activity,"开始授权",2000);
    }

    @Override
    public void onError(com.umeng.socialize.a.a_2 arg0,SHARE_MEDIA arg1) {
        CustomToast.showToast(activity,"授权失败",2000);

    }

    @Override
    public void onComplete(Bundle arg0, SHARE_MEDIA arg1) {

        String uid = arg0.getString("uid");
        // An empty or missing uid stops the flow with a toast, and no ids are stored.
        if (!TextUtils.isEmpty(uid)) {

            // QQ stores only openid in cachedName. WEIXIN also stores unionid in cachedPassword.
            // Other platforms store nothing but still continue.
            if(arg1.equals(SHARE_MEDIA.QQ)){
                activity.cachedName = arg0.getString("openid");
            }else if (arg1.equals(SHARE_MEDIA.WEIXIN)) {
                activity.cachedName = arg0.getString("openid");
                activity.cachedPassword = arg0.getString("unionid");
            }

            activity.authorizeWithCallback(arg1);

        } else {
            Toast.makeText(activity, "uid为空",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA arg0) {
        CustomToast.showToast(activity,"授权取消",2000);
    }

}
