/*
 * Wraps order calls to the mall API. Each method puts its arguments into a string map and has
 * PostUtil.createParams turn a named MyOrders action plus that map into a request body, using the
 * shared Context. It then posts the body to the single call endpoint through HttpClient and maps
 * the JSON reply with Gson or org.json. The methods are independent and share only the Gson and
 * parser instances. A reply that fails StringUtils.isNotEmpty yields null or false, and a reply
 * Gson cannot map throws a RuntimeException carrying parseErrorMessage.
 */
package com.selvira.jibaobao.api.impl;

import android.content.Context;

import com.selvira.jibaobao.service.OrderService;
import com.selvira.jibaobao.entity.Order;
import com.selvira.jibaobao.entity.Result;
import com.selvira.jibaobao.util.DESUtil;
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

public class OrderApi implements OrderService {

    private Context context;
    private Gson gson;
    private JsonParser parser;

    /**
     * Message of the RuntimeException thrown when mapping a reply fails; the parser's own
     * exception is not attached, so callers see only this fixed text.
     */
    private final static String parseErrorMessage = "json数据解析失败！";

    public OrderApi(Context context) {
        this.context = context;
        gson = new Gson();
        parser = new JsonParser();
    }

    /**
     * Sends MyOrders.deleteOrder for the buyer with the id under orderIds. It returns true only
     * when the reply's result_code is 200, and an empty reply, malformed JSON or a missing
     * result_code all leave the default false, with parse errors only printed.
     */
    @Override
    public boolean validatePassword(String user_id, String orderId) {
        boolean result = false;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user_id);
        params.put("orderIds", orderId);
        params.put("type", "buyer");

        String orderListUrl = PostUtil.createParams("MyOrders.deleteOrder", params, false, context);
        String json = HttpClient.post("http://app.mall.example/api/call", orderListUrl);

        if (StringUtils.isNotEmpty(json)) {
            try {
                JSONObject job = new JSONObject(json);
                int code = job.getInt("result_code");
                if (code == 200) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Posts a MyOrders.evaluate request together with the files in fileMap; content is sent only
     * when non-empty, while recId, xingji and anonymous are put as given, so a null rating still
     * gets a map entry.
     */
    @Override
    public Result uploadOrderFiles(String userId, String orderId,
                                   String recId, String content, String rating,
                                   String anonymous, Map<String, File> fileMap) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("orderId", orderId);
        if (StringUtils.isNotEmpty(content))
            params.put("content", content);
        params.put("recId", recId);
        params.put("xingji", rating);
        params.put("anonymous", anonymous);

        String orderListUrl = PostUtil.createParams("MyOrders.evaluate", params, false, context);
        String encodedParams = "";
        try {
            // Unlike the plain posts, the createParams output is URL-encoded once more before
            // postFiles; "utf-8" is a charset every Java runtime must support, so the catch is not
            // expected to run.
            encodedParams = URLEncoder.encode(orderListUrl, "utf-8");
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

    /**
     * Sends MyOrders.cancleOrder for the buyer and returns the whole reply mapped to Result, or
     * null when the reply is empty.
     */
    @Override
    public Result confirmOrder(String user_id, String order_id) {
        Result result = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user_id);
        params.put("orderId", order_id);
        params.put("type", "buyer");

        String orderListUrl = PostUtil.createParams("MyOrders.cancleOrder", params, false, context);
        String json = HttpClient.post("http://app.mall.example/api/call", orderListUrl);

        if (StringUtils.isNotEmpty(json)) {
            try {
                result = gson.fromJson(json, Result.class); //将字符串数据转化成对象
            } catch (Exception e) {
                throw new RuntimeException(parseErrorMessage);
            }
        }
        return result;
    }

    /**
     * Sends MyOrders.confirmReceive with the order id and pay password both encoded by DESUtil
     * under the same key, while the user id goes in plain form.
     */
    @Override
    public Result postOrderAction(String user_id, String order_id, String pay_password) {
        Result result = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user_id);
        // If the first encode throws, neither value is added; if only the second throws, the
        // request carries orderId without payPassword. In both cases the request is still sent.
        try {
            params.put("orderId", DESUtil.encode(order_id,"DES_KEY_PLACEHOLDER"));
            params.put("payPassword",DESUtil.encode(pay_password,"DES_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String orderListUrl = PostUtil.createParams("MyOrders.confirmReceive",params,false,context);
        String json = HttpClient.post("http://app.mall.example/api/call",orderListUrl);

        if (StringUtils.isNotEmpty(json)) {
            try {
                result = gson.fromJson(json,Result.class); //将字符串数据转化成对象
            } catch (Exception e) {
                throw new RuntimeException(parseErrorMessage);
            }
        }
        return result;
    }

    /**
     * Fetches orders with MyOrders.list; fromPage and status are optional and left out of the
     * request when empty.
     */
    @Override
    public List<Order> getOrders(String user_id, String fromPage, String status) {
        List<Order> result = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user_id);

        if (StringUtils.isNotEmpty(fromPage))
            params.put("fromPage", fromPage);
        if (StringUtils.isNotEmpty(status))
            params.put("status", status);

        String orderListUrl = PostUtil.createParams("MyOrders.list", params, false, context);
        String json = HttpClient.post("http://app.mall.example/api/call", orderListUrl);

        if (StringUtils.isNotEmpty(json)) {
            try {
                // The list sits two levels down, at data.data. A missing outer or inner data
                // yields null rather than an error, but a data member that is not an object fails
                // the cast and surfaces as the RuntimeException.
                JsonObject jo = parser.parse(json).getAsJsonObject();
                JsonObject dataObject = jo.getAsJsonObject("data");
                if (dataObject != null) {
                    JsonElement je = dataObject.get("data");
                    // OrderListType supplies the generic List<Order> type, which a plain class
                    // literal cannot express to Gson.
                    if (je != null)
                        result = gson.fromJson(je, new OrderListType().getType()); //将字符串数据转化成对象
                }
            } catch (Exception e) {
                throw new RuntimeException(parseErrorMessage);
            }
        }

        return result;
    }
}
