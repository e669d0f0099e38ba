/*
 * Fetches comments for the goods shown in the detail activity on a background thread. Then, on the
 * UI thread, it either fills the comment list or hides the section and shows the no-comment text.
 * doInBackground asks the goods service for the comments, onPostExecute passes the list to
 * showComments, and both steps read and write the activity's fields directly.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.adapter.CommentAdapter;
import com.selvira.jibaobao.entity.Comment;
import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.List;

class GoodsCommentsTask extends JBBAsyncTask {

    final GoodsDetailActivity activity;

    GoodsCommentsTask(GoodsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params){
        return loadComments((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result){
        showComments((List<Comment>) result);
    }

    protected List<Comment> loadComments(Void... params) {
        GoodsServiceImpl goodsService = new GoodsServiceImpl(activity.getApplicationContext());
        // Asks for the activity's current goodsId, passing the fixed arguments "1" and "3".
        return goodsService.getComments(activity.goodsId, "1", "3");
    }

    protected void showComments(List<Comment> comments) {
        super.onPostExecute(comments);
        // A null list leaves every view as it was.
        if (comments != null) {
            if (comments.size() > 0) {
                activity.commentSection.setVisibility(View.VISIBLE);
                activity.commentList.setAdapter(new CommentAdapter(activity, comments, "goods"));
            }
            else{
                activity.commentSection.setVisibility(View.GONE);
                activity.noncommentText.setVisibility(View.VISIBLE);
            }
        }
    }
}
