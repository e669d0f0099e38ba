/*
 * Fetches the store sort options by posting "Configs.sortFields" with type "store", then rebuilds
 * the near fragment's sort tab on the UI thread. The labels in the returned RankWordStore are
 * added in a fixed order, and any empty label is skipped. The same object is passed to
 * buildFieldNameMap to produce queryParams.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.selvira.jibaobao.entity.RankWordStore;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class SortFieldsLoadTask extends JBBAsyncTask {
    final Fragment_near nearFragment;

    SortFieldsLoadTask(Fragment_near fragment, Context context) {
        super(context);
        this.nearFragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.fetchSortFields((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleSortFields((String)result);
    }

    protected String fetchSortFields(Void... params) {
        Map map = new HashMap();
        map.put("type", "store");
        return HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("Configs.sortFields", map, false, this.nearFragment.getActivity()));
    }

    protected void handleSortFields(String result) {
        super.onPostExecute(result);
        // A null response or a null RankWordStore leaves the old sortNames, queryParams and tab
        // contents in place.
        if (result != null) {
            RankWordStore rankWordStore = JsonUtil.getRankWordStore(result);
            if (rankWordStore != null) {
                // The order of the checks below sets the tab order: add time, distance, sales,
                // comments, coupons, then the two renjun entries. If only the distance and sales
                // labels are non-empty, the tab shows just those two, in that order.
                this.nearFragment.sortNames.clear();
                if (!TextUtils.isEmpty(rankWordStore.getAdd_time_desc())) {
                    this.nearFragment.sortNames.add(rankWordStore.getAdd_time_desc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getDistance_asc())) {
                    this.nearFragment.sortNames.add(rankWordStore.getDistance_asc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getSum_sales_desc())) {
                    this.nearFragment.sortNames.add(rankWordStore.getSum_sales_desc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getSum_comments_desc())) {
                    this.nearFragment.sortNames.add(rankWordStore.getSum_comments_desc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getSum_coupons_desc())) {
                    this.nearFragment.sortNames.add(rankWordStore.getSum_coupons_desc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getRenjun_asc())) {
                    this.nearFragment.sortNames.add(rankWordStore.getRenjun_asc());
                }

                if (!TextUtils.isEmpty(rankWordStore.getRenjun_desc())) {
                    this.nearFragment.sortNames.add(rankWordStore.getRenjun_desc());
                }

                // queryParams is built from the whole RankWordStore, not from sortNames, so labels
                // skipped above can still be present in it.
                this.nearFragment.queryParams = this.nearFragment.buildFieldNameMap(rankWordStore);
                // The tab is refreshed last, after both sortNames and queryParams have been
                // replaced.
                this.nearFragment.sortTab.setItemList(this.nearFragment.sortNames);
            }
        }
    }
}
