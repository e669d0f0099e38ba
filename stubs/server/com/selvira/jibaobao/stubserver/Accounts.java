// Stand-in for the app's backend: accounts, codes and user info.
package com.selvira.jibaobao.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvira.jibaobao.stubserver.StubServer.Fail;
import com.selvira.jibaobao.stubserver.StubServer.Req;
import com.selvira.jibaobao.util.DESUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Stand-in backend: accounts, codes and user info (MyAccounts.*, Sends.*, MyUserInfos.*). */
final class Accounts {
    static final String YK = "YOUR_DES_KEY", PK = "DES_KEY_PLACEHOLDER";

    static void register(StubServer s) {
        s.add("MyAccounts.login", r -> {
            String name = r.need("username", "用户名");
            JsonObject u = r.db.find("users", "userName", name);
            if (u == null) u = r.db.find("users", "phoneMob", name);
            if (u == null || Db.s(u, "password").isEmpty() || !Db.s(u, "password").equals(r.p("password"))) {
                throw new Fail("用户名或密码错误");
            }
            r.msg = "登录成功";
            return enc(signIn(u), YK);
        });
        s.add("MyAccounts.registry", r -> {
            String phone = r.need("mobile_phone", "手机号");
            if (r.db.find("users", "phoneMob", phone) != null || r.db.find("users", "userName", phone) != null) {
                throw new Fail("该手机号已注册");
            }
            checkCode(r.db, phone, r.p("yanzhengma"));
            String pw = newPassword(r.p("password"), r.p("password1"));
            JsonObject u = newUser(r.db, phone);
            u.addProperty("password", pw);
            r.db.codes.remove(phone);
            r.msg = "注册成功";
            return enc(signIn(u), PK);
        });
        s.add("MyAccounts.fastLogin", r -> {
            String phone = r.need("mobilePhone", "手机号");
            checkCode(r.db, phone, r.p("yanZhengMa"));
            r.db.codes.remove(phone);
            r.msg = "登录成功";
            return enc(signIn(byPhone(r.db, phone)), YK);
        });
        s.add("MyAccounts.findPassword", r -> {
            JsonObject u = r.db.find("users", "userName", r.p("userName"));
            if (u == null) throw new Fail("用户不存在");
            String phone = r.p("phoneMob").isEmpty() ? Db.s(u, "phoneMob") : r.p("phoneMob");
            if (!phone.equals(Db.s(u, "phoneMob"))) throw new Fail("手机号与账户不符");
            checkCode(r.db, phone, r.p("phone_codes"));
            u.addProperty("password", newPassword(r.p("password"), r.p("password1")));
            r.db.codes.remove(phone);
            r.msg = "密码重置成功";
            return null;
        });
        s.add("MyAccounts.findByUserName", r -> {
            JsonObject u = r.db.find("users", "userName", r.need("userName", "用户名"));
            if (u == null) throw new Fail("用户不存在");
            JsonObject o = new JsonObject();
            for (String k : new String[]{"userId", "userName", "nickName", "phoneMob", "email"}) {
                String v = Db.s(u, k);
                if (v.isEmpty()) o.add(k, null);
                else o.addProperty(k, v);
            }
            r.msg = "查询成功";
            return enc(o.toString(), YK);
        });
        s.add("MyAccounts.checkCode", r -> {
            checkCode(r.db, r.des("phoneMob", YK), r.des("phone_codes", YK));
            r.msg = "验证成功";
            return null;
        });
        s.add("MyAccounts.setPassword2", r -> {
            r.user().addProperty("payPassword", newPassword(r.des("new_password", PK), r.des("conform_password", PK)));
            r.msg = "支付密码设置成功";
            return null;
        });
        s.add("MyAccounts.qqLogin", r -> thirdParty(r, "qqOpenId", true));
        s.add("MyAccounts.weixinLogin", r -> thirdParty(r, "wxOpenId", false));
        s.add("MyAccounts.Friends", r -> {
            String me = r.user().get("userId").getAsString();
            List<JsonObject> out = new ArrayList<JsonObject>();
            for (JsonObject f : r.db.where("users", "inviterId", me)) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", Db.s(f, "userId"));
                o.addProperty("user_name", Db.s(f, "nickName").isEmpty() ? Db.s(f, "userName") : Db.s(f, "nickName"));
                o.addProperty("email", Db.s(f, "email"));
                o.addProperty("reg_time", Db.s(f, "regTime"));
                o.addProperty("last_login", Db.s(f, "lastLogin"));
                o.addProperty("logins", Db.s(f, "logins"));
                o.addProperty("shop_name", Db.s(f, "shopName"));
                out.add(o);
            }
            return page(r, out);
        });

        s.add("Sends.sms", r -> {
            String phone = r.need("mobile_phone", "手机号");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            boolean registry = r.p("type").equals("registry");
            if (registry && r.db.find("users", "phoneMob", phone) != null) throw new Fail("该手机号已注册");
            String code = makeCode(r.db, phone);
            r.msg = "验证码已发送";
            return registry ? enc(code, PK) : null;
        });
        s.add("Sends.email", r -> {
            String address = r.need("address", "邮箱");
            if (r.db.find("users", "email", address) == null) throw new Fail("该邮箱未绑定账户");
            makeCode(r.db, address);
            r.msg = "邮件已发送，请查收";
            return null;
        });

