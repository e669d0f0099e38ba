/*
 * Loads one page of nearby offers for the head fragment's list by posting
 * "GuangGaoHtmls.fujinyouhui". The request carries pageIndex, a page size of 10, the fragment's
 * static latitude and longitude, newest-first ordering and AppConfig.regionId. On the UI thread,
 * page 1 replaces the adapter, later pages append to it, and pageIndex advances only after a
 * non-empty page. Every outcome ends the footer refresh.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;

import com.selvira.jibaobao.adapter.NearbyAdapter;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.entity.HomePageFJYH;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NearbyYouhuiLoadTask extends JBBAsyncTask {
    final Fragment_head headFragment;

    NearbyYouhuiLoadTask(Fragment_head fragment, Context context) {
        super(context);
        this.headFragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.fetchNearbyList((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleNearbyResult((String)result);
    }

    protected String fetchNearbyList(Void... params) {
        Map map = new HashMap();
        // pageIndex is read when the request is built, so it must already name the wanted page;
        // handleNearbyResult advances it afterward.
        map.put("page", (new StringBuilder(String.valueOf(this.headFragment.pageIndex))).toString());
        map.put("pageSize", "10");
        map.put("latitude", (new StringBuilder(String.valueOf(Fragment_head.latitude))).toString());
        map.put("longitude", (new StringBuilder(String.valueOf(Fragment_head.longitude))).toString());
        map.put("orderBy", "eg.add_time");
        map.put("ascDesc", "desc");
        map.put("regionId", AppConfig.regionId);
        return HttpClient.post("http://app.shop.example/api/call", PostUtil.createParams("GuangGaoHtmls.fujinyouhui", map, false, this.headFragment.getActivity()));
    }

    protected void handleNearbyResult(String result) {
        super.onPostExecute(result);

        if (JsonUtil.checkResult(result)) {
            List<HomePageFJYH> homePageList = JsonUtil.getHomePageList(result);
            // A null or empty page shows "没有数据了" for 1000 ms and leaves pageIndex unchanged, so
            // the next load-more asks for the same page again.
            if (homePageList == null || homePageList.size() == 0) {
                CustomToast.showToast(this.headFragment.getActivity(), "没有数据了", 1000);
                this.headFragment.refreshView.onFooterRefreshComplete();
            } else {
                // Page 1 builds a fresh NearbyAdapter, which drops the earlier rows after
                // pageIndex is reset to 1. Later pages extend getData in place, so after pages 1
                // and 2 the list holds up to 20 rows.
                if (this.headFragment.pageIndex == 1) {
                    this.headFragment.headerAdapter = new NearbyAdapter(this.headFragment.getActivity(), homePageList);
                    this.headFragment.listView.setAdapter(this.headFragment.headerAdapter);
                } else {
                    this.headFragment.headerAdapter.getData().addAll(homePageList);
                    this.headFragment.headerAdapter.notifyDataSetChanged();
                }

                ++this.headFragment.pageIndex;
                this.headFragment.refreshView.onFooterRefreshComplete();
            }
        } else {
            // A failed result only ends the footer refresh, with no message and no change to the
            // page.
            this.headFragment.refreshView.onFooterRefreshComplete();
        }
    }
}
