/*
 * Forwards the pull-to-refresh view's header pull to the filter activity, which handles it in
 * canRefresh.
 */
package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final BaseFiltrateActivity activity;

    HeaderRefreshListener(BaseFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        activity.canRefresh();
    }
}
