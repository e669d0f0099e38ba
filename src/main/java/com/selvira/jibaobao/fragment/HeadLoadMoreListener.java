/*
 * Passes the load-more gesture of a PullToRefreshView to the head fragment, which reloads its ad
 * data; the view argument is ignored.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class HeadLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final Fragment_head headFragment;

    HeadLoadMoreListener(Fragment_head fragment_head) {
        this.headFragment = fragment_head;
    }

    @Override
    public void onLoadMore(final PullToRefreshView view) {
        headFragment.loadAdData();
    }
}
