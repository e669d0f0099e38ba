/*
 * Requests one page of earnings details for the fragment's user and merges it into the fragment's
 * details list. requestData builds the parameters and posts them as a MyFinances.shouYi call.
 * handleResult checks the response and decodes its data field with DESUtil. It then clears the
 * list in mode 0 or appends in mode 1, stores the total count and stops both refresh indicators.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.widget.Toast;

import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class ShouyiLoadTask extends JBBAsyncTask<Void, Void, String> {

    final Fragment_Account_Shouyi3 shouyiFragment;
    /**
     * 0 replaces the list; 1 appends and undoes the page step if the request fails.
     */
    private final int refreshMode;

    ShouyiLoadTask(Fragment_Account_Shouyi3 fragment_Account_Shouyi3, Context context, int refreshMode) {
        super(context);
        this.shouyiFragment = fragment_Account_Shouyi3;
        this.refreshMode = refreshMode;
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestData(params);

    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    protected String requestData(Void... params) {
        // 参数
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", shouyiFragment.userId);
        map.put("page", String.valueOf(shouyiFragment.page));
        // The page size is fixed at 10 rows per request.
        map.put("pageSize", String.valueOf(10));
        map.put("type", "pay");

        // 发送请求
        String http = HttpClient.post("http://app.example/Jbbs/call", PostUtil.createParams("MyFinances.shouYi", map, false,
                shouyiFragment.context));
        return http;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        try {
            if (JsonUtil.checkResult(result)) {
                // From here on, result holds the decoded payload, so totalCount is read from it;
                // the error branch reads msg from the raw response instead.
                result = DESUtil.decode(String.valueOf(JsonUtil.getValue(result, "data")), "DES_KEY_PLACEHOLDER");
                if (refreshMode == 0) {
                    shouyiFragment.details.clear();
                }
                shouyiFragment.details.addAll(JsonUtil.getSYDetailInfos(result));
                // The adapter may not exist yet; the list is filled anyway, so an adapter created
                // later sees the rows.
                if (shouyiFragment.adapter != null) {
                    shouyiFragment.adapter.notifyDataSetChanged();
                }
                // Stored as loadedCount, which ShouyiLoadMoreListener compares with details.size()
                // to stop paging.
                shouyiFragment.loadedCount = Integer.parseInt(JsonUtil.getValue(result, "totalCount"));
                shouyiFragment.refreshView.onHeaderRefreshComplete();
                shouyiFragment.refreshView.onFooterRefreshComplete();
            } else {
                // Only append mode moved the page forward, so only it steps back; for example, 3
                // returns to 2.
                if (refreshMode == 1) {
                    shouyiFragment.page--;
                }
                shouyiFragment.refreshView.onHeaderRefreshComplete();
                shouyiFragment.refreshView.onFooterRefreshComplete();
                Toast.makeText(shouyiFragment.context, JsonUtil.getValue(result, "msg"), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            // Any parse or decode failure lands here. The page step is undone the same way and the
            // indicators stop, but no message is shown.
            e.printStackTrace();
            if (refreshMode == 1) {
                shouyiFragment.page--;
            }
            shouyiFragment.refreshView.onHeaderRefreshComplete();
            shouyiFragment.refreshView.onFooterRefreshComplete();
        }
    }
}
