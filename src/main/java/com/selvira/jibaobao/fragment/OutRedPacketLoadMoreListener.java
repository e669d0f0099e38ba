/*
 * Load-more for FragmentOutRedPacket: it calls loadData and leaves page as the fragment last set
 * it.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class OutRedPacketLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final FragmentOutRedPacket fragment;

    OutRedPacketLoadMoreListener(FragmentOutRedPacket fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        this.fragment.loadData();
    }
}
