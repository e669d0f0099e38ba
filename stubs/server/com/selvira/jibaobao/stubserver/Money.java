// Stand-in for the app's backend: balances, ledgers, bank cards, red packets and the lottery.
package com.selvira.jibaobao.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvira.jibaobao.stubserver.StubServer.Fail;
import com.selvira.jibaobao.stubserver.StubServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.selvira.jibaobao.stubserver.Accounts.PK;
import static com.selvira.jibaobao.stubserver.Accounts.YK;
import static com.selvira.jibaobao.stubserver.Accounts.enc;
import static com.selvira.jibaobao.stubserver.Db.money;
import static com.selvira.jibaobao.stubserver.Db.num;
import static com.selvira.jibaobao.stubserver.Db.s;

/**
 * Stand-in backend: balances and ledgers, bank cards, red packets and the lottery (MyFinances.*,
 * MyBanks.*, MyHongBaos.*, ChouJiangs.*, GuaJiangs.*).
 */
final class Money {
    /** Balance accounts by the numbers MyBanks.tixian (type) and MyHongBaos.send (yueType) use. */
    static final String[] BY_TYPE = {"yye", "shouyi", "chongzhi"};
    static final String[] NAMES = {"营业额", "收益", "充值余额"};

    static void register(StubServer s) {
        s.add("MyFinances.index", r -> {
            String uid = s(r.user(), "userId");
            Db db = r.db;
            JsonObject o = new JsonObject();
            o.addProperty("chongzhi_jine_index", money(db.balance(uid, "chongzhi")));
            o.addProperty("shouyi_yue", money(db.balance(uid, "shouyi")));
            o.addProperty("shouyi_yue_forPay_enable", money(db.balance(uid, "shouyi")));
            o.addProperty("shouyi_yue_ing", money(db.balance(uid, "jiangli")));
            o.addProperty("yye_yue", money(db.balance(uid, "yye")));
            o.addProperty("jifen", db.balance(uid, "jifen").toPlainString());
            o.addProperty("choujiang_yue_ing", money(db.balance(uid, "choujiang")));
            BigDecimal won = BigDecimal.ZERO, spent = BigDecimal.ZERO;
            for (JsonObject l : db.where("ledger", "userId", uid)) {
                if (s(l, "account").equals("choujiang") && num(s(l, "amount")).signum() > 0) won = won.add(num(s(l, "amount")));
            }
            for (JsonObject od : db.where("orders", "userId", uid)) {
                if (!s(od, "status").equals("0") && !s(od, "status").equals("11")) spent = spent.add(num(s(od, "order_amount")));
            }
            o.addProperty("choujiang_jine", money(won));
            o.addProperty("xiaofei_jine", money(spent));
            return enc(o.toString(), YK);
        });
        s.add("MyFinances.chongZhi", r -> details(r, "chongzhi", YK));
        s.add("MyFinances.shouYi", r -> details(r, "shouyi", PK));
        s.add("MyFinances.jiFen", r -> details(r, "jifen", PK));
        s.add("MyFinances.yingYeE", r -> details(r, "yye", YK));
        s.add("MyFinances.jiangLiShouYi", r -> details(r, "jiangli", YK));
        s.add("MyFinances.zhuanZhang", r -> {
            JsonObject u = r.user();
            Orders.checkPayPassword(u, r.des("password", YK));
            String uid = s(u, "userId");
            BigDecimal jine = amount(r.p("jine"));
            if (jine.compareTo(r.db.balance(uid, "jiangli")) > 0) throw new Fail("奖励余额不足");
            r.db.book(uid, "jiangli", jine.negate(), "4", "转出到收益", "");
            r.db.book(uid, "shouyi", jine, "4", "奖励转入", "");
            r.msg = "转账成功";
            return money(r.db.balance(uid, "jiangli"));
        });

        s.add("MyBanks.ChannelList", r -> r.db.rows("channels"));
        s.add("MyBanks.create", r -> {
            JsonObject u = r.user();
            Orders.checkPayPassword(u, r.des("password", YK));
            if (r.db.find("channels", "channelCode", r.p("bankCode")) == null) throw new Fail("请选择银行");
            String kahao = r.need("kahao", "银行卡号").replace(" ", "");
            if (!kahao.matches("\\d{12,19}")) throw new Fail("银行卡号格式不正确");
            if (r.db.find("banks", "kahao", kahao) != null) throw new Fail("该银行卡已绑定");
            if (!r.p("tel").matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            JsonObject b = new JsonObject();
            b.addProperty("userId", s(u, "userId"));
            b.addProperty("userName", r.need("userName", "持卡人姓名"));
            b.addProperty("shenfenzheng", r.need("shenfenzheng", "身份证号"));
            b.addProperty("bankCode", r.p("bankCode"));
            b.addProperty("kahao", kahao);
            b.addProperty("regionId", r.p("regionId"));
            b.addProperty("tel", r.p("tel"));
            b.addProperty("ifDefault", r.db.where("banks", "userId", s(u, "userId")).isEmpty() ? "1" : "0");
            b.addProperty("addTime", Db.now());
            b.addProperty("updateTime", Db.now());
            r.db.insert("banks", b);
            r.msg = "绑定成功";
            return null;
        });
        s.add("MyBanks.list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : r.db.where("banks", "userId", s(r.user(), "userId"))) {
                JsonObject o = b.deepCopy();
                String bank = s(r.db.find("channels", "channelCode", s(b, "bankCode")), "channelName");
                String region = Shop.regionName(r.db, s(b, "regionId"));
                o.addProperty("bankName", bank);
                o.addProperty("regionName", region);
                o.addProperty("kaihuhang", region + bank);
                o.addProperty("dropState", "0");
                o.addProperty("persistent", "true");
                o.addProperty("entityId", s(b, "id"));
                out.add(o);
            }
            return enc(out.toString(), YK);
        });
        s.add("MyBanks.saveDefault", r -> {
            JsonObject b = card(r);
            for (JsonObject x : r.db.where("banks", "userId", s(b, "userId"))) x.addProperty("ifDefault", x == b ? "1" : "0");
            r.msg = "设置默认银行卡成功";
            return null;
        });
        s.add("MyBanks.delete", r -> {
            JsonObject b = card(r);
            Orders.checkPayPassword(r.user(), r.des("password", YK));
            r.db.rows("banks").remove(b);
            List<JsonObject> left = r.db.where("banks", "userId", s(b, "userId"));
            if (s(b, "ifDefault").equals("1") && !left.isEmpty()) left.get(0).addProperty("ifDefault", "1");
            r.msg = "删除成功";
            return null;
        });
        s.add("MyBanks.tixian", r -> {
            JsonObject b = card(r);
            Orders.checkPayPassword(r.user(), r.des("password", YK));
            int type = (int) num(r.p("type")).longValue();
            if (type < 0 || type > 2) throw new Fail("提现类型不正确");
            String uid = s(b, "userId");
            BigDecimal jine = amount(r.p("jine"));
            if (jine.compareTo(r.db.balance(uid, BY_TYPE[type])) > 0) throw new Fail(NAMES[type] + "不足");
            BigDecimal today = BigDecimal.ZERO;
            long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
            for (JsonObject l : r.db.where("ledger", "userId", uid)) {
                if (s(l, "type").equals("3") && Long.parseLong(s(l, "create_time")) >= dayStart) today = today.subtract(num(s(l, "amount")));
            }
            BigDecimal limit = num(s(r.db.config.getAsJsonObject("properties"), "tixian"));
            if (today.add(jine).compareTo(limit) > 0) throw new Fail("超出今日提现限额￥" + money(limit));
            String tail = s(b, "kahao").substring(s(b, "kahao").length() - 4);
            r.db.book(uid, BY_TYPE[type], jine.negate(), "3", "提现到尾号" + tail + "的银行卡", "");
            r.msg = "提现申请已提交";
            return money(r.db.balance(uid, BY_TYPE[type]));
        });

