/*
 * Receives the user profile fetched from QQ or WEIXIN after authorization and starts the matching
 * server login task with the profile's nickname. It keeps the login activity and the platform it
 * was built for, and passes itself and the activity to the task.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.util.CustomToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class ThirdPartyUserInfoListener implements SocializeListeners.UMDataListener {

    final Login_activity activity;
    private final SHARE_MEDIA platform;

    ThirdPartyUserInfoListener(Login_activity activity, SHARE_MEDIA platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onStart() {

        CustomToast.showToast(activity,"拉取信息中...",2000);
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {

        // Any status other than 200, a null map or another platform starts no task and shows
        // nothing.
        if(status == 200 && info != null){
            if(platform.equals(SHARE_MEDIA.QQ)){
                String nickname = (String) info.get("screen_name");
                QqLoginTask task = new QqLoginTask(this, activity, nickname);
                task.execute(new Void[0]);
            }
            else if(platform.equals(SHARE_MEDIA.WEIXIN)){
                String nickname = (String) info.get("nickname");
                // For WEIXIN, the unionid stored during authorization is replaced with the one
                // from the profile.
                activity.cachedPassword = (String) info.get("unionid");
                WeixinLoginTask task = new WeixinLoginTask(this, activity, nickname);
                task.execute(new Void[0]);
            }
        }
    }
};
