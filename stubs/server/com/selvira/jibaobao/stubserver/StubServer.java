/*
 * STAND-IN for the app's backend, which can't be had. It is not the real service: a small
 * working replacement written from the app's callers, for tests and for the start command.
 * It answers every RPC URL the app names (any host; paths ending in /call) on a free loopback
 * port, keeps its data in memory (seeded from stubs/server/seed.json), and serves the plain web
 * pages the app opens. Payments: the pay page and the WeChat parameters it hands out stand for
 * a payment provider and leave every order unpaid; only a test's own markPaid(orderId) pays one.
 */
package com.selvira.jibaobao.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvira.jibaobao.util.DESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer implements HttpHandler {
    static final String SEED = "stubs/server/seed.json";
    static final Gson GSON = new Gson();

    /** One remote method: returns the reply's data (null for none), or throws Fail. */
    interface Method {
        Object call(Req r) throws Exception;
    }

    /** A refused request: result_code 500 with a Chinese message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg);
        }
    }

    /** One call: its parameters, the uploaded files, the state, and the message to answer with. */
    static final class Req {
        final JsonObject p;
        final Map<String, byte[]> files;
        final Db db;
        String msg = "操作成功";

        Req(JsonObject p, Map<String, byte[]> files, Db db) {
            this.p = p;
            this.files = files;
            this.db = db;
        }

        String p(String k) {
            return Db.s(p, k).trim();
        }

        String need(String k, String what) {
            String v = p(k);
            if (v.isEmpty() || v.equals("null")) throw new Fail("请输入" + what);
            return v;
        }

        /** A parameter the app DES-encodes with the given key. */
        String des(String k, String key) {
            try {
                return DESUtil.decode(p(k), key);
            } catch (Exception e) {
                throw new Fail("参数错误");
            }
        }

        JsonObject user() {
            JsonObject u = db.find("users", "userId", p("userId"));
            if (u == null) throw new Fail("请先登录");
            return u;
        }

        int page() {
            return Math.max(1, (int) Db.num(p("page")).longValue());
        }
    }

    final Map<String, Method> methods = new LinkedHashMap<String, Method>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    public final Db db;
    public final String base;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        db = new Db(SEED, base);
        Accounts.register(this);
        Shop.register(this);
        Orders.register(this);
        Money.register(this);
        http.createContext("/", this);
        http.setExecutor(pool);
    }

    /** Starts on a free loopback port and points the app at it (System property jbb.server). */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.http.start();
        System.setProperty("jbb.server", s.base);
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (base.equals(System.getProperty("jbb.server"))) System.clearProperty("jbb.server");
    }

    /** The latest SMS or e-mail code made for a phone number or address, or null. */
    public String lastCode(String target) {
        synchronized (db) {
            return db.codes.get(target);
        }
    }

    /** A test's own payment of an unpaid order (the only way an order gets paid). */
    public void markPaid(String orderId) {
        synchronized (db) {
            Orders.pay(db, orderId);
        }
    }

    void add(String name, Method m) {
        methods.put(name, m);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.endsWith("/call")) {
                send(ex, 200, "application/json; charset=utf-8", rpc(ex, body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") || path.startsWith("/upload/")) {
                byte[] up;
                synchronized (db) {
                    up = db.uploads.get(path.substring(path.lastIndexOf('/') + 1));
                }
                send(ex, 200, up != null ? "application/octet-stream" : "image/png", up != null ? up : png(path));
            } else {
                String html;
                synchronized (db) {
                    html = Pages.page(this, path, query(ex.getRequestURI().getRawQuery()));
                }
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Reads the call (JSON body, or multipart with a URL-encoded "params" part) and answers it. */
    private String rpc(HttpExchange ex, byte[] body) throws Exception {
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        String text;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9), files);
            text = new String(parts.get("params"), StandardCharsets.UTF_8).trim();
            if (!text.startsWith("{")) text = URLDecoder.decode(text, "UTF-8");
        } else {
            text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("params=")) text = URLDecoder.decode(text.substring(7), "UTF-8");
        }
        JsonObject call = JsonParser.parseString(text).getAsJsonObject();
        String name = Db.s(call, "method");
        JsonElement params = call.get("params");
        if (params != null && params.isJsonPrimitive()) {
            params = JsonParser.parseString(DESUtil.decode(params.getAsString(), "YOUR_DES_KEY"));
        }
        JsonObject reply = new JsonObject();
        Method m = methods.get(name);
        synchronized (db) {
            Req r = new Req(params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject(), files, db);
            try {
                if (m == null) throw new Fail("未知的接口：" + name);
                Object data = m.call(r);
                reply.addProperty("result_code", 200);
                reply.addProperty("msg", r.msg);
                if (data != null) reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Fail f) {
                reply.addProperty("result_code", 500);
                reply.addProperty("msg", f.getMessage());
            }
        }
        return reply.toString();
    }

    /** Splits a multipart body; file parts go to files (by file name), text parts are returned. */
    static Map<String, byte[]> multipart(byte[] body, String boundary, Map<String, byte[]> files) {
        Map<String, byte[]> fields = new HashMap<String, byte[]>();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String file = attr(head, "filename");
            if (file != null) files.put(file.isEmpty() ? attr(head, "name") : file, bytes);
            else fields.put(attr(head, "name"), bytes);
        }
        return fields;
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    /** A tiny solid PNG whose colour follows its name, standing for every picture. */
    static byte[] png(String name) throws IOException {
        int rgb = 0x404040 | (name.hashCode() & 0xbfbfbf);
        byte[] raw = new byte[16 * 49];
        for (int i = 0; i < raw.length; i++) {
            int x = i % 49;
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        Deflater z = new Deflater();
        z.setInput(raw);
        z.finish();
        byte[] buf = new byte[1024];
        byte[] idat = java.util.Arrays.copyOf(buf, z.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
