/*
 * Wraps the shop's remote calls for goods, coupons, the mall home page, categories and the default
 * address. Each public method builds a parameter map, has PostUtil.createParams wrap it with a
 * remote method name such as "Goods.detail", and posts it through HttpClient.post to one shared
 * endpoint. getData then returns the reply's "data" element only when result_code is 200, and Gson
 * maps that element onto an entity type. Parse failures are printed and swallowed. Most methods
 * then return null, but getComments returns an empty list and getCouponDetail can return an empty
 * CouponDetail. One Gson and one JsonParser per instance are reused by every call.
 */
package com.selvira.jibaobao.api.impl;

import android.content.Context;

import com.selvira.jibaobao.entity.Comment;
import com.selvira.jibaobao.entity.CouponDetail;
import com.selvira.jibaobao.entity.Goods;
import com.selvira.jibaobao.entity.GoodsDetail;
import com.selvira.jibaobao.entity.GoodsPhoto;
import com.selvira.jibaobao.entity.GoodsSpecs;
import com.selvira.jibaobao.entity.MyAddress;
import com.selvira.jibaobao.entity.ShoppingsIndex;
import com.selvira.jibaobao.entity.StoresCategoryList;
import com.selvira.jibaobao.util.DESUtil;
import com.selvira.jibaobao.util.JsonUtil;
import com.selvira.jibaobao.util.PostUtil;
import com.selvira.jibaobao.util.SharedPreferencesHelper;
import com.selvira.jibaobao.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.selvira.jibaobao.net.HttpClient;

/**
 * 商品与代金券接口：商品详情、图片、评论、规格、列表、分类，商城首页，默认收货地址
 */
public class GoodsServiceImpl {

    /**
     * Used to read the saved userId from SharedPreferences and handed to PostUtil.createParams on
     * every request.
     */
    private Context context;
    private Gson gson;
    private JsonParser parser;

    /**
     * The single endpoint for every call; which remote operation runs is chosen by the method name
     * passed to PostUtil.createParams, not by the path.
     */
    private final static String url = "http://app.mall.example/api/call";

    public GoodsServiceImpl(Context context) {
        this.context = context;
        gson = new Gson();
        parser = new JsonParser();
    }

