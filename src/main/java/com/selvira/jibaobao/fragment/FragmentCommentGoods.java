/*
 * Goods comment source: fetchComments asks a new GoodsServiceImpl, built on the host activity, for
 * one page of a goods item's comments by goodsId, ignoring storeId, and getType reports "goods".
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.entity.Comment;

import java.util.List;

/**
 * 加载商品的评论列表
 */
public class FragmentCommentGoods extends BaseCommentFragment{
    @Override
    protected List<Comment> fetchComments(String goodsId, String storeId, String page, String pageSize) {
        GoodsServiceImpl service = new GoodsServiceImpl(getActivity());
        return service.getComments(goodsId , page , pageSize);
    }

    @Override
    protected String getType() {
        return "goods";
    }
}