        s.add("MyHongBaos.send", r -> {
            JsonObject u = r.user();
            String uid = s(u, "userId");
            BigDecimal jine = amount(r.p("jine"));
            int num = (int) num(r.p("num")).longValue();
            if (num < 1 || num > 100) throw new Fail("红包个数为1到100个");
            if (jine.compareTo(BigDecimal.valueOf(num, 2)) < 0) throw new Fail("每个红包至少0.01元");
            boolean random = r.p("type").equals("1");
            if (!random && !r.p("type").equals("2")) throw new Fail("红包类型不正确");
            String account = r.p("yueType").equals("2") ? "chongzhi" : r.p("yueType").equals("1") ? "shouyi" : null;
            if (account == null) throw new Fail("请选择支付方式");
            if (jine.compareTo(r.db.balance(uid, account)) > 0) throw new Fail("余额不足");
            JsonObject h = new JsonObject();
            h.addProperty("user_id", uid);
            h.addProperty("type", random ? "1" : "2");
            h.addProperty("jine", money(jine));
            h.addProperty("num", String.valueOf(num));
            h.addProperty("account", account);
            h.addProperty("descr", r.p("desc").isEmpty() ? "恭喜发财，大吉大利" : r.p("desc"));
            h.addProperty("status", "0");
            h.addProperty("create_time", Db.now());
            h.addProperty("update_time", Db.now());
            r.db.insert("hongbaos", h);
            r.db.book(uid, account, jine.negate(), "6", "发红包", "");
            long cents = jine.movePointRight(2).longValue();
            for (int i = num; i > 0; i--) {
                long share = i == 1 ? cents : random ? 1 + (long) (r.db.random.nextDouble() * (2 * cents / i - 1)) : cents / i;
                share = Math.max(1, Math.min(share, cents - (i - 1)));
                cents -= share;
                JsonObject d = new JsonObject();
                d.addProperty("hongbao_id", s(h, "hongbao_id"));
                d.addProperty("send_user_id", uid);
                d.addProperty("receive_user_id", "");
                d.addProperty("jine", money(BigDecimal.valueOf(share, 2)));
                d.addProperty("status", "0");
                d.addProperty("remark", s(h, "descr"));
                d.addProperty("create_time", Db.now());
                d.addProperty("update_time", Db.now());
                r.db.insert("hongbaoDetails", d);
            }
            r.msg = "红包发送成功";
            return s(h, "hongbao_id");
        });
        s.add("MyHongBaos.cancel", r -> {
            JsonObject h = r.db.find("hongbaos", "hongbao_id", r.p("redId"));
            if (h == null || !s(h, "user_id").equals(s(r.user(), "userId"))) throw new Fail("红包不存在");
            BigDecimal back = BigDecimal.ZERO;
            for (JsonObject d : r.db.where("hongbaoDetails", "hongbao_id", s(h, "hongbao_id"))) {
                if (!s(d, "status").equals("0")) continue;
                back = back.add(num(s(d, "jine")));
                d.addProperty("status", "2");
                d.addProperty("update_time", Db.now());
            }
            if (back.signum() == 0) throw new Fail("红包已领完或已退回");
            r.db.book(s(h, "user_id"), s(h, "account"), back, "6", "红包退回", "");
            h.addProperty("status", "2");
            h.addProperty("update_time", Db.now());
            r.msg = "未领取的红包已退回";
            return money(back);
        });
        s.add("MyHongBaos.detail", r -> {
            JsonObject h = r.db.find("hongbaos", "hongbao_id", r.p("hongbaoId"));
            if (h == null) throw new Fail("红包不存在");
            JsonObject o = sent(r.db, h);
            JsonArray details = new JsonArray();
            for (JsonObject d : r.db.where("hongbaoDetails", "hongbao_id", s(h, "hongbao_id"))) {
                JsonObject x = d.deepCopy();
                JsonObject who = r.db.find("users", "userId", s(d, "receive_user_id"));
                x.addProperty("receive_nick_name", name(who));
                x.addProperty("portrait", s(who, "portrait"));
                x.addProperty("status_text", new String[]{"未领取", "已领取", "已退回"}[Integer.parseInt(s(d, "status"))]);
                details.add(x);
            }
            o.add("details", details);
            return o;
        });
        s.add("MyHongBaos.sendHongbaoList", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject h : r.db.where("hongbaos", "user_id", s(r.user(), "userId"))) {
                out.add(0, sent(r.db, h));
                sum = sum.add(num(s(h, "jine")));
            }
            return packets(r, out, sum);
        });
        s.add("MyHongBaos.receiveHongbaoList", r -> {
            List<JsonObject> out = new ArrayList<JsonObject>();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject d : r.db.where("hongbaoDetails", "receive_user_id", s(r.user(), "userId"))) {
                JsonObject x = d.deepCopy();
                JsonObject from = r.db.find("users", "userId", s(d, "send_user_id"));
                x.addProperty("send_nick_name", name(from));
                x.addProperty("portrait", s(from, "portrait"));
                out.add(0, x);
                sum = sum.add(num(s(d, "jine")));
            }
            return packets(r, out, sum);
        });

        s.add("ChouJiangs.index", r -> {
            JsonObject u = r.db.find("users", "userId", r.p("userId"));
            String uid = s(u, "userId");
            JsonObject o = new JsonObject();
            o.addProperty("userId", uid);
            o.addProperty("nickName", u == null ? "" : name(u));
            o.addProperty("shouYi", money(r.db.balance(uid, "choujiang")));
            o.addProperty("jiFen", r.db.balance(uid, "jifen").toPlainString());
            o.addProperty("keYongChouJiangQuan", r.db.balance(uid, "quan").toPlainString());
            List<JsonObject> wins = new ArrayList<JsonObject>();
            for (JsonObject l : r.db.rows("lottery")) if (num(s(l, "jine")).signum() > 0 && !s(l, "poolType").equals("1")) wins.add(l);
            JsonArray latest = new JsonArray(), top = new JsonArray();
            for (int i = wins.size() - 1; i >= 0 && latest.size() < 10; i--) latest.add(win(r.db, wins.get(i)));
            wins.sort(Comparator.comparing((JsonObject l) -> num(s(l, "jine"))).reversed());
            for (int i = 0; i < wins.size() && top.size() < 10; i++) top.add(win(r.db, wins.get(i)));
            o.add("zhongJiangTop", top);
            o.add("zhongJiangBoBao", latest);
            return o;
        });
        s.add("ChouJiangs.start", r -> {
            String uid = s(r.user(), "userId");
            if (r.db.balance(uid, "quan").signum() <= 0) throw new Fail("亲，您的抽奖权已用完！");
            String pool = r.p("type").equals("1") ? "1" : "0";
            List<JsonObject> prizes = r.db.where("prizes", "poolType", pool);
            long total = 0;
            for (JsonObject p : prizes) total += num(s(p, "weight")).longValue();
            long pick = (long) (r.db.random.nextDouble() * total);
            JsonObject prize = prizes.get(prizes.size() - 1);
            for (JsonObject p : prizes) {
                pick -= num(s(p, "weight")).longValue();
                if (pick < 0) {
                    prize = p;
                    break;
                }
            }
            r.db.book(uid, "quan", BigDecimal.ONE.negate(), "7", "抽奖", "");
            BigDecimal jine = num(s(prize, "jine"));
            record(r.db, uid, jine, pool);
            if (jine.signum() > 0) r.db.book(uid, pool.equals("1") ? "jifen" : "choujiang", jine, "7", "抽奖中奖：" + s(prize, "name"), "");
            r.msg = jine.signum() > 0 ? "恭喜您抽中" + s(prize, "name") : "谢谢参与";
            JsonArray codes = new JsonArray();
            codes.add(prize.get("code").getAsInt());
            return codes;
        });
        s.add("ChouJiangs.query", r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mine = r.db.where("lottery", "userId", s(r.user(), "userId"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject o = new JsonObject();
                o.addProperty("jine", s(mine.get(i), "jine"));
                o.addProperty("poolType", s(mine.get(i), "poolType"));
                o.addProperty("choujiangDate", s(mine.get(i), "create_time"));
                out.add(o);
            }
            return out;
        });
        s.add("GuaJiangs.guajiangShare", r -> {
            JsonObject o = r.db.find("orders", "order_id", r.p("orderId"));
            if (o == null || !s(o, "userId").equals(s(r.user(), "userId"))) throw new Fail("订单不存在");
            if (!s(o, "guajiang_status").equals("1")) throw new Fail(s(o, "guajiang_status").equals("2") ? "您已经分享过了" : "请先刮奖");
            o.addProperty("guajiang_status", "2");
            BigDecimal bonus = num(r.db.conf("shareJifen"));
            r.db.book(s(o, "userId"), "jifen", bonus, "8", "刮奖分享奖励", s(o, "order_sn"));
            r.msg = "分享成功，获得" + bonus.toPlainString() + "积分";
            return null;
        });
    }

    /** The scratch card of a completed order: pays order amount x the goods' lottery rate, once. */
    static BigDecimal scratch(Db db, JsonObject order) {
        BigDecimal rate = BigDecimal.ZERO;
        for (JsonObject og : db.where("orderGoods", "order_id", s(order, "order_id"))) {
            rate = num(s(db.find("goods", "goods_id", s(og, "goods_id")), "choujiang_bili"));
        }
        BigDecimal jine = num(s(order, "order_amount")).multiply(rate).setScale(2, RoundingMode.HALF_UP);
        order.addProperty("guajiang_status", "1");
        record(db, s(order, "userId"), jine, "0");
        if (jine.signum() > 0) db.book(s(order, "userId"), "choujiang", jine, "8", "刮奖", s(order, "order_sn"));
        return jine;
    }

    /** Claims one share of a red packet for a user (the packet's shared web page). */
    static String claim(Db db, String hongbaoId, String userId) {
        JsonObject h = db.find("hongbaos", "hongbao_id", hongbaoId);
        JsonObject u = db.find("users", "userId", userId);
        if (h == null) return "红包不存在";
        if (u == null) return "请先登录后领取红包";
        if (s(h, "user_id").equals(userId)) return "不能领取自己发的红包";
        JsonObject free = null;
        for (JsonObject d : db.where("hongbaoDetails", "hongbao_id", hongbaoId)) {
            if (s(d, "receive_user_id").equals(userId)) return "您已经领过这个红包了";
            if (free == null && s(d, "status").equals("0")) free = d;
        }
        if (free == null) return "红包已领完";
        free.addProperty("receive_user_id", userId);
        free.addProperty("status", "1");
        free.addProperty("update_time", Db.now());
        db.book(userId, "shouyi", num(s(free, "jine")), "6", "领取红包", "");
        boolean left = false;
        for (JsonObject d : db.where("hongbaoDetails", "hongbao_id", hongbaoId)) left |= s(d, "status").equals("0");
        if (!left) h.addProperty("status", "1");
        return "领取成功：" + s(free, "jine") + "元";
    }

    private static void record(Db db, String uid, BigDecimal jine, String pool) {
        JsonObject l = new JsonObject();
        l.addProperty("userId", uid);
        l.addProperty("jine", pool.equals("1") ? jine.toPlainString() : money(jine));
        l.addProperty("poolType", pool);
        l.addProperty("create_time", Db.now());
        db.insert("lottery", l);
    }

    private static JsonObject win(Db db, JsonObject l) {
        JsonObject o = new JsonObject();
        o.addProperty("jine", s(l, "jine"));
        o.addProperty("choujiangDate", Db.text(s(l, "create_time")));
        o.addProperty("userName", name(db.find("users", "userId", s(l, "userId"))));
        return o;
    }

    /** RedPacket.data / hongbao_detail_entity keys of a sent red packet. */
    private static JsonObject sent(Db db, JsonObject h) {
        JsonObject o = h.deepCopy();
        BigDecimal got = BigDecimal.ZERO;
        int count = 0;
        for (JsonObject d : db.where("hongbaoDetails", "hongbao_id", s(h, "hongbao_id"))) {
            if (s(d, "status").equals("1")) {
                got = got.add(num(s(d, "jine")));
                count++;
            }
        }
        boolean fromCharge = s(h, "account").equals("chongzhi");
        o.addProperty("chongzhi_yue", fromCharge ? s(h, "jine") : "0.00");
        o.addProperty("shouyi_yue", fromCharge ? "0.00" : s(h, "jine"));
        o.addProperty("bjine", money(got));
        o.addProperty("bcount", String.valueOf(count));
        o.addProperty("type_text", s(h, "type").equals("1") ? "拼手气红包" : "普通红包");
        o.addProperty("status_text", new String[]{"未领完", "已领完", "已退回"}[Integer.parseInt(s(h, "status"))]);
        return o;
    }

    private static JsonObject packets(Req r, List<JsonObject> rows, BigDecimal sum) {
        JsonObject o = Accounts.page(r, rows);
        for (String k : new String[]{"page", "pageSize", "totalCount", "totalPage"}) o.addProperty(k, s(o, k));
        o.addProperty("sumJine", money(sum));
        return o;
    }

    /** One page of an account's ledger, DES-encoded; params type "income"/"pay" pick a side. */
    private static Object details(Req r, String account, String key) {
        String uid = s(r.user(), "userId");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject l : r.db.where("ledger", "userId", uid)) {
            int sign = num(s(l, "amount")).signum();
            if (!s(l, "account").equals(account) || r.p("type").equals("income") && sign < 0 || r.p("type").equals("pay") && sign > 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty(account.equals("jifen") ? "jifen" : "jine", s(l, "amount"));
            for (String k : new String[]{"beizhu", "type", "order_sn", "create_time"}) o.addProperty(k, s(l, k));
            out.add(0, o);
        }
        return enc(Accounts.page(r, out).toString(), key);
    }

    private static JsonObject card(Req r) {
        JsonObject b = r.db.find("banks", "id", r.p("bankId"));
        if (b == null || !s(b, "userId").equals(s(r.user(), "userId"))) throw new Fail("银行卡不存在");
        return b;
    }

    private static BigDecimal amount(String text) {
        BigDecimal v = num(text);
        if (v.signum() <= 0 || v.scale() > 2) throw new Fail("请输入正确的金额");
        return v;
    }

    static String name(JsonObject u) {
        return !s(u, "nickName").isEmpty() ? s(u, "nickName") : s(u, "userName");
    }
}
