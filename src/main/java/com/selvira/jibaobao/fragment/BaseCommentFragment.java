/*
 * Base class for the comment list screens. onCreateView inflates the comment layout, and initViews
 * reads storeId and goodsId from the arguments and registers the pull-to-refresh header and footer
 * listeners. loadComments then starts a BaseCommentLoadTask that is given this fragment.
 * Subclasses supply only fetchComments, which says where one page of comments comes from, and
 * getType, which names the source kind. The page number, the comments list and the views are
 * package fields, so the task and the listeners can reach them through the fragment reference.
 */
package com.selvira.jibaobao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvira.jibaobao.R;
import com.selvira.jibaobao.entity.Comment;
import com.selvira.jibaobao.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论的基类Fragment
 */
public abstract class BaseCommentFragment extends Fragment{
    LinearLayout emptyLayout; //当没有评论时显示的布局
    PullToRefreshView refreshView;
    ListView listView;
    List<Comment> comments;
    /* 当前页 */
    int page = 1;
    private Bundle arguments;
    private View rootView;
    String storeId;
    String goodsId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating must come first because initViews finds every child view through rootView.
        // initViews must then run before loadComments, so the arguments, the list and the views
        // are set when the task starts.
        rootView = inflater.inflate(R.layout.comment_layout, null);
        initViews();
        loadComments();
        return rootView;
    }

    public void initViews() {
        // getArguments returns null when the fragment was created without a Bundle, and the next
        // line would then throw. A missing key only leaves storeId or goodsId null.
        arguments = getArguments();
        storeId = arguments.getString("storeId");
        goodsId = arguments.getString("goodsId");
        comments = new ArrayList<>();
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_none_res);
        listView = (ListView) rootView.findViewById(R.id.lv_comment);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_comment);
        refreshView.setOnFooterRefreshListener(new CommentLoadMoreListener(this));
        refreshView.setOnHeaderRefreshListener(new BaseCommentRefreshListener(this));
    }

    public void loadComments() {
        new BaseCommentLoadTask(this , getActivity()).execute();//异步加载评论集合
    }

    /**
     * 加载评论列表
     */
    protected abstract List<Comment> fetchComments(String goodsId,String storeId,String page,String pageSize);

    /**
     *返回评论获取模式
     * 商家评论返回"stores"
     * 商品评论返回"goods"
     */
    protected abstract  String getType();

}
