/*
 * Loads one page of comments for a BaseCommentFragment off the main thread and merges it into the
 * fragment's list. doInBackground hands off to requestComments, which asks the fragment for its
 * current page at ten items per page. onPostExecute passes the list to onCommentsLoaded, which
 * reads and updates the fragment's page counter, comment list, list view and refresh view.
 */
package com.selvira.jibaobao.fragment;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.adapter.CommentAdapter;
import com.selvira.jibaobao.entity.Comment;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.List;

class BaseCommentLoadTask extends JBBAsyncTask {
    final BaseCommentFragment fragment;

    BaseCommentLoadTask(BaseCommentFragment baseCommentFragment, Context context) {
        super(context);
        this.fragment = baseCommentFragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestComments((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCommentsLoaded((List) result);
    }

    protected List<Comment> requestComments(Void... params) {
        // The page number goes to fetchComments as a string, with the page size fixed at "10".
        return this.fragment.fetchComments(this.fragment.goodsId, this.fragment.storeId, String.valueOf(this.fragment.page), "10");
    }

    protected void onCommentsLoaded(List<Comment> commentList) {
        super.onPostExecute(commentList);
        // A null or empty page shows the empty layout only when it is page 1, and it always steps
        // page back by one, e.g. 3 becomes 2 and 1 becomes 0.
        if (commentList == null || commentList.size() == 0) {
            if (this.fragment.page == 1) {
                this.fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
            BaseCommentFragment baseCommentFragment = this.fragment;
            baseCommentFragment.page--;
        } else {
            this.fragment.comments.addAll(commentList);
            // A new adapter is built over the whole accumulated list each time, not only over the
            // rows just added.
            this.fragment.listView.setAdapter(new CommentAdapter(this.fragment.getActivity(), this.fragment.comments, this.fragment.getType()));
        }
        // Both refresh indicators are completed on every outcome, so neither spinner is left
        // running.
        this.fragment.refreshView.onHeaderRefreshComplete();
        this.fragment.refreshView.onFooterRefreshComplete();
    }
}
