/*
 * Turns server response text into entity objects and plain values, using org.json to walk down to
 * the part of each response that matters and Gson to map each object into its entity class. Most
 * responses are read through a "data" key. Paged lists nest it twice as data.data, and a few
 * methods read a top-level array or the whole object instead. getValue and getValueByKey are the
 * shared way to read one key as text, and several parsers feed that text back into a JSONArray or
 * JSONObject. Errors are mostly absorbed: list parsers return whatever was gathered before the
 * error, while single-entity parsers return either a blank entity or null depending on the method.
 */
package com.selvira.jibaobao.util;

import android.util.Log;

import com.selvira.jibaobao.entity.BankCardChannel;
import com.selvira.jibaobao.entity.BankCardEntity;
import com.selvira.jibaobao.entity.CZDetailInfo;
import com.selvira.jibaobao.entity.ChoujiangHeadEntity;
import com.selvira.jibaobao.entity.Comment;
import com.selvira.jibaobao.entity.ConponEntity;
import com.selvira.jibaobao.entity.CouponDetail;
import com.selvira.jibaobao.entity.GoodsDetail;
import com.selvira.jibaobao.entity.GuangGaoEntity;
import com.selvira.jibaobao.entity.HomePageFJYH;
import com.selvira.jibaobao.entity.Info;
import com.selvira.jibaobao.entity.JiangLiDetailInfo;
import com.selvira.jibaobao.entity.JifenDetailInfo;
import com.selvira.jibaobao.entity.MyAddress;
import com.selvira.jibaobao.entity.MyCollectStorageEntity;
import com.selvira.jibaobao.entity.MyCollectionConponEntity;
import com.selvira.jibaobao.entity.MyFinancesInfo;
import com.selvira.jibaobao.entity.MyUserInfo;
import com.selvira.jibaobao.entity.Myfriend;
import com.selvira.jibaobao.entity.Order;
import com.selvira.jibaobao.entity.OrderDetailsShoppingEntity;
import com.selvira.jibaobao.entity.Photos;
import com.selvira.jibaobao.entity.RankWordEntity;
import com.selvira.jibaobao.entity.RankWordStore;
import com.selvira.jibaobao.entity.RedPacket;
import com.selvira.jibaobao.entity.RedPacketIn;
import com.selvira.jibaobao.entity.ShouyiDetailInfo;
import com.selvira.jibaobao.entity.StoresConpon;
import com.selvira.jibaobao.entity.StoresDetail;
import com.selvira.jibaobao.entity.StoresListEntity;
import com.selvira.jibaobao.entity.StoresTuijianGoods;
import com.selvira.jibaobao.entity.Version;
import com.selvira.jibaobao.entity.YYEDetailInfo;
import com.selvira.jibaobao.entity.choujiang_query_entity;
import com.selvira.jibaobao.entity.hongbao_detail_entity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: json字符串工具类.</p>
 */
public abstract class JsonUtil {
    /**
     * Shared Gson used by some of the parsers below. Others build their own unconfigured Gson per
     * call or per element, which maps the same way.
     */
    static Gson gson = new Gson();

    /**
     * 根据根据json的key 获取json的值.
     *
     * @param str       原json串
     * @param valuename json字符串key值
     * @return json字符串key值对应的value
     */
    public static String getValue(String str,
                                  String valuename) {
        // The empty string comes back for blank input, unparseable text and a missing key alike,
        // so callers cannot tell these apart from a key whose value is itself empty.
        String temp = "";
        if (StringUtils.isBlank(str)) {
            return temp;
        }
        try {
            // Only a top-level JSON object is accepted. Text that is an array or a bare value
            // fails here and yields an empty string.
            JSONObject jsonObject = new JSONObject(str);
            // getValueByKey reads with JSONObject.getString, so a nested object or array under the
            // key comes back as its JSON text. That is what lets getOrderList and similar methods
            // parse the "data" value a second time.
            temp = getValueByKey(jsonObject, valuename);
        } catch (JSONException e) {
            return "";
        }
        return temp;
    }

    public static JSONArray getJSONArray(String str, String key) {
        // The result is null, never an empty array, in four cases: blank input, a missing key,
        // unparseable text, or a value that is not an array (getJSONArray throws JSONException for
        // that last case).
        JSONArray jsonArray = null;
        if (StringUtils.isBlank(str)) {
            return jsonArray;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (!jsonObject.has(key)) {
                return null;
            }
            jsonArray = jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            return null;
        }
        return jsonArray;
    }

