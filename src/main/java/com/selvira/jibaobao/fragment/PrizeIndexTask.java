/*
 * Loads the lottery overview for Fragment_prize. It posts ChouJiangs.index, adding userId when one
 * is set, then fills the points, available-draws and income texts and the ranking list, and starts
 * the winner carousel. The headEntity and selectedIndex values written here are later read by
 * PrizeAnimationHandler on the main thread.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.adapter.RankingAdapter;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class PrizeIndexTask extends JBBAsyncTask {
    final Fragment_prize fragment;

    PrizeIndexTask(Fragment_prize fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestPrizeIndex((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPrizeIndexLoaded((String) result);
    }

    protected String requestPrizeIndex(Void... params) {
        Map<String, String> map = new HashMap();
        // Without a userId, the request is sent with an empty parameter map.
        if (StringUtils.isNotEmpty(this.fragment.userId)) {
            map.put("userId", this.fragment.userId);
        }
        return HttpClient.post("http://api.shop.example/api/call", PostUtil.createParams("ChouJiangs.index", map, false, this.fragment.mainActivity));
    }

    protected void onPrizeIndexLoaded(String result) {
        super.onPostExecute(result);
        // A null or empty reply leaves every view exactly as it was.
        if (result != null && !result.equals("")) {
            // The texts are blanked first, so a reply that fails below leaves them empty rather
            // than showing old values.
            this.fragment.pointsText.setText("");
            this.fragment.availableDrawsText.setText("");
            this.fragment.totalIncomeText.setText("");
            try {
                // A result code other than 200, or any parse exception caught below, stops here
                // with the texts still blank.
                if (Integer.parseInt(JsonUtil.getValue(result, "result_code")) == 200) {
                    this.fragment.headEntity = JsonUtil.getchoujiang(result);
                    this.fragment.availableDrawsText.setText(this.fragment.headEntity.getKeYongChouJiangQuan());
                    this.fragment.pointsText.setText(this.fragment.headEntity.getJiFen());
                    this.fragment.totalIncomeText.setText(this.fragment.headEntity.getShouYi());
                    if (this.fragment.headEntity.getZhongjiangtop().equals("null")) {
                        // The toast duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(this.fragment.getActivity(), "返回数据为空", 1).show();
                    } else {
                        this.fragment.rankingAdapter = new RankingAdapter(this.fragment.getActivity(), this.fragment.getActivity().getLayoutInflater(), this.fragment.headEntity.getZhongjiangtop());
                        this.fragment.rankingList.setAdapter(this.fragment.rankingAdapter);
                    }
                    if (this.fragment.headEntity.getZhongjiangBoBao().equals("null")) {
                        Toast.makeText(this.fragment.getActivity(), "返回数据为空", 1).show();
                        // Returning here means no carousel starts when the broadcast list is
                        // reported as "null".
                        return;
                    }
                    // selectedIndex takes the size of the broadcast list. PrizeAnimationHandler
                    // wraps prizeCount back to 0 when it reaches this bound.
                    this.fragment.selectedIndex = this.fragment.headEntity.getZhongjiangBoBao().size();
                    // Each successful load starts a new carousel, which interrupts the previous
                    // one through PrizeCarouselThread.current.
                    new PrizeCarouselThread(this).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
