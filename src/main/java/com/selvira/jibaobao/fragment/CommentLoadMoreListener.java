/*
 * Passes a load-more gesture from a PullToRefreshView to the comment fragment, moving its page
 * counter forward before asking it to load comments.
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.view.PullToRefreshView;

class CommentLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
    final BaseCommentFragment commentFragment;

    CommentLoadMoreListener(BaseCommentFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onLoadMore(final PullToRefreshView view) {
        // The page goes up first, so loadComments requests the next page.
        commentFragment.page++;
        commentFragment.loadComments();
    }
}
