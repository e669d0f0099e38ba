/*
 * Talks to the store endpoints of the mall API through PostUtil.createParams and HttpClient,
 * mapping replies with Gson. getStoresCategories reads the category lists and returns null on any
 * failure. postWithFiles sends a store comment with attached files and throws a RuntimeException
 * with parseErrorMessage when the reply cannot be mapped to Result.
 */
package com.selvira.jibaobao.api.impl;

import android.content.Context;

import com.selvira.jibaobao.service.StoresService;
import com.selvira.jibaobao.entity.Result;
import com.selvira.jibaobao.entity.StoresCategoryList;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.selvira.jibaobao.net.HttpClient;
import org.json.JSONObject;

public class StoreApi implements StoresService {

    private Context context;
    private Gson gson;
    private JsonParser parser;

    private final static String parseErrorMessage = "json数据解析失败！";

    public StoreApi(Context context) {
        this.context = context;
        gson = new Gson();
        parser = new JsonParser();
    }

    /**
     * The reply is parsed twice: org.json first checks that result_code is 200, then Gson's parser
     * pulls out data for mapping. A missing result_code throws inside the try and leaves null, and
     * a code of 200 with no data also yields null, since Gson maps a null element to null.
     */
    @Override
    public List<StoresCategoryList> getStoresCategories() {
        List<StoresCategoryList> storesCategoryLists = null;

        String catesUrl = PostUtil.createParams("Stores.allCategoryLists", null, false, context);
        String json = HttpClient.post("http://app.mall.example/api/call", catesUrl);

        if (StringUtils.isNotEmpty(json)) {
            try {
                JSONObject job = new JSONObject(json);
                int code = job.getInt("result_code");
                if (code == 200) {
                    JsonObject jo = parser.parse(json).getAsJsonObject();
                    JsonElement je = jo.get("data");
                    storesCategoryLists = gson.fromJson(je, new StoreCategoryListType().getType());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return storesCategoryLists;
    }

    /**
     * Builds a Stores.addComments request in which title and content are included only when
     * non-empty. As in uploadOrderFiles, the parameter string is URL-encoded before
     * HttpClient.postFiles sends it with the files.
     */
    @Override
    public Result postWithFiles(String userId, String storeId,
                                String title, String content, String rating,
                                String anonymous, Map<String, File> fileMap) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("storeId", storeId);

        if (StringUtils.isNotEmpty(title))
            params.put("title", title);
        if (StringUtils.isNotEmpty(content))
            params.put("content", content);
        params.put("xingji", rating);
        params.put("anonymous", anonymous);

        String postCommentsUrl = PostUtil.createParams("Stores.addComments", params, false, context);
        String encodedParams = "";
        try {
            encodedParams = URLEncoder.encode(postCommentsUrl, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String json = HttpClient.postFiles("http://app.mall.example/api/call", encodedParams, fileMap);

        if (StringUtils.isNotEmpty(json)) {
            try {
                return gson.fromJson(json, Result.class); //将字符串数据转化成对象
            } catch (Exception e) {
                throw new RuntimeException(parseErrorMessage);
            }
        }
        return null;
    }

}
