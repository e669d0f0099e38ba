/*
 * Cancels an unclaimed red packet on the server. The background step posts the activity's userId
 * and redPacketId to MyHongBaos.cancel, and onPostExecute passes the raw reply to
 * handleCancelResult. Both ids are read from SendRedMoneyActivity when the task runs, so they must
 * be set before execute is called.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * CancelRedPacketTask.java
 * 取消未领取的红包操作
 */
class CancelRedPacketTask extends JBBAsyncTask{

    final SendRedMoneyActivity activity;

    CancelRedPacketTask(SendRedMoneyActivity activity,Context context) {
        super(context);
        this.activity = activity;

    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast succeeds only when the arguments arrive as a Void array, for example from
        // execute(new Void[0]).
        return requestCancelRedPacket((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCancelResult((String)result);
    }
    /**
     * Builds the request with PostUtil.createParams and returns the string from HttpClient.post
     * unchanged as the task result.
     */
    protected String requestCancelRedPacket(Void... params){
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", activity.userId);
        map.put("redId", activity.redPacketId);

        return HttpClient.post("http://app.shop.example/api/call",
                PostUtil.createParams("MyHongBaos.cancel", map, false, activity));
    }

    /**
     * Calls the base onPostExecute first. It then parses result_code only for a non-empty reply; a
     * parse failure is printed and leaves the code at 0.
     */
    protected void handleCancelResult(String result){
        super.onPostExecute(result);
        if (result != null && !result.equals("")) {
            int resultCode = 0;
            try {
                resultCode = Integer.parseInt(JsonUtil.getValue(result, "result_code"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
