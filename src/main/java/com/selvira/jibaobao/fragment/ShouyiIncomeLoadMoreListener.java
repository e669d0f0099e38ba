/*
 * Pull-up listener for a Fragment_Account_Shouyi2 list. If loadedCount matches details.size(), it
 * shows a short toast and closes the footer. Otherwise it bumps page and calls loadPage(1).
 */
package com.selvira.jibaobao.fragment;

import android.widget.Toast;

import com.selvira.jibaobao.view.PullToRefreshView;

// 上拉加载更多
class ShouyiIncomeLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final Fragment_Account_Shouyi2 fragment;

    ShouyiIncomeLoadMoreListener(Fragment_Account_Shouyi2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(PullToRefreshView view) {
        if (fragment.loadedCount == fragment.details.size()) {
			Toast.makeText(fragment.context, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86",
					Toast.LENGTH_SHORT).show();
			fragment.refreshView.onFooterRefreshComplete();
		} else {
            // page is raised before the request so that the task sends the next page number.
            fragment.page++;
			fragment.loadPage(1);
		}
    }
}
