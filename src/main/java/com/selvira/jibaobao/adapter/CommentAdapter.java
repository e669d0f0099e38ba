/*
 * Builds one comment row per Comment. It fills the name, time, text, star rating and image grid
 * from fields that depend on the type string given at construction. Each getView call inflates a
 * fresh row and attaches a CommentExpandListener. That listener toggles the row's text between a
 * three-line preview and full length, flips the arrow image, and copies its state into the
 * adapter's shared expanded field.
 */
package com.selvira.jibaobao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.Comment;
import com.selvira.jibaobao.entity.Img;
import com.selvira.jibaobao.util.NonScrollGridView;
import com.selvira.jibaobao.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论listview的adapter
 */
public class CommentAdapter extends BaseAdapter {
	Context context;
	List<Comment> comments;
	private List<Img> images = new ArrayList<Img>();
	/**
	 * The value "goods" reads buyer name, comment time and content, and "stores" reads user name,
	 * time_comment and comments. Any other value fills only the image grid. A null type throws
	 * NullPointerException at the first equals call.
	 */
	private String type;

	/**
	 * Set to the last tapped row's state; each row's listener keeps its own expanded flag, so a
	 * tap on one row does not decide whether another row expands or collapses.
	 */
	boolean expanded = false;

	public CommentAdapter(Context context, List<Comment> comments, String type) {
		this.context = context;
		this.comments = comments;
		this.type = type;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is not reused, so each call builds a new row and a new listener, and no view
		// holder is kept.
		View view = LayoutInflater.from(context).inflate(
				R.layout.comment_listview_item_layout, null);

		ImageView up = (ImageView) view.findViewById(R.id.iv_up);
		TextView username = (TextView) view
				.findViewById(R.id.tv_comment_user_name);
		TextView time = (TextView) view.findViewById(R.id.tv_comment_time);
		NonScrollGridView imgList = (NonScrollGridView) view.findViewById(R.id.gv_comment_tu);
		TextView text = (TextView) view.findViewById(R.id.tv_comment_content);
		RatingBar ratingbar = (RatingBar) view
				.findViewById(R.id.rbar_comment_rating_bar);
		LinearLayout openlayout = (LinearLayout) view
				.findViewById(R.id.layout_open_text);

		final Comment comment = comments.get(position);
		// Reads the max-lines value the content TextView has right after inflation, before any
		// text is set. The open control is shown only when that cap is below 3.
		if (text.getMaxLines() < 3) {
			openlayout.setVisibility(View.VISIBLE);
		} else {
			openlayout.setVisibility(View.GONE);
		}
		if (comment != null) {
			if (type.equals("goods")) {

				time.setText(comment.getCommentTime());
				if (StringUtils.isNotEmpty(comment.getContent())) {
					text.setText(comment.getContent());
				}
				// The star string must parse as a float: "4.5" gives four and a half stars. A
				// non-numeric value throws NumberFormatException.
				if (!TextUtils.isEmpty(comment.getXingji())) {
					ratingbar.setRating(Float.parseFloat(comment
							.getXingji()));
				}
				if (comment.getImg() != null) {
					if (comment.getImg().size() != 0) {
						imgList.setHorizontalSpacing(10);
						imgList.setVerticalSpacing(10);
						imgList.setAdapter(new ImageGridAdapter(comment.getImg(), context));
					}
				}
				// is_anony must parse as an int. A value of 1 masks the name through
				// StringUtils.getHidUserName, and any other number shows it in full. An empty
				// value leaves the name view unset.
				if (StringUtils.isNotEmpty(comment.getIs_anony())) {
					if (Integer.parseInt(comment.getIs_anony()) == 1) {
						username.setText(StringUtils
								.getHidUserName(comment.getBuyerName()));
					} else {
						username.setText(comment.getBuyerName());
					}
				}
			} else if (type.equals("stores")) {
				time.setText(comment.getTime_comment());
				if (!TextUtils.isEmpty(comment.getComments())) {
					text.setText(comment.getComments());
				}
				if (!TextUtils.isEmpty(comment.getXingji())) {
					ratingbar.setRating(Float.parseFloat(comment
							.getXingji()));
				}
				if (StringUtils.isNotEmpty(comment.getIs_anony())) {
					if (Integer.parseInt(comment.getIs_anony()) == 1) {
						username.setText(StringUtils
								.getHidUserName(comment.getUser_name()));
					} else {
						username.setText(comment.getUser_name());
					}
				}
			}
			// Runs for every type, so stores rows and rows of any other type get their grid too. A
			// null or empty image list leaves the grid without an adapter.
			if (comment.getImg() != null) {
				if (comment.getImg().size() != 0) {
					imgList.setVerticalSpacing(10);
					imgList.setHorizontalSpacing(10);
					imgList.setAdapter(new ImageGridAdapter(comment.getImg(), context));
				}
			}
		}

		// The listener acts on this row's arrow and text and keeps this row's own expanded flag.
		openlayout.setOnClickListener(new CommentExpandListener(this, up, text));
		return view;
	}
}
