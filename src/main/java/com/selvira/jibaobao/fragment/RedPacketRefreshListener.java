/*
 * Pull-down refresh for FragmentInRedPacket: it resets page to 1 before calling loadData.
 * RedPacketLoadTask builds a new adapter for a page-1 reply instead of appending.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class RedPacketRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final FragmentInRedPacket fragment;

    RedPacketRefreshListener(FragmentInRedPacket fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        this.fragment.page = 1;
        this.fragment.loadData();
    }
}
