/*
 * Fetches the sent red packet summary for a user and shows its total amount and packet count on
 * the red packet activity, storing the parsed result in redPacket. The request runs in
 * doInBackground, and onPostExecute hands the reply to showSentHongbao on the main thread. It
 * shares moneyText, yuanText and giftNumberText with ReceivedHongbaoListTask, so the last task to
 * complete sets them.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的红包 发出的红包列表请求任务
 */

class SentHongbaoListTask extends JBBAsyncTask {

    final Mine_heart_money heartMoneyActivity;
    private final String userId;

    SentHongbaoListTask(Mine_heart_money mine_heart_money, Context context,
                        String userId) {
        super(context);
        heartMoneyActivity = mine_heart_money;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... paramss) {
        return requestSentHongbao((Void[]) paramss);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSentHongbao((String) result);
    }

    protected String requestSentHongbao(Void... paramss) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        // The activity's currentTab is sent as the page number, read on the background thread when
        // the request is built; for example, currentTab 2 requests page "2".
        params.put("page", heartMoneyActivity.currentTab + "");
        params.put("pageSize", "10");
        return HttpClient.post("http://service.example/Jbbs/call",
                PostUtil.createParams("MyHongBaos.sendHongbaoList", params,
                        false, heartMoneyActivity));
    }

    protected void showSentHongbao(String rData) {
        super.onPostExecute(rData);
        if (rData != null && !rData.equals("")) {
            try {
                // A null or non-numeric result_code throws NumberFormatException inside the try;
                // it is printed and the views stay unchanged.
                Integer result_code = Integer.parseInt(JsonUtil.getValue(rData,
                        "result_code"));
                if (result_code == 200) {
                    heartMoneyActivity.redPacket = JsonUtil.getredPacket(rData);
                    heartMoneyActivity.moneyText.setText(heartMoneyActivity.redPacket
                            .getSumJine());
                    heartMoneyActivity.yuanText.setText("元");
                    // Appends the packet unit, so a total count of 4 shows "4个红包".
                    heartMoneyActivity.giftNumberText.setText(heartMoneyActivity.redPacket
                            .getTotalCount() + "个红包");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
