/*
 * Goods photo comments: gets one page of a goods item's comments from GoodsServiceImpl by goodsId
 * and returns only those with images; getType reports "goods".
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.api.impl.GoodsServiceImpl;
import com.selvira.jibaobao.entity.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载商品晒图
 */
public class FragmentShaiTuGoods extends BaseCommentFragment{


    @Override
    protected List<Comment> fetchComments(String goodsId, String storeId, String page, String pageSize) {
        List<Comment> cmlist = new GoodsServiceImpl(getActivity()).getComments(goodsId , page , pageSize);
        // Filtering happens after paging, so the returned count can be below pageSize, or zero,
        // while the server page itself was full.
        List<Comment> tuCmts = new ArrayList<Comment>();
        for (Comment c : cmlist) {
            if (c.getImg() != null && c.getImg().size() > 0) {
                tuCmts.add(c);
            }
        }
        return tuCmts;
    }

    @Override
    protected String getType() {
        return "goods";
    }

}