        s.add("MyUserInfos.index", r -> enc(info(r.db, r.user()).toString(), YK));
        s.add("MyUserInfos.bindMobilePhone", r -> {
            JsonObject u = r.user();
            String phone = r.des("mobilePhone", YK);
            JsonObject other = r.db.find("users", "phoneMob", phone);
            if (other != null && other != u) throw new Fail("该手机号已绑定其他账户");
            checkCode(r.db, phone, r.des("yanzhengma", YK));
            r.db.codes.remove(phone);
            u.addProperty("phoneMob", phone);
            u.addProperty("phoneMobBindStatus", "1");
            r.msg = "绑定成功";
            return null;
        });
        s.add("MyUserInfos.updateGender", r -> {
            String g = r.p("gender");
            if (!g.matches("[012]")) throw new Fail("性别不正确");
            r.user().addProperty("gender", g);
            r.msg = "修改成功";
            return null;
        });
        s.add("MyUserInfos.updateNickName", r -> {
            String nick = r.need("nickName", "昵称");
            if (nick.length() > 20) throw new Fail("昵称不能超过20个字");
            r.user().addProperty("nickName", nick);
            r.msg = "修改成功";
            return null;
        });
        s.add("MyUserInfos.updatePassword", r -> {
            JsonObject u = r.user();
            if (!Db.s(u, "password").equals(r.des("oldPassword", PK))) throw new Fail("原密码错误");
            u.addProperty("password", newPassword(r.des("password", PK), r.des("password1", PK)));
            r.msg = "密码修改成功";
            return null;
        });
        s.add("MyUserInfos.updatePassword2", r -> {
            r.user().addProperty("payPassword", newPassword(r.des("new_password2", PK), r.des("conform_password2", PK)));
            r.msg = "支付密码修改成功";
            return null;
        });
        s.add("MyUserInfos.updatePortrait", r -> {
            JsonObject u = r.user();
            if (r.files.isEmpty()) throw new Fail("请选择头像");
            String name = "portrait" + Db.s(u, "userId") + "_" + r.db.uploads.size() + ".png";
            r.db.uploads.put(name, r.files.values().iterator().next());
            u.addProperty("portrait", r.db.base + "/upload/" + name);
            r.msg = "头像上传成功";
            return Db.s(u, "portrait");
        });
    }

    /** The user info that MyUserInfos.index hands out (MyUserInfo keys; passwords only masked). */
    static JsonObject info(Db db, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"userId", "userName", "nickName", "portrait", "gender", "phoneMob",
                "phoneMobBindStatus", "memberType"}) {
            o.addProperty(k, Db.s(u, k));
        }
        String id = Db.s(u, "userId");
        o.addProperty("bankCount", String.valueOf(db.where("banks", "userId", id).size()));
        o.addProperty("couponCount", String.valueOf(db.where("coupons", "userId", id).size()));
        o.addProperty("collectCount", String.valueOf(db.where("collects", "userId", id).size()));
        o.addProperty("password", Db.s(u, "password").isEmpty() ? "" : "******");
        o.addProperty("password2", Db.s(u, "payPassword").isEmpty() ? "" : "******");
        return o;
    }

    private static Object thirdParty(Req r, String field, boolean urlEncodeNick) throws Exception {
        String openId = r.need("openId", "openId");
        JsonObject u = r.db.find("users", field, openId);
        if (u == null) {
            u = newUser(r.db, field.substring(0, 2) + openId);
            u.addProperty(field, openId);
            u.addProperty("nickName", r.p("nickName"));
            u.addProperty("phoneMobBindStatus", "0");
        }
        JsonObject o = new JsonObject();
        o.addProperty("authUserId", DESUtil.encode(signIn(u), YK));
        o.addProperty("nickName", urlEncodeNick ? URLEncoder.encode(Db.s(u, "nickName"), "utf-8") : Db.s(u, "nickName"));
        r.msg = "登录成功";
        return o;
    }

    static JsonObject byPhone(Db db, String phone) {
        JsonObject u = db.find("users", "phoneMob", phone);
        return u != null ? u : newUser(db, phone);
    }

    static JsonObject newUser(Db db, String name) {
        JsonObject u = new JsonObject();
        u.addProperty("userName", name);
        boolean phone = name.matches("1\\d{10}");
        u.addProperty("phoneMob", phone ? name : "");
        u.addProperty("phoneMobBindStatus", phone ? "1" : "0");
        u.addProperty("nickName", "");
        u.addProperty("gender", "0");
        u.addProperty("memberType", "0");
        u.addProperty("regTime", Db.now());
        u.addProperty("logins", "0");
        db.insert("users", u);
        db.book(Db.s(u, "userId"), "quan", Db.num(db.conf("newUserQuan")), "8", "注册赠送抽奖券", "");
        return u;
    }

    private static String signIn(JsonObject u) {
        u.addProperty("lastLogin", Db.now());
        u.addProperty("logins", String.valueOf(Db.num(Db.s(u, "logins")).intValue() + 1));
        return Db.s(u, "userId");
    }

    private static String newPassword(String pw, String again) {
        if (pw.length() < 6) throw new Fail("密码至少6位");
        if (!pw.equals(again)) throw new Fail("两次输入的密码不一致");
        return pw;
    }

    static String makeCode(Db db, String target) {
        String code = String.format("%06d", db.random.nextInt(1000000));
        db.codes.put(target, code);
        return code;
    }

    static void checkCode(Db db, String target, String code) {
        if (code.isEmpty() || !code.equals(db.codes.get(target))) throw new Fail("验证码错误");
    }

    static String enc(String plain, String key) {
        try {
            return DESUtil.encode(plain, key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page of rows (params page and pageSize) as the paged object the app reads. */
    static JsonObject page(Req r, List<JsonObject> rows) {
        int size = Math.max(1, (int) Db.num(r.p("pageSize").isEmpty() ? "10" : r.p("pageSize")).longValue());
        int page = r.page();
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) data.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("pageSize", size);
        o.addProperty("totalCount", rows.size());
        o.addProperty("totalPage", (rows.size() + size - 1) / size);
        o.add("data", data);
        return o;
    }
}
