/*
 * Loads one page of received red packets for FragmentInRedPacket. requestRedPackets posts
 * MyHongBaos.receiveHongbaoList with the user id, the fragment's page and a page size of 10.
 * onRedPacketsLoaded parses the reply into redPacketIn, builds or extends the list adapter, and
 * advances page after each non-empty page. The refresh listener resets page to 1, and later loads
 * start from whatever page this task leaves behind.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.adapter.ReceivedRedPacketAdapter;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class RedPacketLoadTask extends JBBAsyncTask {
    final FragmentInRedPacket fragment;
    private final String userId;

    RedPacketLoadTask(FragmentInRedPacket fragment, Context context, String userId) {
        super(context);
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestRedPackets((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onRedPacketsLoaded((String) result);
    }

    protected String requestRedPackets(Void... params) {
        Map<String, String> map = new HashMap();
        map.put("userId", this.userId);
        map.put("page", new StringBuilder(String.valueOf(this.fragment.page)).toString());
        map.put("pageSize", "10");
        return HttpClient.post("http://api.shop.example/api/call", PostUtil.createParams("MyHongBaos.receiveHongbaoList", map, false, this.fragment.getActivity()));
    }

    protected void onRedPacketsLoaded(String result) {
        super.onPostExecute(result);
        // For a null or empty reply, nothing happens and neither refresh indicator is completed.
        if (result != null && !result.equals("")) {
            try {
                if (Integer.parseInt(JsonUtil.getValue(result, "result_code")) == 200) {
                    this.fragment.redPacketIn = JsonUtil.getredPackets(result);
                    // loadedCount takes the reply's total page count and totalCount takes its
                    // current page number; the comparisons below use them that way.
                    this.fragment.loadedCount = Integer.parseInt(this.fragment.redPacketIn.getTotalPage());
                    this.fragment.totalCount = Integer.parseInt(this.fragment.redPacketIn.getPage());
                    if (this.fragment.redPacketIn.getData() == null || this.fragment.redPacketIn.getData().size() == 0) {
                        // Some cases with empty data: totalPage "0" shows the empty layout.
                        // totalPage "3" with page "4" shows the no-more toast and keeps page.
                        // totalPage "3" with page "3" shows the empty layout and resets page to 1.
                        if (this.fragment.loadedCount == 0) {
                            this.fragment.emptyLayout.setVisibility(View.VISIBLE);
                        } else if (this.fragment.totalCount > this.fragment.loadedCount) {
                            CustomToast.showToast(this.fragment.getActivity(), "无更多数据", 1000);
                        } else {
                            this.fragment.emptyLayout.setVisibility(View.VISIBLE);
                        }
                        // page goes back to 1 unless the reply's page number is past the total
                        // page count.
                        if (this.fragment.totalCount <= this.fragment.loadedCount) {
                            this.fragment.page = 1;
                        }
                        this.fragment.refreshView.onFooterRefreshComplete();
                    } else {
                        // Page 1 gets a new adapter that replaces the list. Later pages are
                        // appended to the adapter's datas list.
                        if (this.fragment.page == 1) {
                            this.fragment.adapter = new ReceivedRedPacketAdapter(this.fragment.getActivity(), this.fragment.getActivity().getLayoutInflater(), this.fragment.redPacketIn, this.fragment.redPacketIn.getData());
                            this.fragment.listView.setAdapter(this.fragment.adapter);
                        } else {
                            this.fragment.adapter.getDatas().addAll(this.fragment.redPacketIn.getData());
                            this.fragment.adapter.notifyDataSetChanged();
                        }
                        this.fragment.refreshView.onFooterRefreshComplete();
                        this.fragment.refreshView.onHeaderRefreshComplete();
                        FragmentInRedPacket fragmentInRedPacket = this.fragment;
                        // page advances only after a non-empty reply, so an empty reply asks for
                        // the same page number again unless it was reset above.
                        fragmentInRedPacket.page += 1;
                    }
                    // The header indicator is completed on both branches of a 200 reply.
                    this.fragment.refreshView.onHeaderRefreshComplete();
                } else {
                    this.fragment.refreshView.onFooterRefreshComplete();
                    this.fragment.refreshView.onHeaderRefreshComplete();
                }
            } catch (Exception e) {
                // This catches parse failures, including parseInt on the page counts, and still
                // completes both indicators.
                e.printStackTrace();
                this.fragment.refreshView.onFooterRefreshComplete();
                this.fragment.refreshView.onHeaderRefreshComplete();
            }
        }
    }
}
