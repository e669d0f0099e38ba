/*
 * Pull-down refresh for FragmentOutRedPacket: it resets page to 1 and calls loadData to start
 * again from the first page.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class OutRedPacketRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final FragmentOutRedPacket fragment;

    OutRedPacketRefreshListener(FragmentOutRedPacket fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        this.fragment.page = 1;
        this.fragment.loadData();
    }
}
