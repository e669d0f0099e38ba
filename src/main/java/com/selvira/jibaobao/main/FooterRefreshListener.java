package com.selvira.jibaobao.main;

import com.selvira.jibaobao.view.PullToRefreshView;

class FooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final BaseFiltrateActivity activity;

    FooterRefreshListener(BaseFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.canRefresh();
    }
}
