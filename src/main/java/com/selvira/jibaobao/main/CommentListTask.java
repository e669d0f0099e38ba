/*
 * Fetches comments for the activity's goods in the background. onPostExecute shows them in the
 * detail list with a count line, or hides the comment section when the list is empty. A null
 * result changes nothing.
 */
package com.selvira.jibaobao.main;

import android.content.Context;
import android.view.View;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.adapter.CommentAdapter;
import com.selvira.jibaobao.entity.Comment;
import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.util.JBBAsyncTask;

import java.util.List;

class CommentListTask extends JBBAsyncTask {
	final VoucherDetailActivity activity; 
	
	CommentListTask(VoucherDetailActivity activity, Context context){
		super(context);
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadComments((Void[])params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showComments((List<Comment>) result);
	}

	protected List<Comment> loadComments(Void...params) {
		GoodsServiceImpl service = new GoodsServiceImpl(activity.getApplicationContext());
		// The count shown later is result.size(), which is the length of this single response and
		// not a total reported by the server.
		List<Comment> result = service.getComments(activity.goodsId, "1", "3");
		return result;
	}

	protected void showComments(List<Comment> result) {
		super.onPostExecute(result);
		if(result != null){
			if(result.size() > 0){
				activity.commentListLayout.setVisibility(View.VISIBLE);
				activity.detailListView.setAdapter(new CommentAdapter(activity ,result ,"goods"));
				// commit_count_text is a format string that takes the list size, so three comments
				// fill its placeholder with 3.
				activity.commitCountView.setText(String.format(activity.getResources().getString(R.string.commit_count_text),
						result.size()));
			}else{
				activity.commentListLayout.setVisibility(View.GONE);
			}
		}
	}
}
