/*
 * Store comment source: fetchComments posts a Stores.comments request for one page of a store's
 * comments and parses the reply with JsonUtil.getComment, and getType reports "stores".
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.entity.Comment;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import org.apache.http.HttpEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加载后台的评论列表
 */
public class FragmentComment extends BaseCommentFragment{

    @Override
    protected List<Comment> fetchComments(String goodsId, String storeId, String page, String pageSize) {
        // goodsId is not sent; the request is keyed by storeId, and page and pageSize are passed
        // on as the strings the base class supplies.
        Map<String, String> m = new HashMap<String, String>();
        m.put("page", page);
        m.put("pageSize", pageSize);
        m.put("storeId", storeId);
        String url = "https://app.shop.example/service/call";
        String api = "Stores.comments";
        String entity = PostUtil.createParams(api, m, false, getActivity());
        String result = HttpClient.post(url, entity);
        return JsonUtil.getComment(result);
    }

    @Override
    protected  String getType() {
        return "stores";
    }
}
