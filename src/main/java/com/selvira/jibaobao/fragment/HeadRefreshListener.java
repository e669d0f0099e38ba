/*
 * Passes the pull-down refresh gesture of a PullToRefreshView to the head fragment, which reloads
 * its banners; the view argument goes unused.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

// 下拉刷新的监听
class HeadRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final Fragment_head headFragment;

    HeadRefreshListener(Fragment_head fragment_head) {
        this.headFragment = fragment_head;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        headFragment.loadBanners();
    }
}
