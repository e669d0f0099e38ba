/*
 * Forwards a pull-down header refresh of the near fragment's PullToRefreshView to its reloadStores
 * method; the view passed in is not used.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class NearHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final Fragment_near nearFragment;

    NearHeaderRefreshListener(Fragment_near fragment) {
        this.nearFragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        this.nearFragment.reloadStores();
    }
}
