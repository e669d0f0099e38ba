/*
 * Main-thread handler for the scratch-card screen. Message code 0 builds the scratch page address
 * from the user id and the static order id, then loads it in the web view. Message code 1 reloads
 * prize data.
 */
package com.selvira.jibaobao.main;

import android.os.Handler;
import android.os.Message;

class LotteryHandler extends Handler {

    final ChouJiangActivity activity;

    LotteryHandler(ChouJiangActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // The address is stored on the activity before loading. The order id is static, so it
            // is shared by all instances of the screen.
            activity.url = "http://app.example/Jbbs/guajiang?userId="
                    + activity.userId + "&orderId=" + ChouJiangActivity.orderId;
            activity.webView.loadUrl(activity.url);

        }
        if (msg.what == 1) {

            activity.loadPrizeData();
        }
    }
}
