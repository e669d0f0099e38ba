/*
 * Builds comment rows and fills user name, time, text, stars and an image grid only for comments
 * that carry at least one image. Each getView call inflates a new row and attaches an
 * ImageCommentExpandListener. That listener toggles the row's text length and copies its state
 * into the adapter's expanded field.
 */
package com.selvira.jibaobao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.Comment;

import java.util.List;

/**
 * 有图评论listview的adapter
 */
public class ImageCommentAdapter extends BaseAdapter {
    Context context;
    List<Comment> comments;

    /**
     * Holds the state of the last tapped row; each listener decides its next toggle from its own
     * flag.
     */
    boolean expanded = false;

    public ImageCommentAdapter(Context context, List<Comment> comments) {
        this.context=context;
        this.comments=comments;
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
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.comment_listview_item_layout, null);

        ImageView up=(ImageView) view.findViewById(R.id.iv_up);
        TextView username=(TextView) view.findViewById(R.id.tv_comment_user_name);
        TextView time=(TextView) view.findViewById(R.id.tv_comment_time);
        GridView imgList=(GridView) view.findViewById(R.id.gv_comment_tu);
        TextView text = (TextView)view.findViewById(R.id.tv_comment_content);
        RatingBar ratingbar = (RatingBar) view.findViewById(R.id.rbar_comment_rating_bar);
        LinearLayout openlayout = (LinearLayout)view.findViewById(R.id.layout_open_text);

        Comment comment = comments.get(position);
        // A comment with a null or empty image list still gets a row, but every view in it keeps
        // the layout's defaults.
        if (comment.getImg()!=null){
            if (comment.getImg().size()!=0){
                username.setText(comment.getUser_name());
                time.setText(comment.getTime_comment());
                if (!TextUtils.isEmpty(comment.getComments())){
                    text.setText(comment.getComments());
                }
                // The star string must parse as a float; a non-numeric value throws
                // NumberFormatException.
                if (!TextUtils.isEmpty(comment.getXingji())){
                    ratingbar.setRating(Float.parseFloat(comment.getXingji()));
                }
                imgList.setAdapter(new ImageGridAdapter(comment.getImg(), context));
            }
        }
        openlayout.setOnClickListener(new ImageCommentExpandListener(this, text));
        return view;
    }
}
