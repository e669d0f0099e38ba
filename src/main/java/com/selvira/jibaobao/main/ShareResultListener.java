/*
 * Reacts to the end of a social share. Status code 200 opens Mine_heart_money and closes
 * SendRedMoneyActivity; any other code shows a share-failed toast. onStart does nothing.
 */
package com.selvira.jibaobao.main;

import android.content.Intent;

import com.selvira.jibaobao.util.CustomToast;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * ShareResultListener.java
 * 分享结果监听
 */
class ShareResultListener  implements SocializeListeners.SnsPostListener {

    final SendRedMoneyActivity activity;

    ShareResultListener(SendRedMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA shareEntity, int statusCode, com.umeng.socialize.bean.n entity) {
        // Only 200 counts as success; the platform and entity arguments are not read.
        if (200 == statusCode) {
            Intent intent = new Intent(activity, Mine_heart_money.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            CustomToast.showToast(activity, "分享失败", 2000);
        }

    }

}
