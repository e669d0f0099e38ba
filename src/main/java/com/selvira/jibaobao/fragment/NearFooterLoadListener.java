/*
 * On a pull-up load-more, asks the near fragment for stores at the current pageIndex and then
 * increments it, so the request is issued before the page number advances.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class NearFooterLoadListener implements PullToRefreshView.OnLoadMoreListener {
    final Fragment_near nearFragment;

    NearFooterLoadListener(Fragment_near fragment) {
        this.nearFragment = fragment;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        this.nearFragment.requestStores();
        ++this.nearFragment.pageIndex;
    }
}
