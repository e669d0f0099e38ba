// Stand-in for the app's backend: regions, configuration, ads, stores, goods and collections.
package com.selvira.jibaobao.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvira.jibaobao.stubserver.StubServer.Fail;
import com.selvira.jibaobao.stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.selvira.jibaobao.stubserver.Db.num;
import static com.selvira.jibaobao.stubserver.Db.s;

/**
 * Stand-in backend: regions, configuration, ads, stores, goods and collections (Regions.*,
 * Configs.*, GuangGaoHtmls.*, Stores.*, Goods.*, Shoppings.index, MyCollectss.*).
 */
final class Shop {
    static void register(StubServer s) {
        s.add("Regions.regions", r -> {
            JsonArray out = new JsonArray();
            long end = num(r.p("endRegionId")).longValue();
            for (JsonObject g : r.db.rows("regions")) {
                if (Long.parseLong(s(g, "regionId")) <= end) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"regionId", "regionName", "parentId", "sortOrder", "dropState", "pingyinName"}) {
                    o.addProperty(k, s(g, k));
                }
                out.add(o);
            }
            return out;
        });
        s.add("Regions.findCityByIp", r -> cityRegion(r.db, r.db.conf("defaultCityId")));
        s.add("Regions.findCityByRegionId", r -> cityRegion(r.db, r.p("regionId").isEmpty() ? r.db.conf("defaultCityId") : r.p("regionId")));
        s.add("Regions.locationCity", r -> {
            JsonObject best = null;
            double min = Double.MAX_VALUE;
            for (JsonObject g : r.db.rows("regions")) {
                if (s(g, "lat").isEmpty()) continue;
                double d = meters(r.p("latitude"), r.p("longitude"), s(g, "lat"), s(g, "lng"));
                if (d < min) {
                    min = d;
                    best = g;
                }
            }
            return cityRegion(r.db, Double.isNaN(min) || best == null ? r.db.conf("defaultCityId") : s(best, "regionId"));
        });

        s.add("Configs.domain", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("payment_domain", r.db.base);
            o.addProperty("payment_url", r.db.conf("payment_url"));
            return o;
        });
        s.add("Configs.property", r -> {
            JsonObject all = r.db.config.getAsJsonObject("properties");
            if (r.p("field").isEmpty()) return all;
            JsonObject o = new JsonObject();
            o.addProperty(r.p("field"), s(all, r.p("field")));
            return o;
        });
        s.add("Configs.sortFields", r -> {
            JsonObject o = r.db.config.getAsJsonObject("sortFields").getAsJsonObject(r.p("type").equals("store") ? "store" : "good").deepCopy();
            o.addProperty("type", r.p("type"));
            return o;
        });

        s.add("GuangGaoHtmls.show", r -> ads(r.db, r.need("code", "广告位")));
        s.add("GuangGaoHtmls.fujinyouhui", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject g : r.db.rows("goods")) {
                JsonObject store = r.db.find("stores", "store_id", s(g, "store_id"));
                if (s(g, "type").equals("material") || !inRegion(r.db, s(store, "region_id"), r.p("regionId"))) continue;
                JsonObject o = goodsItem(r.db, g);
                o.addProperty("distance", distance(r, store));
                out.add(o);
            }
            String by = r.p("orderBy");
            boolean asc = r.p("ascDesc").isEmpty() ? by.isEmpty() : r.p("ascDesc").equals("asc");
            sort(out, by.isEmpty() ? "distance" : by.substring(by.indexOf('.') + 1), asc);
            return Accounts.page(r, out);
        });

        s.add("Stores.allCategoryLists", r -> categories(r.db, "0", true));
        s.add("Stores.list", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            String words = r.p("keywords");
            String dist = r.p("distance");
            if (!dist.matches("\\d+(\\.\\d+)?")) {
                words = words.isEmpty() ? dist : words;
                dist = "";
            }
            for (JsonObject st : r.db.rows("stores")) {
                if (!inRegion(r.db, s(st, "region_id"), r.p("regionId")) || !inCate(r.db, s(st, "cate_id"), r.p("cateId"))
                        || !r.p("key").isEmpty() && !r.p("key").equals(s(topCate(r.db, s(st, "cate_id")), "key"))
                        || !s(st, "store_name").contains(words)) {
                    continue;
                }
                JsonObject o = storeItem(r, st);
                if (!dist.isEmpty() && (s(o, "distance").isEmpty() || num(s(o, "distance")).compareTo(num(dist)) > 0)) continue;
                out.add(o);
            }
            String by = r.p("orderBy").isEmpty() ? "add_time_desc" : r.p("orderBy");
            int cut = by.lastIndexOf('_');
            sort(out, cut < 0 ? by : by.substring(0, cut), by.endsWith("_asc"));
            JsonObject page = Accounts.page(r, out);
            for (JsonElement e : page.getAsJsonArray("data")) e.getAsJsonObject().addProperty("totalPage", page.get("totalPage").getAsInt());
            return page;
        });
        s.add("Stores.index", r -> {
            JsonObject st = store(r.db, r.p("storeId"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"store_id", "store_name", "store_logo", "file_path", "description2", "yye_time", "address", "tel"}) {
                o.addProperty(k, s(st, k));
            }
            List<JsonObject> comments = r.db.where("comments", "storeId", s(st, "store_id"));
            JsonArray coupons = new JsonArray(), goods = new JsonArray();
            for (JsonObject g : r.db.where("goods", "store_id", s(st, "store_id"))) {
                if (s(g, "type").equals("material")) goods.add(goodsDetail(r, g));
                else coupons.add(couponDetail(r, g));
            }
            o.addProperty("imageCount", String.valueOf(r.db.where("photos", "storeId", s(st, "store_id")).size()));
            o.addProperty("collect", collected(r, "store", s(st, "store_id")));
            o.addProperty("couponCount", String.valueOf(coupons.size()));
            o.addProperty("commentcount", String.valueOf(comments.size()));
            o.addProperty("avgxingji", avg(comments));
            o.add("couponList", coupons);
            o.add("recommendGoodsList", goods);
            return o;
        });
        s.add("Stores.comments", r -> Accounts.page(r, comments(r.db, "storeId", store(r.db, r.p("storeId")), false)));
        s.add("Stores.photoList", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject p : r.db.where("photos", "storeId", s(store(r.db, r.p("storeId")), "store_id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("file_path", s(p, "imageUrl"));
                out.add(o);
            }
            return Accounts.page(r, out);
        });
        s.add("Stores.tuiJianGoods", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject g : r.db.where("goods", "store_id", s(store(r.db, r.p("storeId")), "store_id"))) out.add(goodsItem(r.db, g));
            sort(out, "sales", false);
            return Accounts.page(r, out);
        });
        s.add("Stores.addComments", r -> {
            JsonObject u = r.user();
            JsonObject st = store(r.db, r.p("storeId"));
            String content = r.need("content", "评价内容");
            JsonObject c = comment(r, u, r.p("xingji"), content);
            c.addProperty("storeId", s(st, "store_id"));
            c.addProperty("title", r.p("title"));
            r.msg = "评论发布成功！";
            return null;
        });

        s.add("Goods.detail", r -> goodsDetail(r, goods(r.db, r.p("goodsId"))));
        s.add("Goods.couponDetail", r -> couponDetail(r, goods(r.db, r.p("goodsId"))));
        s.add("Goods.photos", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : r.db.where("photos", "goodsId", s(goods(r.db, r.p("goodsId")), "goods_id"))) {
                JsonObject o = p.deepCopy();
                o.addProperty("fileId", s(p, "id"));
                o.addProperty("imageId", s(p, "id"));
                o.addProperty("entityId", s(p, "id"));
                o.addProperty("persistent", true);
                o.remove("id");
                out.add(o);
            }
            return out;
        });
        s.add("Goods.comments", r -> Accounts.page(r, comments(r.db, "goodsId", goods(r.db, r.p("goodsId")), true)));
        s.add("Goods.specs", r -> {
            JsonObject out = new JsonObject();
            for (JsonObject sp : r.db.where("specs", "goodsId", s(goods(r.db, r.p("goodsId")), "goods_id"))) {
                JsonObject o = sp.deepCopy();
                o.addProperty("entityId", s(sp, "specId"));
                o.addProperty("persistent", "true");
                out.add(s(sp, "specId"), o);
            }
            return out;
        });
        s.add("Goods.list", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject g : r.db.rows("goods")) {
                BigDecimal price = num(s(g, "price"));
                if (!inCate(r.db, s(g, "cate_id"), r.p("cateId")) || !r.p("priceRange").isEmpty() && !s(g, "type").equals("material")
                        || !r.p("startPrice").isEmpty() && price.compareTo(num(r.p("startPrice"))) < 0
                        || !r.p("endPrice").isEmpty() && price.compareTo(num(r.p("endPrice"))) > 0) {
                    continue;
                }
                out.add(goodsItem(r.db, g));
            }
            String by = r.p("filterValue");
            boolean asc = r.p("sortOrder").equals("asc");
            if (by.matches(".*_(asc|desc)")) {
                asc = by.endsWith("_asc");
                by = by.substring(0, by.lastIndexOf('_'));
            }
            sort(out, by.isEmpty() ? "add_time" : by.replace("sum_", ""), asc);
            JsonObject page = Accounts.page(r, out);
            for (String k : new String[]{"page", "pageSize", "totalCount", "totalPage"}) page.addProperty(k, s(page, k));
            return page;
        });
        s.add("Goods.categories", r -> categories(r.db, r.need("cateId", "分类"), false));
        s.add("Shoppings.index", r -> {
            JsonObject o = new JsonObject();
            for (String code : new String[]{"jbb_shopping_index_banner", "jbb_shopping_index_zuixinyouhui", "jbb_shopping_index_tuijianpinpai"}) {
                o.add(code, ads(r.db, code));
            }
            return o;
        });

        s.add("MyCollectss.collect", r -> {
            String uid = s(r.user(), "userId");
            String type = kind(r.p("type"));
            String id = r.need("objectId", "收藏对象");
            if (type.equals("store")) store(r.db, id);
            else goods(r.db, id);
            if (collected(r, type, id).equals("1")) throw new Fail("您已经收藏过了");
            JsonObject c = new JsonObject();
            c.addProperty("userId", uid);
            c.addProperty("type", type);
            c.addProperty("itemId", id);
            c.addProperty("create_time", Db.now());
            r.db.insert("collects", c);
            r.msg = "收藏成功";
            return null;
        });
        s.add("MyCollectss.delete", r -> {
            String uid = s(r.user(), "userId");
            String type = kind(r.p("type"));
            List<String> ids = java.util.Arrays.asList(r.need("itemId", "收藏对象").split(","));
            int before = r.db.rows("collects").size();
            r.db.rows("collects").removeIf(c -> s(c, "userId").equals(uid) && s(c, "type").equals(type) && ids.contains(s(c, "itemId")));
            if (r.db.rows("collects").size() == before) throw new Fail("收藏不存在");
            r.msg = "取消收藏成功";
            return null;
        });
        s.add("MyCollectss.couponList", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject c : myCollects(r, "goods")) out.add(goodsItem(r.db, goods(r.db, s(c, "itemId"))));
            return Accounts.page(r, out);
        });
        s.add("MyCollectss.storeList", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject c : myCollects(r, "store")) {
                JsonObject st = storeItem(r, store(r.db, s(c, "itemId")));
                JsonObject o = new JsonObject();
                o.addProperty("item_id", s(st, "store_id"));
                for (String k : new String[]{"store_name", "store_logo", "address", "distance", "commentCount"}) o.addProperty(k, s(st, k));
                o.addProperty("avgxingji", s(st, "avgxingji"));
                o.addProperty("couponNum", st.get("couponCounts").getAsInt());
                out.add(o);
            }
            return Accounts.page(r, out);
        });
    }

    // ---- rows ----

    static JsonObject goods(Db db, String id) {
        JsonObject g = db.find("goods", "goods_id", id);
        if (g == null) throw new Fail("该商品不存在或已下架");
        return g;
    }

    static JsonObject store(Db db, String id) {
        JsonObject st = db.find("stores", "store_id", id);
        if (st == null) throw new Fail("该商家不存在");
        return st;
    }

    private static List<JsonObject> myCollects(Req r, String type) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : r.db.where("collects", "userId", s(r.user(), "userId"))) if (s(c, "type").equals(type)) out.add(c);
        Collections.reverse(out);
        return out;
    }

    private static String kind(String type) {
        if (type.equals("1") || type.equals("goods")) return "goods";
        if (type.equals("2") || type.equals("store")) return "store";
        throw new Fail("收藏类型不正确");
    }

    private static String collected(Req r, String type, String id) {
        for (JsonObject c : r.db.where("collects", "userId", r.p("userId"))) {
            if (s(c, "type").equals(type) && s(c, "itemId").equals(id)) return "1";
        }
        return "0";
    }

    // ---- replies ----

    /** Goods.data keys, plus the StoresConpon / collection keys (one shape for every goods list). */
    static JsonObject goodsItem(Db db, JsonObject g) {
        JsonObject st = db.find("stores", "store_id", s(g, "store_id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"goods_id", "goods_name", "default_image", "price", "market_price", "org_price", "add_time",
                "sales", "tags", "choujiang_bili", "yonjin", "goods_desc", "type"}) {
            o.addProperty(k, s(g, k));
        }
        o.addProperty("store_name", s(st, "store_name"));
        o.addProperty("store_logo", s(st, "store_logo"));
        o.addProperty("collects", String.valueOf(countCollects(db, "goods", s(g, "goods_id"))));
        return o;
    }

    private static int countCollects(Db db, String type, String id) {
        int n = 0;
        for (JsonObject c : db.rows("collects")) if (s(c, "type").equals(type) && s(c, "itemId").equals(id)) n++;
        return n;
    }

    static JsonObject goodsDetail(Req r, JsonObject g) {
        JsonObject st = r.db.find("stores", "store_id", s(g, "store_id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"goods_id", "goods_name", "price", "market_price", "sales", "description", "choujiang_bili",
                "shipping_desc", "shipping_name", "im_qq"}) {
            o.addProperty(k, s(g, k));
        }
        List<JsonObject> comments = r.db.where("comments", "goodsId", s(g, "goods_id"));
        o.addProperty("image_url", s(g, "default_image"));
        o.addProperty("jiage", s(g, "price"));
        o.addProperty("comments", String.valueOf(comments.size()));
        o.addProperty("avgXingji", avg(comments));
        o.addProperty("stock", stock(r.db, g));
        o.addProperty("tel", s(st, "tel"));
        o.addProperty("yye_time", s(st, "yye_time"));
        o.addProperty("diqu", regionName(r.db, s(st, "region_id")));
        o.addProperty("collect", collected(r, "goods", s(g, "goods_id")));
        o.add("mobile_desc_json", g.has("mobile_desc_json") ? g.get("mobile_desc_json") : new JsonArray());
        if (g.has("peisong_json")) o.add("peisong_json", g.get("peisong_json"));
        return o;
    }

    static JsonObject couponDetail(Req r, JsonObject g) {
        JsonObject st = r.db.find("stores", "store_id", s(g, "store_id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"goods_id", "goods_name", "goods_desc", "default_image", "price", "market_price", "start_time",
                "end_time", "sales", "use_time_desc", "unuse_time_desc", "use_rule_desc", "is_suishitui", "is_guoqitui", "is_yuyue"}) {
            o.addProperty(k, s(g, k));
        }
        for (String k : new String[]{"store_id", "store_name", "store_logo", "tel", "address", "renjun"}) o.addProperty(k, s(st, k));
        List<JsonObject> comments = r.db.where("comments", "goodsId", s(g, "goods_id"));
        o.addProperty("stock", stock(r.db, g));
        o.addProperty("region_name", regionName(r.db, s(st, "region_id")));
        o.addProperty("goodscomments", String.valueOf(comments.size()));
        o.addProperty("collect", collected(r, "goods", s(g, "goods_id")));
        o.addProperty("avgXingji", num(avg(comments)));
        o.addProperty("choujiang_bili", num(s(g, "choujiang_bili")));
        o.add("twDetail", g.has("twDetail") ? g.get("twDetail") : new JsonArray());
        return o;
    }

    static String stock(Db db, JsonObject g) {
        long n = 0;
        for (JsonObject sp : db.where("specs", "goodsId", s(g, "goods_id"))) n += num(s(sp, "stock")).longValue();
        return String.valueOf(n);
    }

    /** StoresListEntity keys with the computed counts, the distance and the store's coupons. */
    private static JsonObject storeItem(Req r, JsonObject st) {
        JsonObject o = new JsonObject();
        String id = s(st, "store_id");
        for (String k : new String[]{"store_id", "cate_id", "store_name", "store_logo", "address", "region_id", "tag", "renjun",
                "latitude", "longitude", "add_time"}) {
            o.addProperty(k, s(st, k));
        }
        List<JsonObject> comments = r.db.where("comments", "storeId", id);
        JsonArray coupons = new JsonArray();
        long sales = 0;
        for (JsonObject g : r.db.where("goods", "store_id", id)) {
            sales += num(s(g, "sales")).longValue();
            if (!s(g, "type").equals("material")) coupons.add(goodsItem(r.db, g));
        }
        int orders = 0;
        for (JsonObject og : r.db.rows("orderGoods")) if (s(og, "store_id").equals(id)) orders++;
        o.addProperty("cate_name", s(r.db.find("categories", "cate_id", s(st, "cate_id")), "cate_name"));
        o.addProperty("region_name", regionName(r.db, s(st, "region_id")));
        o.addProperty("commentCount", String.valueOf(comments.size()));
        o.addProperty("ordersCount", String.valueOf(orders));
        o.addProperty("distance", distance(r, st));
        o.addProperty("avgxingji", num(avg(comments)));
        o.addProperty("couponCounts", String.valueOf(coupons.size()));
        o.addProperty("sum_sales", sales);
        o.addProperty("sum_comments", comments.size());
        o.addProperty("sum_coupons", coupons.size());
        o.add("coupons", coupons);
        return o;
    }

    private static List<JsonObject> comments(Db db, String field, JsonObject owner, boolean goodsForm) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        String id = s(owner, field.equals("goodsId") ? "goods_id" : "store_id");
        for (JsonObject c : db.where("comments", field, id)) {
            JsonObject u = db.find("users", "userId", s(c, "userId"));
            String name = !s(u, "nickName").isEmpty() ? s(u, "nickName") : u != null ? s(u, "userName") : "匿名用户";
            JsonObject o = new JsonObject();
            o.addProperty(goodsForm ? "commentTime" : "time_comment", Db.text(s(c, "create_time")));
            o.addProperty(goodsForm ? "comment" : "comments", s(c, "content"));
            o.addProperty(goodsForm ? "buyerName" : "user_name", name);
            o.addProperty("xingji", s(c, "xingji"));
            o.addProperty("is_anony", s(c, "anonymous").equals("1") ? "1" : "0");
            o.addProperty("pid", s(c, "id"));
            JsonArray img = new JsonArray();
            for (JsonElement e : c.has("img") ? c.getAsJsonArray("img") : new JsonArray()) {
                JsonObject i = new JsonObject();
                i.addProperty("img_url", e.getAsString());
                img.add(i);
            }
            o.add("img", img);
            out.add(0, o);
        }
        return out;
    }

    /** A new comment row of a user, with the uploaded pictures served under /upload/. */
    static JsonObject comment(Req r, JsonObject u, String xingji, String content) {
        if (num(xingji).signum() <= 0 || num(xingji).compareTo(BigDecimal.valueOf(5)) > 0) throw new Fail("请选择评分");
        JsonObject c = new JsonObject();
        c.addProperty("userId", s(u, "userId"));
        c.addProperty("xingji", xingji);
        c.addProperty("content", content);
        c.addProperty("anonymous", r.p("anonymous"));
        c.addProperty("create_time", Db.now());
        JsonArray img = new JsonArray();
        for (java.util.Map.Entry<String, byte[]> f : r.files.entrySet()) {
            String name = "c" + r.db.uploads.size() + "_" + f.getKey().replaceAll("[^A-Za-z0-9._-]", "");
            r.db.uploads.put(name, f.getValue());
            img.add(r.db.base + "/upload/" + name);
        }
        c.add("img", img);
        return r.db.insert("comments", c);
    }

    private static String avg(List<JsonObject> comments) {
        if (comments.isEmpty()) return "0";
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject c : comments) sum = sum.add(num(s(c, "xingji")));
        return sum.divide(BigDecimal.valueOf(comments.size()), 1, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonArray ads(Db db, String code) {
        List<JsonObject> rows = db.where("ads", "code", code);
        rows.sort(Comparator.comparing(a -> num(s(a, "order"))));
        JsonArray out = new JsonArray();
        for (JsonObject a : rows) {
            JsonObject o = a.deepCopy();
            o.remove("id");
            o.remove("code");
            out.add(o);
        }
        return out;
    }

    /** Categories under a parent, each with its children (StoresCategoryList keys). */
    private static JsonArray categories(Db db, String parent, boolean storesOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject c : db.where("categories", "parent_id", parent)) {
            if (storesOnly && s(c, "kind").equals("goods")) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"cate_id", "cate_name", "key"}) o.addProperty(k, s(c, k));
            JsonArray childs = new JsonArray();
            for (JsonObject ch : db.where("categories", "parent_id", s(c, "cate_id"))) {
                JsonObject x = new JsonObject();
                for (String k : new String[]{"cate_id", "parent_id", "cate_name"}) x.addProperty(k, s(ch, k));
                childs.add(x);
            }
            o.add("childs", childs);
            out.add(o);
        }
        return out;
    }

    private static JsonObject topCate(Db db, String id) {
        JsonObject c = db.find("categories", "cate_id", id);
        while (c != null && !s(c, "parent_id").equals("0")) c = db.find("categories", "cate_id", s(c, "parent_id"));
        return c;
    }

    private static boolean inCate(Db db, String id, String filter) {
        for (JsonObject c = db.find("categories", "cate_id", id); c != null; c = db.find("categories", "cate_id", s(c, "parent_id"))) {
            if (s(c, "cate_id").equals(filter)) return true;
        }
        return filter.isEmpty();
    }

    static boolean inRegion(Db db, String id, String filter) {
        for (JsonObject g = db.find("regions", "regionId", id); g != null; g = db.find("regions", "regionId", s(g, "parentId"))) {
            if (s(g, "regionId").equals(filter)) return true;
        }
        return filter.isEmpty();
    }

    static String regionName(Db db, String id) {
        return s(db.find("regions", "regionId", id), "regionName");
    }

    /** The city of a region (a city's grandparent is the country, id 1), with its districts. */
    private static JsonObject cityRegion(Db db, String id) {
        JsonObject g = db.find("regions", "regionId", id);
        if (g == null) throw new Fail("未找到该城市");
        while (!s(db.find("regions", "regionId", s(g, "parentId")), "parentId").equals("1")) {
            List<JsonObject> kids = db.where("regions", "parentId", s(g, "regionId"));
            g = s(g, "parentId").equals("1") && !kids.isEmpty() ? kids.get(0) : db.find("regions", "regionId", s(g, "parentId"));
            if (g == null) return cityRegion(db, db.conf("defaultCityId"));
        }
        JsonObject o = new JsonObject();
        o.addProperty("regionId", s(g, "regionId"));
        o.addProperty("regionName", s(g, "regionName"));
        JsonArray subs = new JsonArray();
        for (JsonObject d : db.where("regions", "parentId", s(g, "regionId"))) {
            JsonArray pair = new JsonArray();
            pair.add(s(d, "regionId"));
            pair.add(s(d, "regionName"));
            subs.add(pair);
        }
        o.add("subRegions", subs);
        return o;
    }

    private static String distance(Req r, JsonObject st) {
        double d = meters(r.p("latitude"), r.p("longitude"), s(st, "latitude"), s(st, "longitude"));
        return Double.isNaN(d) ? "" : String.valueOf(Math.round(d));
    }

    /** Great-circle distance in metres; NaN when a position is missing. */
    static double meters(String lat1, String lng1, String lat2, String lng2) {
        double a = num(lat1).doubleValue(), b = num(lng1).doubleValue(), c = num(lat2).doubleValue(), d = num(lng2).doubleValue();
        if (a == 0 && b == 0 || c == 0 && d == 0) return Double.NaN;
        double p = Math.toRadians(c - a), q = Math.toRadians(d - b);
        double h = Math.sin(p / 2) * Math.sin(p / 2) + Math.cos(Math.toRadians(a)) * Math.cos(Math.toRadians(c)) * Math.sin(q / 2) * Math.sin(q / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Sorts rows by a numeric field (empty values last). */
    static void sort(List<JsonObject> rows, String field, boolean asc) {
        Comparator<JsonObject> c = Comparator.comparing(o -> num(s(o, field)));
        rows.sort(Comparator.<JsonObject, Boolean>comparing(o -> s(o, field).isEmpty()).thenComparing(asc ? c : c.reversed()));
    }
}