    /**
     * 根据key获取json对象中的值.
     *
     * @param json json对象
     * @param key  json数据中的key
     * @return 值
     */
    public static String getValueByKey(JSONObject json,
                                       String key) {
        // A missing key leaves this empty string in place rather than throwing.
        String temp = "";
        try {
            // Every exception is swallowed, including the NullPointerException a null json raises
            // at has(), and the empty string is returned in that case.
            if (json.has(key)) {
                // getString turns non-string values into text. A number 200 comes back as "200"
                // and a nested object as its JSON form.
                temp = json.getString(key);
            }
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * 检查返回json结果是否成功.
     *
     * @param strResult 服务器返回的json
     * @return 正确返回true 错误返回false
     */
    public static boolean checkResult(String strResult) {
        if (strResult == null || "".equals(strResult)) {
            return false;
        }

        // result_code is read as text and parsed as an integer. "200" gives true, "500" gives
        // false, and a missing key gives an empty string and so false.
        String result = getValue(strResult, "result_code");
        if ("".equals(result)) {
            return false;
        }
        // Integer.parseInt throws NumberFormatException for a non-numeric code such as "OK".
        // Nothing here catches it, so it reaches the caller.
        return Integer.parseInt(result) == 200 ? true : false;
    }

    /**
     * Expects the list under data.data, the nested layout used for paged results.
     */
    public static List<HomePageFJYH> getHomePageList(String strResult) {
        List<HomePageFJYH> list = new ArrayList<HomePageFJYH>();
        // Only null is screened. An empty or malformed string fails in the JSONObject constructor
        // and lands in the catch, giving an empty list.
        if (strResult == null)
            return list;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            JSONArray jArray = jsonObject2.getJSONArray("data");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject obj = jArray.getJSONObject(i);
                // Each element is mapped whole by Gson. Gson's own JsonSyntaxException is not a
                // JSONException, so it is not caught by the handler below.
                list.add(gson.fromJson(obj.toString(), HomePageFJYH.class));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    public static List<GuangGaoEntity> getGuangGao(String strResult) {
        List<GuangGaoEntity> list = new ArrayList<GuangGaoEntity>();
        if (strResult == null)
            return list;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            // Unlike getHomePageList, the array sits directly under data, one level deep.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                GuangGaoEntity entity = gson.fromJson(obj.toString(), GuangGaoEntity.class);
                // The info object is mapped a second time into Info and assigned explicitly,
                // replacing any value the whole-object mapping set. Entries without info keep the
                // result of that first mapping.
                if (obj.has("info")) {
                    JSONObject jsonObject2 = obj.getJSONObject("info");
                    Info info = gson.fromJson(jsonObject2.toString(), Info.class);
                    entity.setInfo(info);
                }
                list.add(entity);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    public static List<BankCardEntity> getBankInfo(String strResult) {
        List<BankCardEntity> list = new ArrayList<BankCardEntity>();
        if (strResult == null)
            return list;
        try {
            // The response text itself must be a JSON array of card objects, with no result_code
            // or data wrapper.
            JSONArray jsonArray = new JSONArray(strResult);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                BankCardEntity entity = new BankCardEntity();
                // Every key is read with getString, which throws when a key is absent. One card
                // missing any of these fields ends the loop, and only the cards before it are
                // returned.
                entity.setId(object.getString("id"));
                entity.setUserId(object.getString("userId"));
                entity.setBankName(object.getString("bankName"));
                entity.setBankCode(object.getString("bankCode"));
                entity.setKaihuhang(object.getString("kaihuhang"));
                entity.setKahao(object.getString("kahao"));
                entity.setUserName(object.getString("userName"));
                entity.setRegionId(object.getString("regionId"));
                entity.setRegionName(object.getString("regionName"));
                entity.setIfDefault(object.getString("ifDefault"));
                // The JSON key is addTime, while the setter is spelled setAddtime.
                entity.setAddtime(object.getString("addTime"));
                entity.setUpdateTime(object.getString("updateTime"));
                entity.setDropState(object.getString("dropState"));
                entity.setShenfenzheng(object.getString("shenfenzheng"));
                entity.setTel(object.getString("tel"));
                entity.setPersistent(object.getString("persistent"));
                entity.setEntityId(object.getString("entityId"));
                list.add(entity);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    public static List<ConponEntity> getConpon(String strResult) {
        List<ConponEntity> list = new ArrayList<ConponEntity>();
        if (strResult == null)
            return list;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            // Coupons are read from a flat array directly under data.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                ConponEntity entity = gson.fromJson(obj.toString(), ConponEntity.class);
                list.add(entity);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    public static List<MyCollectionConponEntity> getMyCollectConpon(String strResult) {
        List<MyCollectionConponEntity> list = new ArrayList<MyCollectionConponEntity>();
        if (strResult == null)
            return list;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            // Collected coupons use the paged data.data layout.
            JSONArray jsonArray = jsonObject2.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                MyCollectionConponEntity entity = gson.fromJson(obj.toString(), MyCollectionConponEntity.class);
                list.add(entity);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    public static List<MyCollectStorageEntity> getMyCollectStorage(String strResult) {
        List<MyCollectStorageEntity> list = new ArrayList<MyCollectStorageEntity>();
        if (strResult == null)
            return list;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            // Same data.data layout as the collected-coupon list, mapped into
            // MyCollectStorageEntity.
            JSONArray jsonArray = jsonObject2.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                MyCollectStorageEntity entity = gson.fromJson(obj.toString(), MyCollectStorageEntity.class);
                list.add(entity);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    public static boolean deleteMyCollect(String strResult) {
        boolean flg = false;
        if (strResult == null)
            return flg;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            // Compares the result_code text with "200" directly. Unlike checkResult, a non-numeric
            // code just gives false instead of throwing. A missing result_code throws
            // JSONException, which also ends in false.
            String result = jsonObject.getString("result_code");
            if (result.equals("200")) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return flg;
        }
    }

    /**
     * Null, empty and non-numeric text all give 0, because Integer.parseInt throws
     * NumberFormatException for each of them. "3" gives 3 and "-1" gives -1.
     */
    public static int parseCount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static List<StoresListEntity> getStoresList(String strResult) {
        List<StoresListEntity> list = new ArrayList<StoresListEntity>();
        if (strResult == null)
            return list;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            JSONArray jsonArray = jsonObject2.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                StoresListEntity entity = new StoresListEntity();
                entity = gson.fromJson(obj.toString(), StoresListEntity.class);
                // couponCounts should be integer text. Null or non-numeric text counts as zero. The
                // coupons array is read only when the count is above zero, so a zero count leaves
                // the coupon list unset even if coupons is present.
                if (parseCount(entity.getCouponCounts()) > 0) {
                    // A positive count with no coupons array makes getJSONArray throw. That drops
                    // this store and every later one, and returns the stores already collected.
                    JSONArray conpArr = obj.getJSONArray("coupons");
                    List<StoresConpon> coponList = new ArrayList<StoresConpon>();
                    for (int j = 0; j < conpArr.length(); j++) {
                        JSONObject obj2 = conpArr.getJSONObject(j);
                        StoresConpon stoConp = gson.fromJson(obj2.toString(), StoresConpon.class);
                        coponList.add(stoConp);
                    }
                    // The coupon list is set after Gson's mapping, so it replaces whatever the
                    // entity's list held after that mapping.
                    entity.setList(coponList);
                }
                list.add(entity);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }


    public static ConponEntity getConponDetail(String strResult) {
        // This blank entity is what comes back when the text does not parse as a JSON object.
        ConponEntity entity = new ConponEntity();
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            // The whole response is mapped, not a data child, so the coupon fields are expected at
            // the top level. The JSONObject round trip only checks that the text is an object.
            entity = gson.fromJson(jsonObject.toString(), ConponEntity.class);
            return entity;
        } catch (JSONException e) {
            e.printStackTrace();
            return entity;
        }
    }

    public static StoresDetail getStoresDetail(String strResult) {
        int pos = 0;
        // If parsing fails before the Gson mapping, this blank StoresDetail is returned. A later
        // failure returns the mapped object with whatever lists were attached by then.
        StoresDetail storesDetail = new StoresDetail();
        List<CouponDetail> conpList = new ArrayList<CouponDetail>();
        List<GoodsDetail> goodList = new ArrayList<GoodsDetail>();
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            // All plain fields come from the data object. The two lists below are then attached
            // separately.
            storesDetail = gson.fromJson(jsonObject2.toString(), StoresDetail.class);
            if (jsonObject2.has("couponList")) {
                JSONArray conponArr = jsonObject2.getJSONArray("couponList");
                for (int i = 0; i < conponArr.length(); i++) {
                    CouponDetail couponDetail = new CouponDetail();
                    JSONObject obj2 = conponArr.getJSONObject(i);
                    couponDetail = gson.fromJson(obj2.toString(), CouponDetail.class);
                    conpList.add(couponDetail);
                    // The setter runs on each pass with the same list, so the end state matches
                    // one call after the loop. An empty couponList never calls it, leaving the
                    // field as Gson set it.
                    storesDetail.setConpons(conpList);
                }
            }
            if (jsonObject2.has("recommendGoodsList")) {
                JSONArray goodArr = jsonObject2.getJSONArray("recommendGoodsList");
                for (int i = 0; i < goodArr.length(); i++) {
                    GoodsDetail goodDetail = new GoodsDetail();
                    JSONObject gobj2 = goodArr.getJSONObject(i);
                    goodDetail = gson.fromJson(gobj2.toString(), GoodsDetail.class);
                    goodList.add(goodDetail);
                    // Same pattern as the coupons: the goods list is attached only when
                    // recommendGoodsList has at least one element.
                    storesDetail.setGoods(goodList);
                }
            }

            return storesDetail;
        } catch (JSONException e) {
            e.printStackTrace();
            return storesDetail;
        }
    }

    public static ArrayList<BankCardChannel> getBankCardChannelList(String strResult) {
        ArrayList<BankCardChannel> list = new ArrayList<BankCardChannel>();
        try {
            // Channels are a flat array under data. Unlike the earlier list parsers, null text is
            // not screened before parsing.
            JSONObject jobj = new JSONObject(strResult);
            JSONArray bcArr = jobj.getJSONArray("data");
            for (int i = 0; i < bcArr.length(); i++) {
                BankCardChannel bcc = new BankCardChannel();
                JSONObject obj = bcArr.getJSONObject(i);
                bcc = gson.fromJson(obj.toString(), BankCardChannel.class);
                list.add(bcc);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    public static String bindBankCard(String strResult) {
        String msg = null;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            // Returns the msg text whether or not the binding succeeded, since result_code is not
            // looked at. A missing msg or unparseable text gives null.
            msg = jsonObject.getString("msg");
            return msg;
        } catch (JSONException e) {
            e.printStackTrace();
            return msg;
        }
    }

    public static List<StoresTuijianGoods> getStoresTuijianList(String strResult) {
        List<StoresTuijianGoods> list = new ArrayList<StoresTuijianGoods>();
        try {
            JSONObject jobj = new JSONObject(strResult);
            // Recommended goods use the paged data.data layout.
            JSONObject obj2 = jobj.getJSONObject("data");
            JSONArray tuijianArr = obj2.getJSONArray("data");
            for (int i = 0; i < tuijianArr.length(); i++) {
                JSONObject obj = tuijianArr.getJSONObject(i);
                StoresTuijianGoods stGoods = gson.fromJson(obj.toString(), StoresTuijianGoods.class);
                list.add(stGoods);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    public static List<Comment> getComment(String strResult) {
        List<Comment> list = new ArrayList<Comment>();
        try {
            JSONObject jobj = new JSONObject(strResult);
            // Comments use the same data.data layout as the recommended goods.
            JSONObject obj2 = jobj.getJSONObject("data");
            JSONArray tuijianArr = obj2.getJSONArray("data");
            for (int i = 0; i < tuijianArr.length(); i++) {
                JSONObject obj = tuijianArr.getJSONObject(i);
                Comment comment = gson.fromJson(obj.toString(), Comment.class);
                list.add(comment);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    public static List<Photos> getStoresPhotos(String strResult) {
        List<Photos> list = new ArrayList<Photos>();
        try {
            JSONObject jobj = new JSONObject(strResult);
            // Store photos also come under data.data, one Photos entry per element.
            JSONObject obj2 = jobj.getJSONObject("data");
            JSONArray tuijianArr = obj2.getJSONArray("data");
            for (int i = 0; i < tuijianArr.length(); i++) {
                JSONObject obj = tuijianArr.getJSONObject(i);
                Photos photo = gson.fromJson(obj.toString(), Photos.class);
                list.add(photo);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
    }

    public String CheckVersion(String strResult) {
        JSONObject data = null;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            data = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*获取用户信息*/
    public static MyUserInfo getUserInfo(String strResult) {
        MyUserInfo myUserInfo = new MyUserInfo();
        Gson gson = new Gson();
        // The whole response text is mapped with a local Gson, with no wrapper handling and no
        // catch. Malformed text throws Gson's JsonSyntaxException to the caller, and null text
        // yields null in place of the blank instance built above.
        myUserInfo = gson.fromJson(strResult, MyUserInfo.class);
        return myUserInfo;
    }

    public static List<MyAddress> getMyAddress(String strResult) {
        List<MyAddress> myAddressList = new ArrayList<MyAddress>();
        try {
            // Addresses are a bare top-level array. A failure is logged at info level under the
            // tag Exception, and the addresses parsed so far are returned.
            JSONArray jArray = new JSONArray(strResult);
            for (int i = 0; i < jArray.length(); i++) {
                Gson gson = new Gson();
                MyAddress address = gson.fromJson(jArray.get(i).toString(),
                        MyAddress.class);
                myAddressList.add(address);
            }
            return myAddressList;
        } catch (JSONException e) {
            Log.i("Exception", e.toString());
        }
        return myAddressList;
    }

    public static List<Order> getOrderList(String strResult) {
        List<Order> orderList = new ArrayList<Order>();
        // data is taken as text and reparsed as an array. When data is missing, getValue gives an
        // empty string, the JSONArray constructor throws, and the result is an empty list.
        String dataStr = getValue(strResult, "data");

        try {
            JSONArray ja = new JSONArray(dataStr);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jsonObject = ja.getJSONObject(i);
                Order order = new Order();
                // Order fields are read one by one with getString, so any missing key throws and
                // ends parsing, dropping this order and all later ones.
                order.setOrder_amount(jsonObject.getString("order_amount"));
                order.setOrder_id(jsonObject.getString("order_id"));
                order.setOrder_sn(jsonObject.getString("order_sn"));
                order.setOsStatus(jsonObject.getString("osStatus"));
                order.setShipping_fee(jsonObject.getString("shipping_fee"));
                order.setStatus(jsonObject.getString("status"));
                order.setType(jsonObject.getString("type"));
                order.setAuthUserId(jsonObject.getString("authUserId"));
                order.setAuthAppId(jsonObject.getString("authAppId"));
                order.setZhifu(jsonObject.getString("zhifu"));
                order.setYueJine(jsonObject.getString("yueJine"));
                // orderGoods is required. Each element is mapped into the nested Order.OrderGoods
                // type and the list is attached after the loop, so an order with an empty array
                // still gets an empty list.
                JSONArray ja2 = jsonObject.getJSONArray("orderGoods");
                List<Order.OrderGoods> list = new ArrayList<Order.OrderGoods>();
                for (int j = 0; j < ja2.length(); j++) {
                    Gson gson = new Gson();
                    Order.OrderGoods orderGoods = gson.fromJson(ja2.get(j).toString(), Order.OrderGoods.class);
                    list.add(orderGoods);
                }
                order.setOrderGoods(list);
                orderList.add(order);
            }
            return orderList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderList;
    }

    public static MyFinancesInfo getMyFinancesInfo(String strResult) {
        MyFinancesInfo myFinancesInfo = new MyFinancesInfo();
        Gson gson = new Gson();
        // As in getUserInfo, the whole text is mapped directly and Gson errors reach the caller
        // uncaught.
        myFinancesInfo = gson.fromJson(strResult, MyFinancesInfo.class);
        return myFinancesInfo;
    }

    public static List<YYEDetailInfo> getYYEDetailInfos(String strResult) {
        List<YYEDetailInfo> infoList = new ArrayList<YYEDetailInfo>();
        // This method and the five after it share one shape: data is read as text, reparsed as an
        // array, and each element is mapped by one Gson made per call. Missing data gives an empty
        // list.
        String dataStr = getValue(strResult, "data");
        try {
            JSONArray jArray = new JSONArray(dataStr);
            Gson gson = new Gson();
            for (int i = 0; i < jArray.length(); i++) {
                YYEDetailInfo info = gson.fromJson(jArray.get(i).toString(), YYEDetailInfo.class);
                infoList.add(info);
            }
            return infoList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public static List<ShouyiDetailInfo> getSYDetailInfos(String strResult) {
        List<ShouyiDetailInfo> infoList = new ArrayList<ShouyiDetailInfo>();
        // Same flow as getYYEDetailInfos, mapping each element of data into ShouyiDetailInfo and
        // returning the entries read before any JSONException.
        String dataStr = getValue(strResult, "data");
        try {
            JSONArray jArray = new JSONArray(dataStr);
            Gson gson = new Gson();
            for (int i = 0; i < jArray.length(); i++) {
                ShouyiDetailInfo info = gson.fromJson(jArray.get(i).toString(), ShouyiDetailInfo.class);
                infoList.add(info);
            }
            return infoList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public static List<CZDetailInfo> getCZDetailInfos(String strResult) {
        List<CZDetailInfo> infoList = new ArrayList<CZDetailInfo>();
        // Same flow again, into CZDetailInfo.
        String dataStr = getValue(strResult, "data");
        try {
            JSONArray jArray = new JSONArray(dataStr);
            Gson gson = new Gson();
            for (int i = 0; i < jArray.length(); i++) {
                CZDetailInfo info = gson.fromJson(jArray.get(i).toString(), CZDetailInfo.class);
                infoList.add(info);
            }
            return infoList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public static List<JifenDetailInfo> getJifenDetailInfos(String strResult) {
        List<JifenDetailInfo> infoList = new ArrayList<JifenDetailInfo>();
        // Same flow, into JifenDetailInfo.
        String dataStr = getValue(strResult, "data");
        try {
            JSONArray jArray = new JSONArray(dataStr);
            Gson gson = new Gson();
            for (int i = 0; i < jArray.length(); i++) {
                JifenDetailInfo info = gson.fromJson(jArray.get(i).toString(), JifenDetailInfo.class);
                infoList.add(info);
            }
            return infoList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public static List<JiangLiDetailInfo> getJiangLiDetailInfos(String strResult) {
        List<JiangLiDetailInfo> infoList = new ArrayList<JiangLiDetailInfo>();
        // Same flow, into JiangLiDetailInfo.
        String dataStr = getValue(strResult, "data");
        try {
            JSONArray jArray = new JSONArray(dataStr);
            Gson gson = new Gson();
            for (int i = 0; i < jArray.length(); i++) {
                JiangLiDetailInfo info = gson.fromJson(jArray.get(i).toString(), JiangLiDetailInfo.class);
                infoList.add(info);
            }
            return infoList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public static List<Myfriend> getMyfriends(String strResult) {
        List<Myfriend> infoList = new ArrayList<Myfriend>();
        // Same flow, with each element of data becoming a Myfriend.
        String dataStr = getValue(strResult, "data");
        try {
            JSONArray jArray = new JSONArray(dataStr);
            Gson gson = new Gson();
            for (int i = 0; i < jArray.length(); i++) {
                Myfriend myfriend = gson.fromJson(jArray.get(i).toString(), Myfriend.class);
                infoList.add(myfriend);
            }
            return infoList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return infoList;
    }


    /**
     * Reads the object at data.android. The result is null, not an empty Version, when the text
     * does not parse or either key is missing or not an object.
     */
    public static Version UpdateVersion(String strResult) {
        JSONObject jsonObject2 = null;
        Version version = null;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject data = jsonObject.getJSONObject("data");
            jsonObject2 = data.getJSONObject("android");
            version = gson.fromJson(jsonObject2.toString(), Version.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Maps the whole data object into RankWordEntity. Any JSONException leaves the result null, so
     * callers get null rather than a blank entity.
     */
    public static RankWordEntity getWordEntity(String strResult) {
        JSONObject jsonObject2 = null;
        RankWordEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject data = jsonObject.getJSONObject("data");
            jsonObject2 = data;
            entity = new Gson().fromJson(jsonObject2.toString(), RankWordEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }


    /**
     * Same as getWordEntity but mapped into RankWordStore, with the text passed in as json.
     */
    public static RankWordStore getRankWordStore(String json) {
        JSONObject jsonObject2 = null;
        RankWordStore entity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.getJSONObject("data");
            jsonObject2 = data;
            entity = new Gson().fromJson(jsonObject2.toString(), RankWordStore.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Reads the entity from data, whereas getOrderDSEntity2 below maps the top-level object. Both
     * give null on failure.
     */
    public static OrderDetailsShoppingEntity getOrderDSEntity(String strResult) {
        JSONObject jsonObject2 = null;
        OrderDetailsShoppingEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            JSONObject data = jsonObject.getJSONObject("data");
            jsonObject2 = data;
            entity = new Gson().fromJson(jsonObject2.toString(), OrderDetailsShoppingEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Expects the order detail fields at the top level of the text, with no data wrapper.
     */
    public static OrderDetailsShoppingEntity getOrderDSEntity2(String strResult) {
        JSONObject jsonObject2 = null;
        OrderDetailsShoppingEntity entity = null;
        try {
            JSONObject jsonObject = new JSONObject(strResult);
            entity = gson.fromJson(jsonObject.toString(), OrderDetailsShoppingEntity.class);
            return entity;
        } catch (JSONException e) {
            e.printStackTrace();
            return entity;
        }

    }

    public static ChoujiangHeadEntity getchoujiang(String strResult) {
        // data is read as text and reparsed as an object. A missing data makes the JSONObject
        // constructor throw, which returns the blank entity.
        String dataString = getValue(strResult, "data");
        ChoujiangHeadEntity choujianghead = new ChoujiangHeadEntity();
        ChoujiangHeadEntity.zhongJiangTop headEntity = null;
        ChoujiangHeadEntity.zhongJiangBoBao bobaoEntity = null;
        List<ChoujiangHeadEntity.zhongJiangTop> zhongjiangtop = new ArrayList<ChoujiangHeadEntity.zhongJiangTop>();
        List<ChoujiangHeadEntity.zhongJiangBoBao> jiangBobaolist = new ArrayList<ChoujiangHeadEntity.zhongJiangBoBao>();
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            // The five scalar fields are required and read with getString in this order. A failure
            // returns the entity with only the fields set before it.
            choujianghead.setShouYi(jsonObject.getString("shouYi"));
            choujianghead.setNickName(jsonObject.getString("nickName"));
            choujianghead.setJiFen(jsonObject.getString("jiFen"));
            choujianghead.setUserId(jsonObject.getString("userId"));
            choujianghead.setKeYongChouJiangQuan(jsonObject.getString("keYongChouJiangQuan"));

            // zhongJiangTop must be present, even if empty. If it is missing, zhongJiangBoBao is
            // never read and neither list is set.
            JSONArray topArray = jsonObject.getJSONArray("zhongJiangTop");
            for (int i = 0; i < topArray.length(); i++) {
                Gson gson = new Gson();
                headEntity = gson.fromJson(topArray.get(i).toString(), ChoujiangHeadEntity.zhongJiangTop.class);
                zhongjiangtop.add(headEntity);
                // Setting the list on each pass leaves the same list attached. An empty array
                // never calls the setter, so the field keeps whatever a new ChoujiangHeadEntity
                // starts with.
                choujianghead.setZhongjiangtop(zhongjiangtop);
            }
            JSONArray botArray = jsonObject.getJSONArray("zhongJiangBoBao");
            for (int i = 0; i < botArray.length(); i++) {
                Gson gson = new Gson();
                bobaoEntity = gson.fromJson(botArray.get(i).toString(), ChoujiangHeadEntity.zhongJiangBoBao.class);
                jiangBobaolist.add(bobaoEntity);
                choujianghead.setZhongjiangBoBao(jiangBobaolist);
            }
            return choujianghead;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return choujianghead;
    }

    public static List<choujiang_query_entity> getjiangEntity(String strResult) {
        List<choujiang_query_entity> jiangentity = new ArrayList<choujiang_query_entity>();
        // Same data-as-text flow as the detail-list parsers, mapping each element into
        // choujiang_query_entity.
        String dataString = getValue(strResult, "data");
        try {
            JSONArray cjquery_Array = new JSONArray(dataString);
            Gson gson = new Gson();
            for (int i = 0; i < cjquery_Array.length(); i++) {
                choujiang_query_entity headEntity = gson.fromJson(cjquery_Array.get(i).toString(), choujiang_query_entity.class);
                jiangentity.add(headEntity);
            }
            return jiangentity;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jiangentity;
    }

    public static RedPacket getredPacket(String strResult) {
        RedPacket hongbao = new RedPacket();
        List<RedPacket.data> data = new ArrayList<RedPacket.data>();
        // Here data is an object rather than an array. Its header fields are copied as strings,
        // and its own inner data array holds the entries.
        String redjson = JsonUtil.getValue(strResult, "data");
        try {
            JSONObject redjobj = new JSONObject(redjson);
            // The five header fields are required. A missing one returns the RedPacket with only
            // the earlier fields set and no list.
            hongbao.setPageSize(redjobj.getString("pageSize"));
            hongbao.setPage(redjobj.getString("page"));
            hongbao.setSumJine(redjobj.getString("sumJine"));
            hongbao.setTotalCount(redjobj.getString("totalCount"));
            hongbao.setTotalPage(redjobj.getString("totalPage"));
            JSONArray arr = redjobj.getJSONArray("data");
            RedPacket.data datas = null;
            for (int i = 0; i < arr.length(); i++) {
                Gson gson = new Gson();
                datas = gson.fromJson(arr.get(i).toString(), RedPacket.data.class);
                data.add(datas);
                // As in getchoujiang, the list is attached only when the inner data array has
                // elements.
                hongbao.setData(data);
            }
            return hongbao;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hongbao;
    }

    public static RedPacketIn getredPackets(String strResult) {
        RedPacketIn hongbao = new RedPacketIn();
        List<RedPacketIn.datas> data = new ArrayList<RedPacketIn.datas>();
        // Reads the same keys as getredPacket but maps the entries into RedPacketIn.datas.
        String redjson = JsonUtil.getValue(strResult, "data");
        try {
            JSONObject redjobj = new JSONObject(redjson);
            hongbao.setPageSize(redjobj.getString("pageSize"));
            hongbao.setPage(redjobj.getString("page"));
            hongbao.setSumJine(redjobj.getString("sumJine"));
            hongbao.setTotalCount(redjobj.getString("totalCount"));
            hongbao.setTotalPage(redjobj.getString("totalPage"));
            JSONArray arr = redjobj.getJSONArray("data");
            RedPacketIn.datas datas = null;
            for (int i = 0; i < arr.length(); i++) {
                Gson gson = new Gson();
                datas = gson.fromJson(arr.get(i).toString(), RedPacketIn.datas.class);
                data.add(datas);
                hongbao.setData(data);
            }
            return hongbao;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hongbao;
    }

    public static hongbao_detail_entity gethongbao(String strResult) {
        hongbao_detail_entity redentity = new hongbao_detail_entity();
        List<hongbao_detail_entity.details> detailslist = new ArrayList<hongbao_detail_entity.details>();
        // data holds one object. Its scalar fields are copied one by one, and its details array
        // becomes the detail list.
        String redjson = JsonUtil.getValue(strResult, "data");
        try {
            JSONObject obj = new JSONObject(redjson);
            // Twelve scalar keys are read in order with getString. Any missing one stops parsing
            // and returns the entity partly filled, without details.
            redentity.setNum(obj.getString("num"));
            redentity.setJine(obj.getString("jine"));
            redentity.setChongzhi_yue(obj.getString("chongzhi_yue"));
            redentity.setShouyi_yue(obj.getString("shouyi_yue"));
            redentity.setType_text(obj.getString("type_text"));
            redentity.setUpdate_time(obj.getString("update_time"));
            redentity.setHongbao_id(obj.getString("hongbao_id"));
            redentity.setCreate_time(obj.getString("create_time"));
            redentity.setUser_id(obj.getString("user_id"));
            redentity.setDescr(obj.getString("descr"));
            redentity.setStatus(obj.getString("status"));
            redentity.setStatus_text(obj.getString("status_text"));
            JSONArray detailsarray = obj.getJSONArray("details");
            hongbao_detail_entity.details details = null;
            for (int i = 0; i < detailsarray.length(); i++) {
                Gson gson = new Gson();
                details = gson.fromJson(detailsarray.get(i).toString(), hongbao_detail_entity.details.class);
                detailslist.add(details);
                // The details list is attached only once the array has at least one entry. An
                // empty array leaves the field as the fresh entity had it.
                redentity.setDetails(detailslist);
            }
            return redentity;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return redentity;

    }

}
