/*
 * Store photo comments: fetches one page of store comments with the same Stores.comments request
 * as the plain store list. It then keeps only the comments that carry at least one image, and
 * getType reports "stores".
 */
package com.selvira.jibaobao.fragment;

import com.selvira.jibaobao.entity.Comment;
import com.selvira.jibaobao.net.HttpClient;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;

import org.apache.http.HttpEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家晒图
 */
public class FragmentShaiTu extends BaseCommentFragment{

    @Override
    protected List<Comment> fetchComments(String goodsId, String storeId, String page, String pageSize) {
        Map<String , String> m = new HashMap<String, String>() ;
        m.put("page", page);
        m.put("pageSize" , pageSize);
        m.put("storeId" , storeId);
        String url = "https://app.shop.example/service/call";
        String api = "Stores.comments" ;
        String entity = PostUtil.createParams(api, m,false, getActivity());
        String result = HttpClient.post(url, entity);

        List<Comment> comments = JsonUtil.getComment(result);
        // Only comments whose image list is non-null and non-empty are kept, so a page can come
        // back shorter than pageSize. With pageSize 10 and 3 image comments, 3 are returned, and a
        // page with none returns an empty list.
        List<Comment> tuCmts = new ArrayList<Comment>();
        for (Comment c : comments) {
            if (c.getImg() != null && c.getImg().size() > 0) {
                tuCmts.add(c);
            }
        }
        return tuCmts;
    }

    @Override
    protected String getType() {
        return "stores";
    }



}
