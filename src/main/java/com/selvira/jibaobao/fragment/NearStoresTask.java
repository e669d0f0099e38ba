/*
 * Fetches one page of nearby stores for Fragment_near and shows it. requestStores builds the query
 * from the fragment's location, filter fields and pageIndex together with AppConfig, then posts it
 * as a Stores.list call. onStoresLoaded parses the reply into the fragment's stores and takes one
 * of three paths: show the empty state, replace the adapter for page 1, or append rows for later
 * pages. The filter callbacks set the fields read here before they call reloadStores.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvira.jibaobao.adapter.StoresListAdapter;
import com.selvira.jibaobao.api.AppConfig;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

class NearStoresTask extends JBBAsyncTask {
    final Fragment_near fragment;

    NearStoresTask(Fragment_near near, Context context) {
        super(context);
        this.fragment = near;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestStores((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onStoresLoaded((String) result);
    }

    protected String requestStores(Void... params) {
        Map<String, String> map = new HashMap();
        // latitude and longitude are static on Fragment_near, so every instance shares them.
        map.put("latitude", new StringBuilder(String.valueOf(Fragment_near.latitude)).toString());
        map.put("longitude", new StringBuilder(String.valueOf(Fragment_near.longitude)).toString());
        if (StringUtils.isNotEmpty(AppConfig.regionId)) {
            map.put("regionId", AppConfig.regionId);
        }
        if (!TextUtils.isEmpty(this.fragment.category)) {
            map.put("key", this.fragment.category);
        }
        if (!TextUtils.isEmpty(this.fragment.cateId)) {
            map.put("cateId", this.fragment.cateId);
        }
        // When no region is configured, the city id is sent under the regionId key instead.
        if (!TextUtils.isEmpty(AppConfig.regionId)) {
            map.put("regionId", AppConfig.regionId);
        } else if (!TextUtils.isEmpty(AppConfig.cityId)) {
            map.put("regionId", AppConfig.cityId);
        }
        // a region picked in the filter overrides the configured one
        if (StringUtils.isNotEmpty(this.fragment.regionId)) {
            map.put("regionId", this.fragment.regionId);
        }
        if (!TextUtils.isEmpty(this.fragment.distance)) {
            // The distance field is sent as orderBy, and keyword is sent as distance.
            map.put("orderBy", this.fragment.distance);
        }
        if (!TextUtils.isEmpty(this.fragment.keyword)) {
            map.put("distance", this.fragment.keyword);
        }
        // pageIndex picks the page, and the page size is fixed at 10.
        map.put("page", new StringBuilder(String.valueOf(this.fragment.pageIndex)).toString());
        map.put("pageSize", "10");
        return HttpClient.post("http://api.shop.example/api/call", PostUtil.createParams("Stores.list", map, false, this.fragment.getActivity()));
    }

    protected void onStoresLoaded(String storeData) {
        super.onPostExecute(storeData);
        this.fragment.stores = JsonUtil.getStoresList(storeData);
        // TextUtils.isEmpty is true for both null and "", so a missing reply is handled like a
        // page with no stores.
        if (TextUtils.isEmpty(storeData) || this.fragment.stores.size() == 0) {
            // On page 1 the adapter's rows are cleared, so a filter with no results shows only the
            // empty layout and no earlier stores. On later pages only the footer spinner is
            // stopped.
            if (this.fragment.pageIndex == 1) {
                this.fragment.loadingView.stopLoading();
                if (this.fragment.storeAdapter != null) {
                    this.fragment.storeAdapter.getStoresList().clear();
                    this.fragment.storeAdapter.notifyDataSetChanged();
                }
                this.fragment.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.fragment.refreshView.onFooterRefreshComplete();
            }
        } else if (this.fragment.pageIndex == 1) {
            // On page 1 a fresh adapter replaces whatever the list showed before.
            this.fragment.storeAdapter = new StoresListAdapter(this.fragment.getActivity().getLayoutInflater(), this.fragment.stores);
            this.fragment.storeList.setAdapter(this.fragment.storeAdapter);
            this.fragment.loadingView.stopLoading();
        } else {
            this.fragment.stores = JsonUtil.getStoresList(storeData);
            // Later pages are appended to the adapter's own list, and the adapter is then told to
            // redraw.
            this.fragment.storeAdapter.getStoresList().addAll(this.fragment.stores);
            this.fragment.storeAdapter.notifyDataSetChanged();
            this.fragment.refreshView.onFooterRefreshComplete();
        }
        // The header indicator is completed on every path.
        this.fragment.refreshView.onHeaderRefreshComplete();
    }
}
