// Stand-in for the app's backend: the plain web pages the app opens.
package com.selvira.jibaobao.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

import static com.selvira.jibaobao.stubserver.Db.s;

/**
 * Stand-in backend: the plain web pages the app opens in its WebViews (help, about, notice,
 * lottery rules, scratch card, pay page) and the shared red packet and invitation links.
 */
final class Pages {
    static String page(StubServer srv, String path, Map<String, String> q) {
        Db db = srv.db;
        JsonObject fixed = db.config.getAsJsonObject("pages").getAsJsonObject(path);
        if (fixed != null) return html(s(fixed, "title"), s(fixed, "body"), "");
        if (path.equals(db.conf("payment_url"))) return pay(db, q);
        if (path.equals("/Jbbs/guajiang") || path.equals("/Jbbs/guajiangSelect")) return scratch(db, q, path.endsWith("Select"));
        if (path.equals("/HongBaos/lingQu")) {
            String userId = q.containsKey("userId") ? q.get("userId") : String.valueOf(q.get("u_id"));
            return html("领红包", Money.claim(db, String.valueOf(q.get("hongbaoId")), userId), "");
        }
        if (path.equals("/members/login")) {
            JsonObject inviter = db.find("users", "userId", String.valueOf(q.get("u_id")));
            return html("注册集宝宝", (inviter == null ? "" : Money.name(inviter) + " 邀请您注册。") + "请在集宝宝客户端用手机号注册。", "");
        }
        return null;
    }

    /**
     * The pay page stands for the payment provider: it never pays. An unpaid order gets WeChat pay
     * parameters (the WeChat stand-in then leaves it unpaid) or, without a pay channel, "unpaid".
     */
    private static String pay(Db db, Map<String, String> q) {
        JsonObject reply = new JsonObject();
        String sns = String.valueOf(q.get("orderSns"));
        boolean paid = !sns.isEmpty();
        for (String sn : sns.split(",")) {
            JsonObject o = db.find("orders", "order_sn", sn);
            paid &= o != null && !s(o, "status").equals("11") && !s(o, "status").equals("0");
        }
        if (paid) {
            reply.addProperty("result_code", 200);
            reply.addProperty("msg", "支付成功");
        } else if ("4".equals(q.get("payChannelId"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", db.conf("wxAppId"));
            wx.addProperty("partnerid", db.conf("wxPartnerId"));
            wx.addProperty("prepayid", "wx" + sns.replace(",", ""));
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Long.toHexString(db.random.nextLong()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()).toUpperCase());
            reply.addProperty("result_code", 200);
            reply.addProperty("msg", "请在微信中完成支付");
            reply.addProperty("data", wx.toString());
        } else {
            reply.addProperty("result_code", 500);
            reply.addProperty("msg", "订单未支付");
        }
        String js = "window.selviraPay && selviraPay.payResult(" + StubServer.GSON.toJson(reply.toString()) + ");";
        return html("支付", s(reply, "msg"), js);
    }

    /** The scratch card of a completed order (guajiangSelect only shows it, guajiang scratches). */
    private static String scratch(Db db, Map<String, String> q, boolean select) {
        JsonObject o = db.find("orders", "order_id", String.valueOf(q.get("orderId")));
        if (o == null || !s(o, "userId").equals(q.get("userId")) || !s(o, "status").equals("40")) {
            return html("刮奖", "订单不存在或尚未完成", "op({op_type:'guajiangNo',result:'0',msg:'订单不存在或尚未完成'});");
        }
        String state = s(o, "guajiang_status");
        if (state.equals("0") && select) {
            return html("刮奖", "订单 " + s(o, "order_sn") + " 有一次刮奖机会", "");
        }
        if (state.equals("0")) {
            String jine = Db.money(Money.scratch(db, o));
            return html("刮奖", "恭喜您刮中 " + jine + " 元，分享给好友还可获得积分",
                    "op({op_type:'guajiangYes',result:'1',msg:'恭喜您刮中" + jine + "元'});");
        }
        return html("刮奖", "该订单已刮奖", "");
    }

    private static String html(String title, String body, String js) {
        String call = js.isEmpty() ? "" : "<script>function op(o){window.MyJsInterface&&MyJsInterface.op(JSON.stringify(o));}"
                + js + "</script>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p>" + call + "</body></html>";
    }
}
