/*
 * Fetches the received red packet summary for a user and shows its total amount and packet count
 * on the red packet activity. doInBackground posts a fixed first-page request. onPostExecute
 * passes the reply to showReceivedHongbao on the main thread, which parses result_code and fills
 * redPacketIn and three text views. SentHongbaoListTask writes the same three views, so the last
 * task to finish decides what they show.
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
 * 我的红包 收到的红包列表请求任务
 */

class ReceivedHongbaoListTask extends JBBAsyncTask {

    final Mine_heart_money heartMoneyActivity;
    private final String userId;

    ReceivedHongbaoListTask(Mine_heart_money mine_heart_money, Context context,
                            String userId) {
        super(context);
        heartMoneyActivity = mine_heart_money;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... paramss) {
        return requestReceivedHongbao((Void[]) paramss);
    }

    @Override
    protected void onPostExecute(Object result) {
        showReceivedHongbao((String) result);
    }

    protected String requestReceivedHongbao(Void... paramss) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("page", "1");
        // Page 1 with 5 items per page is fixed here, unlike the sent list, which pages by the
        // activity's current tab and uses 10.
        params.put("pageSize", "5");
        return HttpClient.post("http://service.example/Jbbs/call",
                PostUtil.createParams("MyHongBaos.receiveHongbaoList", params,
                        false, heartMoneyActivity));
    }

    protected void showReceivedHongbao(String rData) {
        super.onPostExecute(rData);
        if (rData != null && !rData.equals("")) {
            try {
                // A missing or non-numeric result_code makes parseInt throw NumberFormatException,
                // which is caught below and leaves the views unchanged.
                Integer result_code = Integer.parseInt(JsonUtil.getValue(rData,
                        "result_code"));
                // Any code other than 200 also leaves the views as they were.
                if (result_code == 200) {
                    heartMoneyActivity.redPacketIn = JsonUtil.getredPackets(rData);
                    heartMoneyActivity.moneyText.setText(heartMoneyActivity.redPacketIn
                            .getSumJine());
                    heartMoneyActivity.yuanText.setText("元");
                    // The count is shown followed by the packet unit; for example, 3 becomes
                    // "3个红包".
                    heartMoneyActivity.giftNumberText
                            .setText(heartMoneyActivity.redPacketIn.getTotalCount()
                                    + "个红包");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
