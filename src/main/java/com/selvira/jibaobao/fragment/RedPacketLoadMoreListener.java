/*
 * Load-more for FragmentInRedPacket: it calls loadData without changing page, so the request uses
 * the page the fragment already holds.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class RedPacketLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final FragmentInRedPacket fragment;

    RedPacketLoadMoreListener(FragmentInRedPacket fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        this.fragment.loadData();
    }
}
