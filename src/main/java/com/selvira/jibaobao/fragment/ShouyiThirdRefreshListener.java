/*
 * Pull-down listener for a Fragment_Account_Shouyi3 list. It sets page back to 1 and then calls
 * loadPage(0).
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

//下拉刷新
class ShouyiThirdRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final Fragment_Account_Shouyi3 fragment;

    ShouyiThirdRefreshListener(Fragment_Account_Shouyi3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        fragment.page = 1;
        fragment.loadPage(0);
    }
}
