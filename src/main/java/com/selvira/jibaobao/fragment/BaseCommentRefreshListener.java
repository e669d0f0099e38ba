/*
 * Pull-down refresh for a BaseCommentFragment that restarts the comment list from page 1.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class BaseCommentRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final BaseCommentFragment fragment;

    BaseCommentRefreshListener(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        // The list is cleared first because BaseCommentLoadTask appends each loaded page to
        // comments.
        this.fragment.comments.clear();
        this.fragment.page = 1;
        this.fragment.loadComments();
    }
}