    /**
     * 取回复中的data，result_code不是200时返回null
     */
    private JsonElement getData(String json) {
        // Also yields null for an empty reply, a reply that is not a JSON object, or one with no
        // result_code, because the resulting exception is caught here.
        if (StringUtils.isNotEmpty(json)) {
            try {
                JsonObject jo = parser.parse(json).getAsJsonObject();
                // For example, {"result_code":200,"data":[...]} yields the array, while
                // {"result_code":500,...} falls through to null; a 200 reply without "data" also
                // gives null.
                if (jo.get("result_code").getAsInt() == 200) {
                    return jo.get("data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 商品详情，goodsDetailJson保存整个回复（图文详情页再解析其中的data）
     */
    public GoodsDetail getGoodsDetail(String goodsId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        // Taken from SharedPreferences rather than AppConfig.userId, and sent only when non-empty,
        // so a visitor who is not logged in still gets the detail.
        String userId = SharedPreferencesHelper.getValueByKey(context, "userId");
        if (StringUtils.isNotEmpty(userId))
            params.put("userId", userId);

        String json = HttpClient.post(url, PostUtil.createParams("Goods.detail", params, false, context));
        GoodsDetail goodsDetail = null;
        JsonElement je = getData(json);
        if (je != null && je.isJsonObject()) {
            try {
                goodsDetail = gson.fromJson(je, GoodsDetail.class);
                // Set after a successful parse; a failed request or parse returns null rather than
                // an object with another code.
                goodsDetail.result_code = 200;
                goodsDetail.goodsDetailJson = json;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return goodsDetail;
    }

    /**
     * 商品展示图片
     */
    public List<GoodsPhoto> getGoodsPhotos(String goodsId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);

        String json = HttpClient.post(url, PostUtil.createParams("Goods.photos", params, false, context));
        List<GoodsPhoto> photos = null;
        JsonElement je = getData(json);
        // There is no type check here. A data element that is not an array makes Gson throw, the
        // exception is caught, and photos stays null.
        if (je != null) {
            try {
                photos = gson.fromJson(je, new TypeToken<List<GoodsPhoto>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photos;
    }

    /**
     * 商品评论，分页；失败时返回空集合
     */
    public List<Comment> getComments(String goodsId, String page, String pageSize) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        String json = HttpClient.post(url, PostUtil.createParams("Goods.comments", params, false, context));
        // The reply is read twice. getData only confirms success, and JsonUtil.getComment then
        // parses the full raw reply, not the data element.
        if (getData(json) == null) {
            return new ArrayList<Comment>();
        }
        return JsonUtil.getComment(json);
    }

    /**
     * 代金券详情；无此代金券时result_code为0
     */
    public CouponDetail getCouponDetail(String goodsId, String userId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        // Unlike getGoodsDetail, the user id comes from the caller and is still omitted when
        // empty.
        if (StringUtils.isNotEmpty(userId))
            params.put("userId", userId);

        String json = HttpClient.post(url, PostUtil.createParams("Goods.couponDetail", params, false, context));
        // An empty reply gives null, while a non-empty reply without usable data gives an empty
        // CouponDetail, so callers must handle both cases.
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        CouponDetail couponDetail = null;
        JsonElement je = getData(json);
        try {
            if (je != null && je.isJsonObject()) {
                couponDetail = gson.fromJson(je, CouponDetail.class);
                couponDetail.result_code = 200;
            } else {
                // Not marked 200. That is how a caller tells "no such coupon" from a loaded
                // coupon, and the raw reply is still attached below.
                couponDetail = new CouponDetail();
            }
            couponDetail.ConponJson = json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return couponDetail;
    }

    /**
     * 商品规格：规格ID -> 规格
     */
    public Map<String, GoodsSpecs> getGoodsSpecs(String goodsId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);

        String json = HttpClient.post(url, PostUtil.createParams("Goods.specs", params, false, context));
        Map<String, GoodsSpecs> specs = null;
        JsonElement je = getData(json);
        if (je != null && je.isJsonObject()) {
            try {
                // LinkedHashMap keeps the reply's key order: {"12":{...},"7":{...}} iterates 12
                // then 7, so specs show in server order rather than sorted.
                specs = gson.fromJson(je, new TypeToken<LinkedHashMap<String, GoodsSpecs>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return specs;
    }

    /**
     * 当前用户的默认收货地址，没有时返回null
     */
    public MyAddress getDefaultAddress() {
        String userId = SharedPreferencesHelper.getValueByKey(context, "userId");
        // Returns without any network call when no user id is saved.
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);

        String json = HttpClient.post(url, PostUtil.createParams("MyAddress.defaultAddress", params, false, context));
        MyAddress address = null;
        JsonElement je = getData(json);
        // data must be a single non-empty string; an object, an array or "" leaves address null.
        if (je != null && je.isJsonPrimitive() && StringUtils.isNotEmpty(je.getAsString())) {
            try {
                // The string is DES-decoded to JSON text before Gson maps it; a decode failure is
                // caught and gives null.
                String data = DESUtil.decode(je.getAsString(), "YOUR_DES_KEY");
                address = gson.fromJson(data, MyAddress.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return address;
    }

    /**
     * 商品列表，空的条件不传
     */
    public Goods listGoods(String cateId, String sortOrder, String priceRange, String startPrice,
                           String endPrice, String filterValue, String page, String pageSize) {
        Map<String, String> params = new HashMap<String, String>();
        // Empty filters are left out of the map entirely rather than sent as blanks; page and
        // pageSize below are always sent as given.
        if (StringUtils.isNotEmpty(cateId))
            params.put("cateId", cateId);
        if (StringUtils.isNotEmpty(sortOrder))
            params.put("sortOrder", sortOrder);
        if (StringUtils.isNotEmpty(priceRange))
            params.put("priceRange", priceRange);
        if (StringUtils.isNotEmpty(startPrice))
            params.put("startPrice", startPrice);
        if (StringUtils.isNotEmpty(endPrice))
            params.put("endPrice", endPrice);
        if (StringUtils.isNotEmpty(filterValue))
            params.put("filterValue", filterValue);
        params.put("page", page);
        params.put("pageSize", pageSize);

        String json = HttpClient.post(url, PostUtil.createParams("Goods.list", params, false, context));
        Goods goods = null;
        JsonElement je = getData(json);
        if (je != null && je.isJsonObject()) {
            try {
                goods = gson.fromJson(je, Goods.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return goods;
    }

    /**
     * 商城首页：轮播、最新优惠、推荐品牌
     */
    public ShoppingsIndex getShoppingsIndex() {
        // No parameters; the map passed on is null.
        String json = HttpClient.post(url, PostUtil.createParams("Shoppings.index", null, false, context));
        ShoppingsIndex index = null;
        JsonElement je = getData(json);
        if (je != null && je.isJsonObject()) {
            try {
                index = gson.fromJson(je, ShoppingsIndex.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return index;
    }

    /**
     * 商品分类：一级分类名 -> {一级分类ID, 二级分类ID, 二级分类名}
     */
    public Map<String, List<String[]>> getGoodsCategories(String cateId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cateId", cateId);

        String json = HttpClient.post(url, PostUtil.createParams("Goods.categories", params, false, context));
        Map<String, List<String[]>> categories = null;
        JsonElement je = getData(json);
        if (je != null && je.isJsonArray()) {
            try {
                // StoreCategoryListType supplies the generic list type, so each array element
                // becomes a StoresCategoryList with its childs.
                List<StoresCategoryList> list = gson.fromJson(je, new StoreCategoryListType().getType());
                // Insertion order follows the reply. If two parents share a cate_name, the later
                // one replaces the earlier list but keeps its original position.
                categories = new LinkedHashMap<String, List<String[]>>();
                for (StoresCategoryList cate : list) {
                    List<String[]> children = new ArrayList<String[]>();
                    if (cate.childs != null) {
                        for (StoresCategoryList.Child child : cate.childs) {
                            // Each row repeats its parent id. A parent {cate_id "3", cate_name
                            // "Food"} with child {cate_id "31", cate_name "Snacks"} gives "Food"
                            // -> [["3","31","Snacks"]].
                            children.add(new String[]{cate.cate_id, child.cate_id, child.cate_name});
                        }
                    }
                    // Parents with no children, or with null childs, are left out of the result.
                    if (children.size() > 0)
                        categories.put(cate.cate_name, children);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return categories;
    }
}
