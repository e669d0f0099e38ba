// Stand-in for the app's backend: orders, bought vouchers and addresses.
package com.selvira.jibaobao.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvira.jibaobao.stubserver.StubServer.Fail;
import com.selvira.jibaobao.stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.selvira.jibaobao.stubserver.Accounts.PK;
import static com.selvira.jibaobao.stubserver.Accounts.YK;
import static com.selvira.jibaobao.stubserver.Accounts.enc;
import static com.selvira.jibaobao.stubserver.Db.money;
import static com.selvira.jibaobao.stubserver.Db.num;
import static com.selvira.jibaobao.stubserver.Db.s;

/** Stand-in backend: orders, bought vouchers and addresses (MyOrders.*, MyCoupons.*, MyAddress.*). */
final class Orders {
    static void register(StubServer s) {
        s.add("MyOrders.createOrder", r -> {
            JsonObject u = r.user();
            JsonObject g = Shop.goods(r.db, r.p("goodsId"));
            boolean material = s(g, "type").equals("material");
            JsonObject addr = material ? address(r, r.p("addressId")) : null;
            List<JsonObject[]> lines = new ArrayList<JsonObject[]>();
            for (JsonElement e : JsonParser.parseString(r.p("list").isEmpty() ? "[]" : r.p("list")).getAsJsonArray()) {
                for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                    JsonObject sp = r.db.find("specs", "specId", kv.getKey());
                    long qty = num(kv.getValue().getAsString()).longValue();
                    if (qty <= 0) continue;
                    if (sp == null || !s(sp, "goodsId").equals(s(g, "goods_id"))) throw new Fail("商品规格不存在");
                    if (qty > num(s(sp, "stock")).longValue()) throw new Fail("库存不足");
                    JsonObject q = new JsonObject();
                    q.addProperty("qty", qty);
                    lines.add(new JsonObject[]{sp, q});
                }
            }
            if (lines.isEmpty()) throw new Fail("请选择购买数量");
            JsonArray created = new JsonArray();
            List<String> sns = new ArrayList<String>();
            if (material) {
                add(r, u, g, addr, lines, created, sns);
            } else {
                for (JsonObject[] line : lines) {
                    for (long i = line[1].get("qty").getAsLong(); i > 0; i--) {
                        JsonObject one = new JsonObject();
                        one.addProperty("qty", 1);
                        add(r, u, g, null, Arrays.<JsonObject[]>asList(new JsonObject[]{line[0], one}), created, sns);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("order", created);
            o.addProperty("orderSns", String.join(",", sns));
            o.addProperty("authUserId", s(u, "userId"));
            o.addProperty("authAppId", r.db.conf("authAppId"));
            r.msg = "下单成功";
            return o;
        });
        s.add("MyOrders.createOrderBeforeLogin", r -> {
            String phone = r.need("mobile_phone", "手机号");
            Accounts.checkCode(r.db, phone, r.p("yanzhengma"));
            r.db.codes.remove(phone);
            r.msg = "验证成功";
            return enc(s(Accounts.byPhone(r.db, phone), "userId"), YK);
        });
        s.add("MyOrders.list", r -> {
            String uid = s(r.user(), "userId");
            String st = s(r.p, "status");
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject o : r.db.where("orders", "userId", uid)) {
                String status = s(o, "status");
                if (s(o, "deleted").equals("1")
                        || st.equals("unPay") && !status.equals("11")
                        || st.equals("unConsume") && !Arrays.asList("10", "20", "30").contains(status)
                        || st.equals("success") && (!status.equals("40") || s(o, "evaluated").equals("1"))
                        || st.equals("refunding") && !s(o, "osStatus").equals("0")) {
                    continue;
                }
                JsonObject x = new JsonObject();
                for (String k : new String[]{"order_id", "order_sn", "order_amount", "shipping_fee", "status", "osStatus", "type",
                        "zhifu", "account_status", "guajiang_status"}) {
                    x.addProperty(k, s(o, k));
                }
                x.addProperty("authUserId", uid);
                x.addProperty("authAppId", r.db.conf("authAppId"));
                x.addProperty("yueJine", s(o, "order_amount"));
                JsonArray goods = new JsonArray();
                for (JsonObject og : r.db.where("orderGoods", "order_id", s(o, "order_id"))) {
                    JsonObject y = new JsonObject();
                    for (String k : new String[]{"rec_id", "goods_id", "goods_name", "goods_image", "quantity"}) y.addProperty(k, s(og, k));
                    goods.add(y);
                }
                x.add("orderGoods", goods);
                out.add(0, x);
            }
            JsonObject p = new JsonObject();
            p.addProperty("page", r.p("fromPage").isEmpty() ? "1" : r.p("fromPage"));
            p.addProperty("pageSize", "10");
            return Accounts.page(new Req(p, r.files, r.db), out);
        });
        s.add("MyOrders.detail", r -> {
            JsonObject o = order(r, r.p("orderId"));
            JsonObject a = new JsonObject();
            boolean material = s(o, "type").equals("material");
            for (String k : new String[]{"order_sn", "order_amount", "add_time", "consignee", "phone_mob", "region_name", "address"}) {
                a.addProperty(k, s(o, k));
            }
            a.addProperty("shipping_fee", material ? s(o, "shipping_fee") : "");
            JsonObject coupon = r.db.find("coupons", "order_id", s(o, "order_id"));
            JsonArray goods = new JsonArray();
            for (JsonObject og : r.db.where("orderGoods", "order_id", s(o, "order_id"))) {
                JsonObject g = Shop.goods(r.db, s(og, "goods_id"));
                a.addProperty("choujiang_bili", s(g, "choujiang_bili"));
                JsonObject y = new JsonObject();
                for (String k : new String[]{"goods_name", "goods_image", "price", "quantity", "spec_1", "spec_2"}) y.addProperty(k, s(og, k));
                for (String k : new String[]{"goods_desc", "market_price", "sales", "spec_name_1", "is_guoqitui", "is_suishitui"}) {
                    y.addProperty(k, s(g, k));
                }
                y.addProperty("code", s(coupon, "code"));
                y.addProperty("end_time", Db.text(s(g, "end_time")));
                goods.add(y);
            }
            a.add("orderGoods", goods);
            return a;
        });
        s.add("MyOrders.cancleOrder", r -> {
            JsonObject o = order(r, r.p("orderId"));
            String status = s(o, "status");
            if (!status.equals("11") && !status.equals("10")) throw new Fail("该订单当前不能取消");
            for (JsonObject og : r.db.where("orderGoods", "order_id", s(o, "order_id"))) {
                JsonObject sp = r.db.find("specs", "specId", s(og, "specId"));
                sp.addProperty("stock", String.valueOf(num(s(sp, "stock")).longValue() + num(s(og, "quantity")).longValue()));
            }
            if (status.equals("10")) {
                r.db.rows("coupons").removeIf(c -> s(c, "order_id").equals(s(o, "order_id")));
                r.db.book(s(o, "userId"), "chongzhi", num(s(o, "order_amount")), "21", "订单退款", s(o, "order_sn"));
            }
            o.addProperty("status", "0");
            r.msg = "取消订单成功";
            return null;
        });
        s.add("MyOrders.confirmReceive", r -> {
            JsonObject o = order(r, r.des("orderId", PK));
            checkPayPassword(r.user(), r.des("payPassword", PK));
            if (!s(o, "status").equals("20") && !s(o, "status").equals("30")) throw new Fail("该订单当前不能确认收货");
            o.addProperty("status", "40");
            o.addProperty("guajiang_status", "0");
            r.msg = "确认收货成功";
            return null;
        });
        s.add("MyOrders.deleteOrder", r -> {
            String uid = s(r.user(), "userId");
            List<JsonObject> picked = new ArrayList<JsonObject>();
            for (String id : r.need("orderIds", "订单").split(",")) {
                JsonObject o = r.db.find("orders", "order_id", id.trim());
                if (o == null || !s(o, "userId").equals(uid) || s(o, "deleted").equals("1")) throw new Fail("订单不存在");
                if (!s(o, "status").equals("0") && !s(o, "status").equals("40")) throw new Fail("只能删除已取消或已完成的订单");
                picked.add(o);
            }
            for (JsonObject o : picked) o.addProperty("deleted", "1");
            r.msg = "删除成功";
            return null;
        });
        s.add("MyOrders.evaluate", r -> {
            JsonObject o = order(r, r.p("orderId"));
            if (!s(o, "status").equals("40")) throw new Fail("订单完成后才能评价");
            if (s(o, "evaluated").equals("1")) throw new Fail("该订单已评价");
            JsonObject og = r.db.find("orderGoods", "rec_id", r.p("recId"));
            if (og == null || !s(og, "order_id").equals(s(o, "order_id"))) throw new Fail("请选择订单后评论");
            JsonObject u = r.db.find("users", "userId", s(o, "userId"));
            Shop.comment(r, u, r.p("xingji"), r.p("content").isEmpty() ? "好评" : r.p("content")).addProperty("goodsId", s(og, "goods_id"));
            o.addProperty("evaluated", "1");
            r.msg = "评论发布成功！";
            return null;
        });
        s.add("MyOrders.validatePassword", r -> {
            checkPayPassword(r.user(), r.des("password", YK));
            r.msg = "验证成功";
            return null;
        });
        s.add("MyOrders.getYunFei", r -> {
            JsonObject g = Shop.goods(r.db, r.p("goodsId"));
            if (r.db.find("addresses", "addrId", r.p("addressId")) == null) throw new Fail("请选择收货地址");
            return money(num(s(g, "yunfei")));
        });

        s.add("MyCoupons.list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : r.db.where("coupons", "userId", s(r.user(), "userId"))) out.add(coupon(r.db, c));
            return out;
        });
        s.add("MyCoupons.detail", r -> {
            JsonObject o = order(r, r.p("orderId"));
            JsonObject c = r.db.find("coupons", "order_id", s(o, "order_id"));
            if (c == null) throw new Fail(s(o, "status").equals("11") ? "订单未支付" : "该订单没有代金券");
            return enc(coupon(r.db, c).toString(), PK);
        });

        s.add("MyAddress.list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : r.db.where("addresses", "userId", s(r.user(), "userId"))) out.add(addressItem(r.db, a));
            return enc(out.toString(), YK);
        });
        s.add("MyAddress.defaultAddress", r -> {
            List<JsonObject> mine = r.db.where("addresses", "userId", s(r.user(), "userId"));
            if (mine.isEmpty()) throw new Fail("请添加收货地址");
            JsonObject pick = mine.get(0);
            for (JsonObject a : mine) if (s(a, "state").equals("0")) pick = a;
            return enc(addressItem(r.db, pick).toString(), YK);
        });
        s.add("MyAddress.create", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("userId", s(r.user(), "userId"));
            a.addProperty("state", r.db.where("addresses", "userId", r.p("userId")).isEmpty() ? "0" : "1");
            fill(r, a, "address");
            r.db.insert("addresses", a);
            r.msg = "添加成功";
            return null;
        });
        s.add("MyAddress.update", r -> {
            fill(r, address(r, r.p("addrId")), "address1");
            r.msg = "修改成功";
            return null;
        });
        s.add("MyAddress.delete", r -> {
            JsonObject a = address(r, r.p("addressId"));
            r.db.rows("addresses").remove(a);
            List<JsonObject> left = r.db.where("addresses", "userId", s(a, "userId"));
            if (s(a, "state").equals("0") && !left.isEmpty()) left.get(0).addProperty("state", "0");
            r.msg = "删除成功";
            return null;
        });
        s.add("MyAddress.saveDefault", r -> {
            JsonObject a = address(r, r.p("addressId"));
            for (JsonObject x : r.db.where("addresses", "userId", s(a, "userId"))) x.addProperty("state", x == a ? "0" : "1");
            r.msg = "设置成功";
            return null;
        });
    }

    /** A test's payment of an unpaid order: goods orders wait for shipment, vouchers get a code. */
    static void pay(Db db, String orderId) {
        JsonObject o = db.find("orders", "order_id", orderId);
        if (o == null || !s(o, "status").equals("11")) throw new IllegalStateException("no unpaid order " + orderId);
        boolean material = s(o, "type").equals("material");
        o.addProperty("status", material ? "20" : "10");
        o.addProperty("zhifu", "微信支付");
        o.addProperty("pay_time", Db.now());
        for (JsonObject og : db.where("orderGoods", "order_id", orderId)) {
            JsonObject g = db.find("goods", "goods_id", s(og, "goods_id"));
            g.addProperty("sales", String.valueOf(num(s(g, "sales")).longValue() + num(s(og, "quantity")).longValue()));
            if (!material) {
                JsonObject c = new JsonObject();
                c.addProperty("userId", s(o, "userId"));
                c.addProperty("order_id", orderId);
                c.addProperty("goods_id", s(g, "goods_id"));
                c.addProperty("code", String.format("%06d%06d", db.random.nextInt(1000000), db.random.nextInt(1000000)));
                db.insert("coupons", c);
            }
        }
        String uid = s(o, "userId");
        db.book(uid, "jifen", num(s(o, "order_amount")), "2", "消费赠送积分", s(o, "order_sn"));
        db.book(uid, "quan", BigDecimal.ONE, "2", "消费赠送抽奖券", s(o, "order_sn"));
    }

    static void checkPayPassword(JsonObject u, String password) {
        if (s(u, "payPassword").isEmpty()) throw new Fail("请先设置支付密码");
        if (!s(u, "payPassword").equals(password)) throw new Fail("支付密码错误");
    }

    /** One new unpaid order of the given spec lines (stock taken now, given back on cancel). */
    private static void add(Req r, JsonObject u, JsonObject g, JsonObject addr, List<JsonObject[]> lines, JsonArray created, List<String> sns) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", s(u, "userId"));
        o.addProperty("type", s(g, "type"));
        o.addProperty("status", "11");
        o.addProperty("osStatus", "1");
        o.addProperty("store_id", s(g, "store_id"));
        o.addProperty("cellphone", r.p("cellphone"));
        o.addProperty("add_time", Db.now());
        o.addProperty("evaluated", "0");
        o.addProperty("guajiang_status", "");
        o.addProperty("account_status", "0");
        o.addProperty("zhifu", "");
        if (addr != null) {
            JsonObject a = addressItem(r.db, addr);
            o.addProperty("consignee", s(a, "consignee"));
            o.addProperty("phone_mob", s(a, "phoneMob"));
            o.addProperty("region_name", s(a, "regionName"));
            o.addProperty("address", s(a, "address"));
        }
        r.db.insert("orders", o);
        String id = s(o, "order_id");
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject[] line : lines) {
            JsonObject sp = line[0];
            long qty = line[1].get("qty").getAsLong();
            sp.addProperty("stock", String.valueOf(num(s(sp, "stock")).longValue() - qty));
            JsonObject og = new JsonObject();
            og.addProperty("order_id", id);
            og.addProperty("goods_id", s(g, "goods_id"));
            og.addProperty("store_id", s(g, "store_id"));
            og.addProperty("specId", s(sp, "specId"));
            og.addProperty("goods_name", s(g, "goods_name"));
            og.addProperty("goods_image", s(g, "default_image"));
            og.addProperty("price", s(sp, "price"));
            og.addProperty("quantity", String.valueOf(qty));
            og.addProperty("spec_1", s(sp, "spec_1"));
            og.addProperty("spec_2", s(sp, "spec_2"));
            r.db.insert("orderGoods", og);
            amount = amount.add(num(s(sp, "price")).multiply(BigDecimal.valueOf(qty)));
        }
        BigDecimal fee = addr != null ? num(s(g, "yunfei")) : BigDecimal.ZERO;
        o.addProperty("goods_amount", money(amount));
        o.addProperty("shipping_fee", money(fee));
        o.addProperty("order_amount", money(amount.add(fee)));
        o.addProperty("order_sn", r.db.conf("snPrefix") + String.format("%08d", Long.parseLong(id)));
        JsonObject c = new JsonObject();
        c.addProperty("orderId", id);
        created.add(c);
        sns.add(s(o, "order_sn"));
    }

    /** An order of the user that userId names. */
    private static JsonObject order(Req r, String id) {
        JsonObject o = r.db.find("orders", "order_id", id);
        if (o == null || s(o, "deleted").equals("1") || !s(o, "userId").equals(s(r.user(), "userId"))) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    /** ConponEntity keys; coupon_id is the voucher goods' id (the app opens that goods with it). */
    private static JsonObject coupon(Db db, JsonObject c) {
        JsonObject o = Shop.goodsItem(db, db.find("goods", "goods_id", s(c, "goods_id")));
        o.addProperty("coupon_id", s(c, "goods_id"));
        o.addProperty("order_id", s(c, "order_id"));
        o.addProperty("code", s(c, "code"));
        o.addProperty("end_time", s(db.find("goods", "goods_id", s(c, "goods_id")), "end_time"));
        return o;
    }

    private static JsonObject address(Req r, String id) {
        JsonObject a = r.db.find("addresses", "addrId", id);
        if (a == null || !s(a, "userId").equals(s(r.user(), "userId"))) throw new Fail("收货地址不存在");
        return a;
    }

    private static void fill(Req r, JsonObject a, String addressKey) {
        String region = r.p("regionId");
        if (r.db.find("regions", "regionId", region) == null) throw new Fail("请选择所在地区");
        String phone = r.need("phoneMob", "手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
        a.addProperty("consignee", r.need("consignee", "收货人"));
        a.addProperty("address", r.need(addressKey, "详细地址"));
        a.addProperty("regionId", region);
        a.addProperty("zipcode", r.p("zipcode"));
        a.addProperty("phoneMob", phone);
        a.addProperty("phoneTel", r.p("phoneTel"));
    }

    /** MyAddress keys; regionName is the path from the province down. */
    static JsonObject addressItem(Db db, JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"addrId", "userId", "consignee", "phoneMob", "address", "zipcode", "state", "regionId"}) {
            o.addProperty(k, s(a, k));
        }
        StringBuilder name = new StringBuilder();
        for (JsonObject g = db.find("regions", "regionId", s(a, "regionId")); g != null && !s(g, "parentId").equals("0");
             g = db.find("regions", "regionId", s(g, "parentId"))) {
            name.insert(0, s(g, "regionName"));
        }
        o.addProperty("regionName", name.toString());
        return o;
    }
}
