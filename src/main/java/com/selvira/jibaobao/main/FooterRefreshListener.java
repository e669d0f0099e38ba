/*
 * Forwards the pull-to-refresh view's load-more gesture to the filter activity, which handles it
 * in canLoadMore.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class FooterRefreshListener implements PullToRefreshView.OnLoadMoreListener {
    final BaseFiltrateActivity activity;

    FooterRefreshListener(BaseFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        activity.canLoadMore();
    }
}
