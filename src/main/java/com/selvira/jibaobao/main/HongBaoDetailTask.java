/*
 * Fetches one HongBao record for the sender's detail screen, lists its per-recipient details, and
 * works out how many parts are still unclaimed and their total amount. loadHongBaoDetail posts the
 * hongbaoId as the MyHongBaos.detail call off the UI thread. showHongBaoDetail parses the reply on
 * the UI thread and stores the record, its details, the adapter and the running totals on the
 * activity.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.adapter.RedPacketDetailAdapter;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class HongBaoDetailTask extends JBBAsyncTask {

    final HongBao_detail activity;

    HongBaoDetailTask(HongBao_detail activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params){
        return loadHongBaoDetail((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result){
        showHongBaoDetail((String) result);
    }

    protected String loadHongBaoDetail(Void... params) {
        Map<String , String> map = new HashMap<String , String>();
        map.put("hongbaoId", activity.hongbaoId);
        return HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("MyHongBaos.detail",map,false,activity));
    }

    protected void showHongBaoDetail(String json) {
        super.onPostExecute(json);
        if(json != null && !json.equals("")){
            try {
                if(Integer.parseInt(JsonUtil.getValue(json, "result_code"))==200){
                    activity.hongbaoDetail = JsonUtil.gethongbao(json);
                    activity.details = activity.hongbaoDetail.getDetails();
                    activity.typeText.setText(activity.hongbaoDetail.getType_text());
                    activity.detailAdapter = new RedPacketDetailAdapter(activity, activity.hongbaoDetail.getDetails());
                    activity.loveList.setAdapter(activity.detailAdapter);
                    // Entries with status 0 or 2 count as not yet claimed. For statuses 0, 1 and 2
                    // with jine "5.00", "3.00" and "2.50", status becomes 2 and amount becomes
                    // 7.5. Both totals add onto the activity's existing values, which nothing here
                    // resets first.
                    for(int i = 0; i < activity.details.size(); i++){
                        if(Integer.parseInt(activity.details.get(i).getStatus()) == 0 ||
                                Integer.parseInt(activity.details.get(i).getStatus()) == 2){
                            activity.amount += Double.parseDouble(activity.details.get(i).getJine());
                            activity.status++;
                        }
                    }
                    // With no unclaimed entries, the refund row is hidden and the count from
                    // getNum is shown. Otherwise the row shows the unclaimed count, the formatted
                    // amount and the automatic refund notice.
                    if(activity.status == 0){
                        activity.refundLayout.setVisibility(View.GONE);
                        activity.statusText2.setText(Integer.parseInt(activity.hongbaoDetail.getNum()) + "人已领取");
                    }else{
                        activity.refundLayout.setVisibility(View.VISIBLE);
                        activity.statusText.setText(activity.status + "个红包未领取退回金额");
                        activity.statusMoney.setText("(" + StringUtils.getDoubletoString(activity.amount)+ "元)");
                        activity.statusText2.setText("24小时之内金额自动退回账户");
                    }
                }
            } catch (Exception e) {
                // A non-numeric status, jine or num, or any other failure, is printed and
                // swallowed; views updated before the failure keep their new values.
                e.printStackTrace();
            }
        }
    }
}
