// Stand-in for the app's backend: its in-memory state, seeded from stubs/server/seed.json.
package com.selvira.jibaobao.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * In-memory state of the stand-in backend: one list of JSON rows per table, read from
 * stubs/server/seed.json, plus the SMS/e-mail codes made while it runs and the uploaded files.
 * Balances are never stored: they are the sums of the ledger rows of each account.
 */
public final class Db {
    /** Id field of each table (numeric ids, new rows get max + 1). */
    static final Map<String, String> ID = new HashMap<String, String>();

    static {
        String[] pairs = {"users", "userId", "stores", "store_id", "goods", "goods_id", "specs", "specId",
                "orders", "order_id", "orderGoods", "rec_id", "addresses", "addrId", "banks", "id",
                "comments", "id", "collects", "id", "coupons", "id", "hongbaos", "hongbao_id",
                "hongbaoDetails", "detail_id", "ledger", "id", "lottery", "id", "photos", "id", "ads", "id"};
        for (int i = 0; i < pairs.length; i += 2) ID.put(pairs[i], pairs[i + 1]);
    }

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<String, List<JsonObject>>();
    final JsonObject config;
    /** Latest code made for each phone number or e-mail address. */
    final Map<String, String> codes = new HashMap<String, String>();
    /** Uploaded files by name, served under /upload/. */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    final Random random;
    final String base;

    Db(String seedPath, String base) throws IOException {
        this.base = base;
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        JsonObject seed = (JsonObject) localize(JsonParser.parseString(text));
        config = seed.getAsJsonObject("config");
        random = new Random(config.get("randomSeed").getAsLong());
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
    }

    /** Image paths in the seed ("/img/...") become URLs of this server. */
    private JsonElement localize(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/img/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(localize(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), localize(x.getValue()));
            return o;
        }
        return e;
    }

    public List<JsonObject> rows(String table) {
        List<JsonObject> rows = tables.get(table);
        if (rows == null) tables.put(table, rows = new ArrayList<JsonObject>());
        return rows;
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonObject r : rows(table)) if (s(r, field).equals(value)) return r;
        return null;
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : rows(table)) if (s(r, field).equals(value)) out.add(r);
        return out;
    }

    /** Adds a row, giving it the next id of its table. */
    JsonObject insert(String table, JsonObject row) {
        String idField = ID.get(table);
        long max = 0;
        for (JsonObject r : rows(table)) max = Math.max(max, Long.parseLong(s(r, idField)));
        row.addProperty(idField, String.valueOf(max + 1));
        rows(table).add(row);
        return row;
    }

    public static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Times are kept as epoch milliseconds in text, as the app parses them. */
    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    static String text(String ms) {
        return ms.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(ms)));
    }

    String conf(String key) {
        return s(config, key);
    }

    /** Balance of one account (chongzhi, shouyi, jiangli, yye, jifen, choujiang, quan) of a user. */
    public BigDecimal balance(String userId, String account) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject r : rows("ledger")) {
            if (s(r, "userId").equals(userId) && s(r, "account").equals(account)) sum = sum.add(num(s(r, "amount")));
        }
        return sum;
    }

    /** Books an amount (negative for a payment) on an account; type is a code of SERVER.md. */
    JsonObject book(String userId, String account, BigDecimal amount, String type, String title, String orderSn) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("account", account);
        r.addProperty("amount", account.equals("jifen") || account.equals("quan")
                ? amount.setScale(0, RoundingMode.DOWN).toPlainString() : money(amount));
        r.addProperty("type", type);
        r.addProperty("beizhu", title);
        r.addProperty("order_sn", orderSn);
        r.addProperty("create_time", now());
        return insert("ledger", r);
    }
}
