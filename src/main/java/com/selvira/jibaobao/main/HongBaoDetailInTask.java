/*
 * Fetches one HongBao record for the incoming-detail screen and shows its type, its description
 * and the sender icon. loadHongBaoDetailIn posts the activity's hongbaoId as the MyHongBaos.detail
 * call off the UI thread. showHongBaoDetailIn then runs on the UI thread with the raw JSON reply.
 */
package com.selvira.jibaobao.main;

import android.content.Context;

import com.selvira.jibaobao.Application.JBBApplication;
import com.selvira.jibaobao.entity.hongbao_detail_entity;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class HongBaoDetailInTask extends JBBAsyncTask {

    final HongBao_detail_in activity;

    HongBaoDetailInTask(HongBao_detail_in activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params){
        return loadHongBaoDetailIn((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result){
        showHongBaoDetailIn((String) result);
    }

    protected String loadHongBaoDetailIn(Void... params) {
        Map<String , String> map = new HashMap<String , String>();
        map.put("hongbaoId", activity.hongbaoId);
        return HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("MyHongBaos.detail",map,false,activity));
    }

    protected void showHongBaoDetailIn(String json) {
        super.onPostExecute(json);
        // A null or empty reply, or any result_code other than 200, leaves the screen unchanged.
        if(json != null && !json.equals("")){
            try {
                if(Integer.parseInt(JsonUtil.getValue(json, "result_code"))==200){
                    hongbao_detail_entity hongbaoDetail = new hongbao_detail_entity();
                    hongbaoDetail = JsonUtil.gethongbao(json);
                    activity.typeText.setText(hongbaoDetail.getType_text());
                    activity.talkText.setText(hongbaoDetail.getDescr());
                    // The icon comes from the activity's own imageUrl, not from the reply.
                    activity.imageLoader.displayImage(activity.imageUrl, activity.userIcon, JBBApplication.getDisplayImageOptions());
                }
            } catch (Exception e) {
                // Any exception from parsing or from the view updates is printed and swallowed,
                // leaving whatever was already set.
                e.printStackTrace();
            }
        }
    }
}
