/*
 * Loads one page of red packets for a FragmentOutRedPacket and binds it to the fragment's list.
 * requestList posts userId, the fragment's page and a page size of 10 to the
 * MyHongBaos.sendHongbaoList call. handleResult fills the fragment's redPacket, packets and counts
 * only when result_code is 200.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.adapter.SentRedPacketAdapter;
import com.selvira.jibaobao.http.HttpClient;
import com.selvira.jibaobao.util.CustomToast;
import com.selvira.jibaobao.util.JBBAsyncTask;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import java.util.HashMap;
import java.util.Map;

class RedPacketListTask extends JBBAsyncTask {
	final FragmentOutRedPacket packet;

	private final String userId;

	RedPacketListTask(FragmentOutRedPacket packet, Context context,
			String userId) {
		super(context);
		this.packet = packet;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	protected String requestList(Void... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("page", packet.page + "");
		map.put("pageSize", 10 + "");
		return HttpClient.post(
				"http://app.shop.example/api/call",
				PostUtil.createParams("MyHongBaos.sendHongbaoList", map, false, packet.getActivity()));
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		// A null or empty reply skips all handling, so the refresh indicators are not closed in
		// that case.
		if (result != null && !result.equals("")) {
			try {
				int resultCode = Integer.parseInt(JsonUtil.getValue(result,
						"result_code"));
				if (resultCode == 200) {
					packet.redPacket = JsonUtil.getredPacket(result);
					packet.packets = packet.redPacket.getData();
					// loadedCount is read from getTotalPage() and totalCount from getPage(). The
					// empty-page branch below compares these two values.
					packet.loadedCount = Integer.parseInt(packet.redPacket
							.getTotalPage());
					packet.totalCount = Integer.parseInt(packet.redPacket
							.getPage());

					// For an empty page, a loadedCount of 0 shows the empty layout and a
					// totalCount above loadedCount shows a short toast. Any other case also shows
					// the empty layout.
					if (packet.redPacket.getData() == null
							|| packet.redPacket.getData().size() == 0) {
						if (packet.loadedCount == 0) {
							packet.emptyLayout.setVisibility(View.VISIBLE);
						} else if (packet.totalCount > packet.loadedCount) {
							CustomToast.showToast(packet.getActivity(),
									"\u65e0\u66f4\u591a\u6570\u636e", 1000);
						} else {
							packet.emptyLayout.setVisibility(View.VISIBLE);
						}
						packet.refreshView.onFooterRefreshComplete();
						packet.refreshView.onHeaderRefreshComplete();
						return;
					}
					// Page 1 gets a fresh adapter, which replaces whatever the list held. Later
					// pages are added to the current adapter's data.
					if (packet.page == 1) {
						// 关联数据
						packet.adapter = new SentRedPacketAdapter(packet.getActivity(),
								packet.getActivity().getLayoutInflater(),
								packet.packets);
						packet.listView.setAdapter(packet.adapter);
					} else {
						packet.adapter.getDatas().addAll(packet.packets);
						packet.adapter.notifyDataSetChanged();
					}
					packet.refreshView.onFooterRefreshComplete();
					packet.refreshView.onHeaderRefreshComplete();
					// Advancing page here makes the next request fetch the following page. An
					// empty or failed reply leaves page unchanged.
					packet.page++;
					packet.refreshView.onHeaderRefreshComplete();
				} else {
					packet.refreshView.onFooterRefreshComplete();
					packet.refreshView.onHeaderRefreshComplete();
				}
			} catch (Exception e) {
				e.printStackTrace();
				packet.refreshView.onFooterRefreshComplete();
				packet.refreshView.onHeaderRefreshComplete();
			}
		}
	}
}
