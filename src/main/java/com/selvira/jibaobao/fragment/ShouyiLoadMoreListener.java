/*
 * Load-more handler for the earnings list: it stops once everything is loaded, and otherwise
 * requests the next page in append mode.
 */
package com.selvira.jibaobao.fragment;

import android.widget.Toast;

import com.selvira.jibaobao.view.PullToRefreshView;

/**
 * 查看更多的监听
 * 
 *
 */
class ShouyiLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final Fragment_Account_Shouyi3 shouyiFragment;

    ShouyiLoadMoreListener(Fragment_Account_Shouyi3 fragment_Account_Shouyi3) {
        this.shouyiFragment = fragment_Account_Shouyi3;
    }

    @Override
    public void onLoadMore(final PullToRefreshView view) {
        // loadedCount holds the server's totalCount. With 25 in total and 25 rows shown, paging
        // ends here; with 20 shown, page goes up by one and loadPage(1) appends.
        if (shouyiFragment.loadedCount == shouyiFragment.details.size()) {
            Toast.makeText(shouyiFragment.context, "没有更多数据了", Toast.LENGTH_SHORT).show();
            shouyiFragment.refreshView.onFooterRefreshComplete();
        } else {
            shouyiFragment.page++;
            shouyiFragment.loadPage(1);
        }
    }
}
