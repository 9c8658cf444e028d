/*
 * Stand-in for the shop's HTTP API server, which cannot be reached here. It answers the form-encoded
 * POST endpoints of the app's api/USAInterface under /api/index.php/ and the avatar upload
 * (systemUploadFile, multipart part "file"), from state kept in memory: accounts, sessions, SMS codes,
 * addresses, wish lists and orders. The catalogue (categories, sites, brands, products, carriers) and the
 * demo account with its orders come from shop.json beside this file. It also serves what the replies
 * point at: generated PNG images (/img/<name>.png), uploaded files (/upload/<n>.png), tiny shop pages
 * (/site/<id>, /site/<id>/item/<n>, /vpn/<id>), tracking pages (/track/<order_id>) and update files
 * (/download/<file>). The SMS gateway is a device: codes are printed on System.out and kept for lastCode.
 * Replies are JSON with every non-ASCII character escaped (the upload reply is read by the app as GBK).
 */
package usabuy.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ShopServer {
    static final String[] STATUS = {"", "待入库", "待付款", "已发货", "已完成"};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault());
    private static ShopServer instance;

    final HttpServer http;
    final String host;
    final JsonObject shop;
    final SecureRandom random = new SecureRandom();
    final long startMillis = Instant.now().toEpochMilli(); // java.time, not System.currentTimeMillis (which Robolectric may stub)
    final List<User> users = new ArrayList<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, JsonObject> prepays = new HashMap<>();
    int seq = 1;
    volatile String latestVersion;

    static class User {
        String id, phone = "", password = "", nick = "", avatar = "", easeName = "", easePwd = "", third = "", pushToken = "";
        final List<JsonObject> addresses = new ArrayList<>(), wishes = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
    }

    /** Starts the stand-in once per class loader on 127.0.0.1 and points the app at it. */
    public static synchronized ShopServer start() {
        if (instance == null) {
            try {
                instance = new ShopServer();
            } catch (Exception e) {
                throw new IllegalStateException("shop stand-in failed to start", e);
            }
        }
        System.setProperty("usabuy.api.url", instance.baseUrl());
        System.setProperty("usabuy.upload.url", instance.baseUrl() + "systemUploadFile");
        return instance;
    }

    /** The API base URL, http://127.0.0.1:PORT/api/index.php/ (the value of usabuy.api.url). */
    public String baseUrl() {
        return host + "/api/index.php/";
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** The push token the account with this phone last sent (memberTokenUpdate), or null. */
    public synchronized String pushToken(String phone) {
        User u = byPhone(phone);
        return u == null ? null : u.pushToken;
    }

    /** Sets the newest app version that sytemCheckUpdate compares against (default "1.0"). */
    public void setLatestVersion(String version) {
        latestVersion = version;
    }

    public static void main(String[] args) {
        ShopServer s = start();
        System.out.println("Shop API stand-in: " + s.baseUrl());
        System.out.println("Demo account: phone 13800000000, password 123456 (sent as its MD5)");
    }

    ShopServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStreamReader r = new InputStreamReader(ShopServer.class.getResourceAsStream("/usabuy/server/shop.json"), StandardCharsets.UTF_8)) {
            shop = GSON.fromJson(r, JsonObject.class);
        }
        latestVersion = s(shop, "latest_version");
        loadDemo(shop.getAsJsonObject("demo"));
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    void loadDemo(JsonObject d) {
        User u = newUser();
        u.phone = s(d, "phone");
        u.password = s(d, "password");
        u.nick = s(d, "nick_name");
        u.avatar = img(s(d, "avatar"));
        u.easeName = u.easePwd = s(d, "easemob");
        for (JsonElement e : d.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("address_id", String.valueOf(seq++));
            u.addresses.add(a);
        }
        for (JsonElement e : d.getAsJsonArray("wishes")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            w.addProperty("wish_id", String.valueOf(seq++));
            w.addProperty("wish_url", host + s(w, "wish_url"));
            w.addProperty("wish_time", TIME.format(Instant.ofEpochMilli(startMillis)));
            u.wishes.add(0, w);
        }
        JsonArray steps = shop.getAsJsonArray("track_steps");
        for (JsonElement e : d.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("owner", u.id);
            o.addProperty("created", startMillis - o.get("hours").getAsLong() * 3600_000L);
            if (o.has("pay_hours_left")) o.addProperty("pay_deadline", startMillis + o.get("pay_hours_left").getAsLong() * 3600_000L);
            if (o.has("address")) o.add("address", u.addresses.get(o.get("address").getAsInt() - 1).deepCopy());
            if (o.has("express_id")) setExpress(o, carrier(s(o, "express_id")));
            JsonArray events = new JsonArray();
            JsonArray track = o.getAsJsonArray("track");
            for (int i = 0; i < track.size(); i++)
                events.add(obj("express_status", steps.get(i).getAsString(), "t", startMillis - track.get(i).getAsLong() * 3600_000L));
            o.add("events", events);
            orders.put(s(o, "order_id"), o);
        }
    }

    // ---------------------------------------------------------------- HTTP

    void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/index.php/")) {
                String method = path.substring("/api/index.php/".length());
                JsonObject reply;
                synchronized (this) {
                    try {
                        if (method.equals("systemUploadFile")) {
                            reply = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                        } else {
                            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
                            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
                            reply = api(method, p);
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        reply = err("服务器繁忙，请稍后再试");
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", ascii(GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8));
            } else {
                page(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) continue;
            m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String ascii(String json) {
        StringBuilder b = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 128) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- dispatcher

    JsonObject api(String m, Map<String, String> p) {
        switch (m) {
            case "systemGetVerificationCode": return getCode(p);
            case "systemRegister": return register(p);
            case "systemLogin": return login(p);
            case "systemThirdLogin": return thirdLogin(p);
            case "systemForgetPassword": return forgetPassword(p);
            case "systemBindPhone": return bindPhone(p);
            case "homeIndex": return homeIndex(p);
            case "navigationList": return ok(shop.get("classes"));
            case "navigationIndex": return navigationIndex(p);
            case "navigationClass": return navigationClass(p);
            case "navigationSiteDetail":
            case "navigationBrandDetail": return siteDetail(p);
            case "wx_order_create": return wxOrderCreate(p);
            case "sytemCheckUpdate": return checkUpdate(p);
            default:
        }
        User u = sessions.get(p.getOrDefault("user_key", ""));
        if (u == null || !u.id.equals(p.get("user_unique"))) {
            return m.startsWith("member") || m.equals("systemBindEasemobInfo") || m.equals("systemExpress")
                    ? result("100", "登录已失效，请重新登录") : err("接口不存在");
        }
        switch (m) {
            case "systemBindEasemobInfo": return set(p, "easemob_name", "客服账号不能为空", "绑定成功", v -> {
                u.easeName = v;
                u.easePwd = p.getOrDefault("easemob_password", "");
            });
            case "memberPasswordChange": return passwordChange(u, p);
            case "memberLogout": sessions.remove(p.get("user_key")); return result("1", "退出登录成功");
            case "memberInfo": return memberInfo(u);
            case "memberNicknameUpdate": return set(p, "user_nickname", "昵称不能为空", "昵称修改成功", v -> u.nick = v);
            case "memberAvatarUpdate": return set(p, "avatar_url", "头像地址不能为空", "头像修改成功", v -> u.avatar = v);
            case "memberFeedback": return set(p, "content", "反馈内容不能为空", "感谢您的反馈", u.feedback::add);
            case "memberTokenUpdate": return set(p, "push_token", "推送标识不能为空", "更新成功", v -> u.pushToken = v);
            case "memberAddressManage": return ok(obj("address_list", array(u.addresses)));
            case "memberAddressAdd": return addressAdd(u, p);
            case "memberAddressEdit": return addressEdit(u, p);
            case "memberAddressDelete": return addressDelete(u, p);
            case "memberAddressSetDefault": return addressDefault(u, p);
            case "memberOrderAddress": return orderAddress(u, p);
            case "memberCollectionJoin": return wishJoin(u, p);
            case "memberWishList": return ok(obj("wist_list", array(pageOf(u.wishes, p))));
            case "memberWishDelete": return wishDelete(u, p);
            case "memberOrderExpress": return orderList(u, p, "express");
            case "memberOrderBuy": return orderList(u, p, "buy");
            case "memberOrderDetail":
            case "memberOrderBuyDetail": return orderDetail(u, p);
            case "memberOrderExpressDetail": return expressDetail(u, p);
            case "systemExpress": return expressChoices(u, p);
            case "memberOrderExpressUpdate": return expressUpdate(u, p);
            case "memberOrderFreightPay": return freightPay(u, p);
            case "memberOrderBuyPay": return buyPay(u, p);
            case "memberOrderInspection": return request(u, p, "inspection_status", "开箱验货");
            case "memberOrderReturn": return request(u, p, "return_status", "退货");
            case "memberMeicang": return warehouse(u);
            default: return err("接口不存在");
        }
    }

    // ---------------------------------------------------------------- accounts

    JsonObject getCode(Map<String, String> p) {
        String phone = p.getOrDefault("phone_number", ""), type = p.getOrDefault("verification_type", "");
        if (!phone.matches("1\\d{10}")) return err("请输入正确的手机号");
        if (type.equals("1") && byPhone(phone) != null) return err("该手机号已注册，请直接登录");
        if (type.equals("2") && byPhone(phone) == null) return err("该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "|" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[shop stand-in SMS] to " + phone + " (type " + type + "): 验证码 " + code);
        return result("1", "验证码已发送");
    }

    boolean useCode(String phone, String type, String code) {
        if (code == null || !code.equals(codes.get(phone + "|" + type))) return false;
        codes.remove(phone + "|" + type);
        return true;
    }

    JsonObject register(Map<String, String> p) {
        String phone = p.getOrDefault("phone_number", ""), pwd = p.getOrDefault("password", "");
        if (byPhone(phone) != null) return err("该手机号已注册，请直接登录");
        if (pwd.isEmpty()) return err("请输入密码");
        if (!useCode(phone, "1", p.get("verification_code"))) return err("验证码错误或已失效");
        User u = newUser();
        u.phone = phone;
        u.password = pwd;
        u.nick = "用户" + phone.substring(7);
        return ok(obj("user_key", newSession(u), "user_unique", u.id));
    }

    JsonObject login(Map<String, String> p) {
        User u = byPhone(p.getOrDefault("phone_number", ""));
        if (u == null) return err("该手机号尚未注册");
        String pwd = p.getOrDefault("password", "");
        if (pwd.isEmpty() || !pwd.equalsIgnoreCase(u.password)) return err("手机号或密码错误");
        return loginReply(u);
    }

    JsonObject thirdLogin(Map<String, String> p) {
        String type = p.getOrDefault("auth_type", ""), openId = p.getOrDefault("open_id", "");
        if (type.isEmpty() || openId.isEmpty()) return err("授权信息不完整");
        User u = users.stream().filter(x -> x.third.equals(type + ":" + openId)).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.third = type + ":" + openId;
            u.nick = p.getOrDefault("nickname", "");
            u.avatar = p.getOrDefault("avatar_url", "");
        }
        return loginReply(u);
    }

    JsonObject loginReply(User u) {
        JsonObject data = obj("user_key", newSession(u), "user_unique", u.id, "phone_verification", u.phone.isEmpty() ? "0" : "1",
                "nick_name", u.nick, "user_avatar", u.avatar,
                "easemob_info", obj("easemob_name", u.easeName, "easemob_password", u.easePwd));
        JsonObject r = u.easeName.isEmpty() ? result("2", "请先开通客服账号") : result("1", "登录成功");
        r.add("data", data);
        return r;
    }

    JsonObject forgetPassword(Map<String, String> p) {
        String phone = p.getOrDefault("phone_number", ""), pwd = p.getOrDefault("password", "");
        User u = byPhone(phone);
        if (u == null) return err("该手机号尚未注册");
        if (pwd.isEmpty()) return err("请输入新密码");
        if (!useCode(phone, "2", p.get("verification_code"))) return err("验证码错误或已失效");
        u.password = pwd;
        return result("1", "密码修改成功");
    }

    JsonObject bindPhone(Map<String, String> p) {
        User u = sessions.get(p.getOrDefault("user_key", ""));
        if (u == null) return result("100", "登录已失效，请重新登录");
        String phone = p.getOrDefault("phone_number", "");
        if (!phone.matches("1\\d{10}")) return err("请输入正确的手机号");
        if (byPhone(phone) != null) return err("该手机号已被绑定");
        String code = p.get("verification_code");
        if (!useCode(phone, "3", code) && !useCode(phone, "1", code)) return err("验证码错误或已失效");
        u.phone = phone;
        return result("1", "绑定成功");
    }

    JsonObject passwordChange(User u, Map<String, String> p) {
        String old = p.getOrDefault("old_password", ""), pwd = p.getOrDefault("new_password", "");
        if (u.password.isEmpty() || !old.equalsIgnoreCase(u.password)) return err("原密码错误");
        if (pwd.isEmpty()) return err("请输入新密码");
        u.password = pwd;
        return result("1", "密码修改成功");
    }

    User byPhone(String phone) {
        return users.stream().filter(u -> !phone.isEmpty() && u.phone.equals(phone)).findFirst().orElse(null);
    }

    User newUser() {
        User u = new User();
        u.id = String.valueOf(10000 + users.size() + 1);
        users.add(u);
        return u;
    }

    String newSession(User u) {
        String key = hex(16);
        sessions.put(key, u);
        return key;
    }

    // ---------------------------------------------------------------- member

    JsonObject memberInfo(User u) {
        long express = mine(u, "express", o -> is(o, "order_status", "2")).size();
        long buy = mine(u, "buy", o -> is(o, "order_status", "2") || is(o, "product_pay_status", "2")).size();
        return ok(obj("member_info", obj("nickname", u.nick, "avatar_url", u.avatar, "phone", u.phone, "member_id", u.id),
                "member_order_info", obj("express_buy_number", String.valueOf(buy), "express_number", String.valueOf(express))));
    }

    /** Stores a required (trimmed, non-empty) field of the request. */
    static JsonObject set(Map<String, String> p, String key, String emptyMsg, String okMsg, java.util.function.Consumer<String> store) {
        String v = p.getOrDefault(key, "").trim();
        if (v.isEmpty()) return err(emptyMsg);
        store.accept(v);
        return result("1", okMsg);
    }

    JsonObject upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        byte[] file = b < 0 ? null : filePart(body, contentType.substring(b + 9).split(";")[0].replace("\"", "").trim());
        if (file == null || file.length == 0) return err("没有收到上传的文件");
        String name = (seq++) + ".png";
        files.put(name, file);
        String url = host + "/upload/" + name;
        return ok(obj("url", url, "thumbnail_url", url));
    }

    static byte[] filePart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(body, mark, 0);
        while (i >= 0) {
            int start = i + mark.length + 2, next = indexOf(body, mark, start), headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0) return null;
            String head = new String(body, start, Math.max(0, headEnd - start), StandardCharsets.ISO_8859_1);
            if (headEnd < next && head.contains("name=\"file")) return Arrays.copyOfRange(body, headEnd + 4, next - 2);
            i = next;
        }
        return null;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- addresses

    JsonObject addressAdd(User u, Map<String, String> p) {
        JsonObject a = new JsonObject();
        String bad = fillAddress(a, p);
        if (bad != null) return err(bad);
        a.addProperty("address_id", String.valueOf(seq++));
        a.addProperty("is_default", u.addresses.isEmpty() ? "1" : "0");
        u.addresses.add(a);
        return result("1", "地址添加成功");
    }

    JsonObject addressEdit(User u, Map<String, String> p) {
        JsonObject a = address(u, p.get("address_id"));
        if (a == null) return err("地址不存在");
        JsonObject copy = a.deepCopy();
        String bad = fillAddress(copy, p);
        if (bad != null) return err(bad);
        fillAddress(a, p);
        return result("1", "地址修改成功");
    }

    static String fillAddress(JsonObject a, Map<String, String> p) {
        for (String k : new String[]{"name", "telephone", "province_id", "city_id", "area_id", "address"})
            if (p.getOrDefault(k, "").trim().isEmpty()) return "请填写完整的收货信息";
        if (!p.get("telephone").trim().matches("[0-9+\\- ]{7,20}")) return "请输入正确的联系电话";
        for (String k : new String[]{"name", "province_id", "city_id", "area_id", "address"}) a.addProperty(k, p.get(k).trim());
        a.addProperty("telete", p.get("telephone").trim());
        return null;
    }

    JsonObject addressDelete(User u, Map<String, String> p) {
        JsonObject a = address(u, p.get("address_id"));
        if (a == null) return err("地址不存在");
        u.addresses.remove(a);
        if (is(a, "is_default", "1") && !u.addresses.isEmpty()) u.addresses.get(0).addProperty("is_default", "1");
        return result("1", "地址已删除");
    }

    JsonObject addressDefault(User u, Map<String, String> p) {
        JsonObject a = address(u, p.get("address_id"));
        if (a == null) return err("地址不存在");
        for (JsonObject x : u.addresses) x.addProperty("is_default", x == a ? "1" : "0");
        return result("1", "已设为默认地址");
    }

    JsonObject orderAddress(User u, Map<String, String> p) {
        JsonObject o = order(u, p.get("order_id"));
        if (o == null) return err("订单不存在");
        JsonObject a = address(u, p.get("address_id"));
        if (a == null) return err("地址不存在");
        if (status(o) >= 3) return err("订单已发货，不能修改收货地址");
        o.add("address", a.deepCopy());
        return result("1", "收货地址已更新");
    }

    static JsonObject address(User u, String id) {
        return u.addresses.stream().filter(a -> is(a, "address_id", id)).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- home and guide

    JsonObject homeIndex(Map<String, String> p) {
        String key = p.getOrDefault("user_key", "");
        User u = sessions.get(key);
        if (!key.isEmpty() && (u == null || !u.id.equals(p.get("user_unique")))) return result("100", "登录已失效，请重新登录");
        JsonObject sv = shop.getAsJsonObject("service");
        long shipped = orders.values().stream().filter(o -> status(o) >= 3).count();
        JsonArray ads = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("ads")) {
            String url = s(e.getAsJsonObject(), "url");
            ads.add(obj("image_url", img(s(e.getAsJsonObject(), "image")), "url", url.isEmpty() ? "" : host + url));
        }
        JsonArray express = new JsonArray(), buy = new JsonArray();
        if (u != null) {
            for (JsonObject o : mine(u, "express", o -> status(o) < 4))
                express.add(obj("order_id", s(o, "order_id"), "order_price", total(o), "tracking_no", s(o, "tarcking_no"),
                        "order_time", time(o), "order_status", STATUS[status(o)]));
            for (JsonObject o : mine(u, "buy", o -> status(o) < 4))
                buy.add(obj("order_id", s(o, "order_id"), "order_price", is(o, "product_pay_status", "2") ? money(goodsCny(o)) : freight(o),
                        "product_name", s(product(o), "chinese_name"), "order_time", time(o), "order_status", STATUS[status(o)],
                        "order_pay_time", payTime(o)));
        }
        JsonArray sites = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("sites"))
            if (e.getAsJsonObject().get("recommended").getAsBoolean()) sites.add(site(e.getAsJsonObject()));
        return ok(obj("service_info", obj("name", s(sv, "name"), "number", String.valueOf(sv.get("members").getAsLong() + users.size()),
                        "express", String.valueOf(sv.get("express").getAsLong() + shipped), "saving_time", s(sv, "saving_time")),
                "ad_info", ads, "user_express_orders", express, "user_express_buy_orders", buy, "recommended_site", sites));
    }

    JsonObject navigationIndex(Map<String, String> p) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("sites")) all.add(site(e.getAsJsonObject()));
        return ok(obj("site_list", array(pageOf(all, p))));
    }

    JsonObject navigationClass(Map<String, String> p) {
        String id = p.getOrDefault("class_id", "");
        boolean known = false;
        for (JsonElement e : shop.getAsJsonArray("classes")) known |= is(e.getAsJsonObject(), "class_id", id);
        if (!known) return err("该分类不存在");
        JsonArray sites = new JsonArray(), brands = new JsonArray(), specials = new JsonArray(), products = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("sites")) if (is(e.getAsJsonObject(), "class_id", id)) sites.add(site(e.getAsJsonObject()));
        for (JsonElement e : shop.getAsJsonArray("brands")) if (is(e.getAsJsonObject(), "class_id", id)) brands.add(site(e.getAsJsonObject()));
        for (JsonElement e : shop.getAsJsonArray("products")) {
            JsonObject pr = e.getAsJsonObject();
            if (!is(pr, "class_id", id)) continue;
            JsonObject x = pr.deepCopy();
            x.addProperty("product_url", productUrl(pr));
            x.addProperty("product_image", img("product_" + s(pr, "product_id")));
            (pr.get("special").getAsBoolean() ? specials : products).add(x);
        }
        return ok(obj("site_list", sites, "brand_list", brands, "special_list", specials, "product_list", products));
    }

    JsonObject siteDetail(Map<String, String> p) {
        JsonObject site = findSite(p.getOrDefault("site_id", ""));
        if (site == null) return err("该网站不存在");
        JsonArray related = new JsonArray();
        for (String list : new String[]{"sites", "brands"})
            for (JsonElement e : shop.getAsJsonArray(list)) {
                JsonObject x = e.getAsJsonObject();
                if (x != site && is(x, "class_id", s(site, "class_id")) && related.size() < 6) related.add(site(x));
            }
        return ok(obj("site_info", site(site), "correlation_list", related));
    }

    JsonObject findSite(String id) {
        for (String list : new String[]{"sites", "brands"})
            for (JsonElement e : shop.getAsJsonArray(list)) if (is(e.getAsJsonObject(), "site_id", id)) return e.getAsJsonObject();
        return null;
    }

    /** A site or brand as the app reads it: site_info fields, list fields and correlation_list fields. */
    JsonObject site(JsonObject x) {
        String id = s(x, "site_id"), web = host + "/site/" + id;
        JsonObject s = x.deepCopy();
        s.remove("recommended");
        s.addProperty("site_logo", img("logo_" + id));
        s.addProperty("site_background_image", img("banner_" + id));
        s.addProperty("site_web_site", web);
        s.addProperty("vpn_url", is(x, "is_vpn", "1") ? host + "/vpn/" + id : "");
        s.addProperty("image", img("logo_" + id));
        s.addProperty("url", web);
        s.addProperty("name", s(x, "site_chinese_name"));
        return s;
    }

    String productUrl(JsonObject pr) {
        return host + "/site/" + s(pr, "site_id") + "/item/" + s(pr, "product_id");
    }

    // ---------------------------------------------------------------- wish list

    JsonObject wishJoin(User u, Map<String, String> p) {
        String url = p.getOrDefault("url", "").trim(), name = p.getOrDefault("name", "").trim();
        if (url.isEmpty()) return err("网页地址不能为空");
        if (name.isEmpty()) return err("心愿单名称不能为空");
        u.wishes.add(0, obj("wish_id", String.valueOf(seq++), "wish_url", url, "wish_name", name,
                "wish_time", TIME.format(Instant.now())));
        return result("1", "已加入到我的心愿单");
    }

    JsonObject wishDelete(User u, Map<String, String> p) {
        boolean removed = u.wishes.removeIf(w -> is(w, "wish_id", p.get("wist_id")));
        return removed ? result("1", "删除成功") : err("该心愿不存在");
    }

    // ---------------------------------------------------------------- orders

    List<JsonObject> mine(User u, String kind, Predicate<JsonObject> filter) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : orders.values()) if (is(o, "owner", u.id) && is(o, "kind", kind) && filter.test(o)) l.add(o);
        l.sort(Comparator.comparingLong((JsonObject o) -> o.get("created").getAsLong()).reversed());
        return l;
    }

    JsonObject order(User u, String id) {
        JsonObject o = id == null ? null : orders.get(id);
        return o != null && is(o, "owner", u.id) ? o : null;
    }

    JsonObject orderList(User u, Map<String, String> p, String kind) {
        String type = p.getOrDefault("order_type", "0");
        JsonArray list = new JsonArray();
        for (JsonObject o : pageOf(mine(u, kind, o -> type.isEmpty() || type.equals("0") || is(o, "order_status", type)), p))
            list.add(kind.equals("express") ? orderFields(o) : obj("orders", orderFields(o), "order_product_info", productInfo(o)));
        return ok(obj(kind.equals("express") ? "order_express_list" : "order_buy_list", list));
    }

    JsonObject orderDetail(User u, Map<String, String> p) {
        JsonObject o = order(u, p.get("order_id"));
        if (o == null) return err("订单不存在");
        JsonObject a = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
        String cart = o.has("cart_image") ? img("cart_" + s(o, "order_id")) : "";
        JsonArray ev = events(o);
        JsonObject cang = obj("weigh_image", o.has("weigh_image") ? img("weigh_" + s(o, "order_id")) : "",
                "inspection_image", o.has("inspection_image") ? img("inspection_" + s(o, "order_id")) : "",
                "wesite_order_image", o.has("web_order_image") ? img("weborder_" + s(o, "order_id")) : "",
                "shopping_cart_image", cart, "order_car_image", cart, "weight", s(o, "weight"),
                "inspection_status", flag(o, "inspection_status"), "return_status", flag(o, "return_status"),
                "express_info", status(o) == 1 || ev.size() == 0 ? "" : s(ev.get(0).getAsJsonObject(), "express_status"));
        JsonObject data = obj("orders", orderFields(o), "cang_info", cang, "address_info", obj("address_id", s(a, "address_id"),
                "name", s(a, "name"), "telephone", s(a, "telete"),
                "address", a.has("address") ? s(a, "province_id") + s(a, "city_id") + s(a, "area_id") + s(a, "address") : "",
                "is_default", s(a, "is_default")));
        if (is(o, "kind", "buy")) data.add("order_product_info", productInfo(o));
        return ok(data);
    }

    /** Every field the list rows and detail screens read about an order (transport and agent-buy alike). */
    JsonObject orderFields(JsonObject o) {
        int st = status(o);
        long free = shop.get("free_storage_days").getAsLong(), days = o.has("cang_days") ? o.get("cang_days").getAsLong() : 0;
        long over = overDays(o);
        boolean chosen = !s(o, "express_name").isEmpty();
        return obj("order_id", s(o, "order_id"), "order_freight_id", s(o, "order_id"), "order_number", s(o, "order_number"),
                "order_time", time(o), "order_status", String.valueOf(st), "order_status_text", STATUS[st],
                "tarcking_no", s(o, "tarcking_no"), "cang_time", String.valueOf(st == 1 ? free * 86400 : (free - days) * 86400),
                "weight", s(o, "weight"), "order_weight", s(o, "weight"),
                "express_id", s(o, "express_id"), "express_name", s(o, "express_name"), "express_price", freight(o),
                "order_freight_price", freight(o), "order_freight_status", st >= 3 ? "1" : st == 2 && chosen ? "2" : "0",
                "order_freight_status_text", st >= 3 ? "已支付" : st == 2 && chosen ? "待支付" : "--",
                "order_late_fee", money(lateFee(o)),
                "order_late_fee_text", over > 0 ? "已超出免费仓储期" + over + "天，每天收取" + money(shop.get("late_fee_per_day").getAsDouble()) + "元仓储费" : "",
                "order_total_price", total(o), "order_pay_time", payTime(o), "order_mark", s(o, "order_mark"));
    }

    /** product_pay_status as the app reads it: "2" goods due, "1" goods paid but freight and inspection not open yet, "0" goods paid. */
    JsonObject productInfo(JsonObject o) {
        JsonObject pr = product(o);
        return obj("product_id", s(pr, "product_id"), "product_url", productUrl(pr), "product_name", s(pr, "chinese_name"),
                "product_image", img("product_" + s(pr, "product_id")), "product_size", s(o, "product_size"),
                "product_unit_price", s(pr, "product_price"), "product_tax_name", "美国销售税", "product_tax_price", s(o, "tax"),
                "product_freight_price", s(o, "us_freight"), "product_price", money(goodsUsd(o)), "exchange_rate", s(o, "exchange_rate"),
                "product_total_price", money(goodsCny(o)), "product_pay_status", s(o, "product_pay_status"));
    }

    JsonObject product(JsonObject o) {
        for (JsonElement e : shop.getAsJsonArray("products")) if (is(e.getAsJsonObject(), "product_id", s(o, "product_id"))) return e.getAsJsonObject();
        return new JsonObject();
    }

    double goodsUsd(JsonObject o) {
        return d(s(product(o), "product_price")) + d(s(o, "tax")) + d(s(o, "us_freight"));
    }

    double goodsCny(JsonObject o) {
        return Math.round(goodsUsd(o) * d(s(o, "exchange_rate")) * 100) / 100.0;
    }

    String freight(JsonObject o) {
        return s(o, "express_name").isEmpty() ? "--" : s(o, "express_price");
    }

    String total(JsonObject o) {
        if (s(o, "express_name").isEmpty()) return "--";
        return money(d(s(o, "express_price")) + lateFee(o));
    }

    /** Days past the free storage period; storage fees only run while the parcel waits for payment. */
    long overDays(JsonObject o) {
        long days = o.has("cang_days") ? o.get("cang_days").getAsLong() : 0;
        return status(o) == 2 ? Math.max(0, days - shop.get("free_storage_days").getAsLong()) : 0;
    }

    double lateFee(JsonObject o) {
        return overDays(o) * shop.get("late_fee_per_day").getAsDouble();
    }

    String payTime(JsonObject o) {
        if (!is(o, "product_pay_status", "2") || !o.has("pay_deadline")) return "--";
        long left = (o.get("pay_deadline").getAsLong() - Instant.now().toEpochMilli()) / 60_000;
        return left <= 0 ? "已超时" : (left / 60) + "小时" + (left % 60) + "分";
    }

    JsonArray events(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("events")) l.add(e.getAsJsonObject());
        l.sort(Comparator.comparingLong((JsonObject e) -> e.get("t").getAsLong()).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject e : l) a.add(obj("express_status", s(e, "express_status"), "express_time", TIME.format(Instant.ofEpochMilli(e.get("t").getAsLong()))));
        return a;
    }

    void event(JsonObject o, String text) {
        o.getAsJsonArray("events").add(obj("express_status", text, "t", Instant.now().toEpochMilli()));
    }

    JsonObject expressDetail(User u, Map<String, String> p) {
        JsonObject o = order(u, p.get("order_id"));
        if (o == null) return err("订单不存在");
        String name = is(o, "kind", "buy") ? s(product(o), "chinese_name") : s(o, "express_name");
        return ok(obj("order_info", obj("product_name", name, "express_name", s(o, "express_name"), "tracking_no", s(o, "tarcking_no"),
                        "order_number", s(o, "order_number"), "order_time", time(o), "order_express_url", host + "/track/" + s(o, "order_id")),
                "express_list", events(o)));
    }

    JsonObject carrier(String id) {
        for (JsonElement e : shop.getAsJsonArray("express")) if (is(e.getAsJsonObject(), "express_id", id)) return e.getAsJsonObject();
        return null;
    }

    String price(JsonObject carrier, JsonObject o) {
        double kg = Math.max(1, Math.ceil(d(s(o, "weight"))));
        return money(carrier.get("first").getAsDouble() + (kg - 1) * carrier.get("extra").getAsDouble());
    }

    void setExpress(JsonObject o, JsonObject c) {
        o.addProperty("express_id", s(c, "express_id"));
        o.addProperty("express_name", s(c, "express_name"));
        o.addProperty("express_price", price(c, o));
    }

    JsonObject expressChoices(User u, Map<String, String> p) {
        JsonObject o = order(u, p.get("order_id"));
        if (o == null) return err("订单不存在");
        if (status(o) != 2) return err(status(o) == 1 ? "包裹尚未入库称重，暂不能选择转运方式" : "订单已发货，不能修改转运方式");
        JsonArray l = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("express")) {
            JsonObject c = e.getAsJsonObject();
            l.add(obj("express_id", s(c, "express_id"), "express_name", s(c, "express_name"), "express_price", price(c, o),
                    "express_explain", s(c, "express_explain")));
        }
        return ok(obj("express_list", l));
    }

    JsonObject expressUpdate(User u, Map<String, String> p) {
        JsonObject o = order(u, p.get("order_id"));
        if (o == null) return err("订单不存在");
        JsonObject c = carrier(p.getOrDefault("express_id", ""));
        if (c == null) return err("请选择转运方式");
        if (status(o) != 2) return err("当前订单状态不能修改转运方式");
        setExpress(o, c);
        event(o, "已选择转运方式：" + s(c, "express_name") + "，运费" + s(o, "express_price") + "元");
        return result("1", "转运方式已更新");
    }

    JsonObject freightPay(User u, Map<String, String> p) {
        JsonObject o = order(u, p.get("order_id"));
        if (o == null) return err("订单不存在");
        if (status(o) != 2) return err("该订单当前无需支付运费");
        if (is(o, "product_pay_status", "2")) return err("请先支付商品费用");
        if (s(o, "express_name").isEmpty()) return err("请选择转运方式");
        if (!o.has("address")) return err("请选择国内收货地址");
        return ok(obj("order_id", s(o, "order_id"), "order_number", s(o, "order_number"), "order_price", total(o),
                "order_title", "转运运费-" + s(o, "order_number")));
    }

    JsonObject buyPay(User u, Map<String, String> p) {
        JsonObject o = order(u, p.get("order_id"));
        if (o == null || !is(o, "kind", "buy")) return err("订单不存在");
        if (!is(o, "product_pay_status", "2")) return err("商品费用已支付");
        return ok(obj("order_id", s(o, "order_id"), "order_number", s(o, "order_number"), "order_price", money(goodsCny(o)),
                "order_title", "代购商品-" + s(product(o), "chinese_name")));
    }

    JsonObject request(User u, Map<String, String> p, String field, String what) {
        JsonObject o = order(u, p.get("order_id"));
        if (o == null) return err("订单不存在");
        if (status(o) != 2) return err("当前订单状态不能申请" + what);
        if (!flag(o, field).equals("0")) return err("已申请过" + what);
        if (flag(o, "inspection_status").equals("1") || flag(o, "return_status").equals("1")) return err("订单正在处理验货或退货，请稍后再试");
        o.addProperty(field, "1");
        event(o, "已提交" + what + "申请，仓库处理中");
        return result("1", what + "申请已提交");
    }

    JsonObject wxOrderCreate(Map<String, String> p) {
        String fee = p.getOrDefault("total_fee", ""), no = p.getOrDefault("out_trade_no", "");
        if (no.isEmpty()) return err("订单号不能为空");
        if (!fee.matches("\\d+(\\.\\d+)?") || d(fee) <= 0) return err("支付金额不正确");
        Map<String, String> f = new TreeMap<>();
        f.put("appid", com.jalmetor.usabuy.simcpux.Constants.APP_ID);
        f.put("partnerid", com.jalmetor.usabuy.simcpux.Constants.MCH_ID);
        // The prepay id is made locally from random bytes; WeChat Pay accepts only prepay ids
        // issued by its own unified-order call, so a payment started with this reply cannot
        // complete in the WeChat client.
        f.put("prepayid", "wx" + hex(14));
        f.put("package", "Sign=WXPay");
        f.put("noncestr", hex(16));
        f.put("timestamp", String.valueOf(Instant.now().toEpochMilli() / 1000));
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
        b.append("key=").append(com.jalmetor.usabuy.simcpux.Constants.API_KEY);
        JsonObject data = new JsonObject();
        f.forEach(data::addProperty);
        data.addProperty("sign", md5(b.toString()).toUpperCase(Locale.ROOT));
        prepays.put(f.get("prepayid"), obj("out_trade_no", no, "total_fee", fee, "body", p.getOrDefault("body", "")));
        return ok(data);
    }

    JsonObject warehouse(User u) {
        JsonObject w = shop.getAsJsonObject("warehouse").deepCopy();
        w.addProperty("last_name", "UB" + u.id);
        w.addProperty("address2", "Suite UB" + u.id);
        w.addProperty("web", host + "/");
        return ok(w);
    }

    JsonObject checkUpdate(Map<String, String> p) {
        String latest = latestVersion;
        boolean newer = compare(latest, p.getOrDefault("version", "")) > 0;
        return ok(obj("url", newer ? host + "/download/usabuy-" + latest + ".apk" : "", "version", latest));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    static long num(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    // ---------------------------------------------------------------- pages and images

    void page(HttpExchange ex, String path) throws Exception {
        String[] parts = path.split("/");
        String html = null;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            String name = path.substring(5, path.length() - 4);
            byte[] png;
            synchronized (images) {
                png = images.computeIfAbsent(name, ShopServer::png);
            }
            send(ex, 200, "image/png", png);
            return;
        } else if (path.startsWith("/upload/")) {
            byte[] f;
            synchronized (this) {
                f = files.get(path.substring(8));
            }
            if (f != null) {
                send(ex, 200, "image/png", f);
                return;
            }
        } else if (path.startsWith("/download/")) {
            byte[] apk = ("stand-in update package " + path.substring(10) + "\n").repeat(64).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/vnd.android.package-archive", apk);
            return;
        } else if (path.equals("/")) {
            html = html("美国仓库", "<p>" + esc(s(shop.getAsJsonObject("warehouse"), "address1")) + ", "
                    + esc(s(shop.getAsJsonObject("warehouse"), "city_name")) + "</p><p>在线客服与订单查询请使用手机客户端。</p>");
        } else if ((parts.length == 3 || parts.length == 5) && (parts[1].equals("site") || parts[1].equals("vpn"))) {
            html = sitePage(parts);
        } else if (parts.length == 3 && parts[1].equals("track")) {
            synchronized (this) {
                JsonObject o = orders.get(parts[2]);
                if (o != null) {
                    StringBuilder b = new StringBuilder("<p>订单号：" + esc(s(o, "order_number")) + "</p><p>运单号：" + esc(s(o, "tarcking_no")) + "</p><ul>");
                    for (JsonElement e : events(o))
                        b.append("<li>").append(esc(s(e.getAsJsonObject(), "express_time"))).append(" ").append(esc(s(e.getAsJsonObject(), "express_status"))).append("</li>");
                    html = html("物流跟踪", b + "</ul>");
                }
            }
        }
        if (html == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    String sitePage(String[] parts) {
        JsonObject site = findSite(parts[2]);
        if (site == null) return null;
        String name = s(site, "site_chinese_name") + " " + s(site, "site_english_name");
        if (parts[1].equals("vpn"))
            return html(name + " - 加速通道", "<p>已通过加速通道连接。</p><p><a href=\"/site/" + parts[2] + "\">进入 " + esc(name) + "</a></p>");
        StringBuilder b = new StringBuilder();
        for (JsonElement e : shop.getAsJsonArray("products")) {
            JsonObject pr = e.getAsJsonObject();
            if (!is(pr, "site_id", parts[2])) continue;
            if (parts.length == 5 && parts[3].equals("item") && is(pr, "product_id", parts[4]))
                return html(s(pr, "chinese_name"), "<img src=\"/img/product_" + parts[4] + ".png\" width=\"160\"><p>" + esc(s(pr, "english_name"))
                        + "</p><p>$" + esc(s(pr, "product_price")) + "</p><p><a href=\"/site/" + parts[2] + "\">返回 " + esc(name) + "</a></p>");
            b.append("<li><a href=\"/site/").append(parts[2]).append("/item/").append(s(pr, "product_id")).append("\">")
                    .append(esc(s(pr, "chinese_name"))).append("</a> $").append(esc(s(pr, "product_price"))).append("</li>");
        }
        return parts.length == 5 ? null : html(name, "<p>" + esc(s(site, "site_explain")) + "</p><ul>" + b + "</ul>");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    String img(String name) {
        return host + "/img/" + name + ".png";
    }

    /** A 240x160 PNG in a colour derived from the name, with a lighter band, written without AWT. */
    static byte[] png(String name) {
        int w = 240, h = 160, c = name.hashCode() * 0x9E3779B1;
        int r = 60 + ((c >>> 16) & 0x7f), g = 60 + ((c >>> 8) & 0x7f), bl = 60 + (c & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            boolean band = y > h / 3 && y < 2 * h / 3;
            for (int x = 0; x < w; x++) {
                raw.write(band ? (r + 255) / 2 : r);
                raw.write(band ? (g + 255) / 2 : g);
                raw.write(band ? (bl + 255) / 2 : bl);
            }
        }
        Deflater def = new Deflater();
        def.setInput(raw.toByteArray());
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- small helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** Page size 10; pages are numbered from 1 as the app sends them; past the end is empty. */
    static List<JsonObject> pageOf(List<JsonObject> l, Map<String, String> p) {
        int page = Math.max(1, (int) num(p.getOrDefault("page", "1")));
        int from = Math.min(l.size(), (page - 1) * 10);
        return l.subList(from, Math.min(l.size(), from + 10));
    }

    static JsonObject result(String result, String msg) {
        return obj("result", result, "msg", msg);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject r = result("1", "成功");
        r.add("data", data);
        return r;
    }

    static JsonObject err(String msg) {
        return result("0", msg);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean is(JsonObject o, String k, String v) {
        return v != null && v.equals(s(o, k));
    }

    static String flag(JsonObject o, String k) {
        return s(o, k).isEmpty() ? "0" : s(o, k);
    }

    static int status(JsonObject o) {
        return Integer.parseInt(s(o, "order_status"));
    }

    String time(JsonObject o) {
        return TIME.format(Instant.ofEpochMilli(o.get("created").getAsLong()));
    }

    static double d(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
