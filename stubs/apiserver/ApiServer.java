// Plain stand-in for the app's own HTTP server (the API under ".../lpcp"), which cannot be had here:
// a small working in-memory replacement on 127.0.0.1 (JDK com.sun.net.httpserver). It keeps users by
// phone, tokens, friend requests as messages, share records, uploaded points, feedback, goods and
// orders, and computes every answer from them. SMS codes are not verified (the SMS service is a
// stand-in) beyond refusing an empty one. Orders stay "unpaid" unless a test calls markOrderPaid.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Serves every request through handle, which gathers parameters from the query and from a form
 * body, or parses a JSON body, then calls dispatch while holding the server's lock, which the
 * synchronized test hooks also take. Dispatch answers the config and share-info paths without a
 * token; every other path needs a known, unexpired token, giving code 304 or 302 otherwise. Every
 * answer goes out as HTTP 200 with a JSON body whose code field carries the outcome, and any
 * exception in dispatch becomes code 400. start binds a free port and publishes the base URL in
 * the system property app.baseUrl.
 */
public class ApiServer {
    private static final long DAY = 86_400_000L, TOKEN_TTL = 30 * DAY;
    private static final String WX_APP_ID = "wx5f3c0a9d1e7b2c48", WX_MCH_ID = "1600000001",
            WX_KEY = "k3Jd9sQ2mZ7xV1pL8aR4tY6uW0eN5bC3", ALI_APP_ID = "2021000000000001";
    /** Goods on sale: id, goodsId, name, nowPrice, originPrice, days of membership. */
    private static final Object[][] GOODS = {
            {1, 1001, "月度会员", 18f, 30f, 31}, {2, 1002, "季度会员", 48f, 90f, 92}, {3, 1003, "年度会员", 128f, 360f, 366}};

    private final HttpServer http;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, JSONObject> users = new LinkedHashMap<>();     // id -> UserInfo
    private final Map<String, JSONObject> tokens = new HashMap<>();          // token -> {userId, expiration}
    private final Map<String, Boolean> friendRequests = new HashMap<>();     // "observer>observed" -> answered
    private final List<JSONObject> shares = new ArrayList<>();               // {id, observerId, observedId}
    private final List<JSONObject> msgs = new ArrayList<>();                 // {id, type, extras, targetId, senderId, read}
    private final List<JSONObject> points = new ArrayList<>();               // LatlngPoint
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();    // orderId -> order
    private final Map<String, List<JSONObject>> stored = new HashMap<>();    // feedback, alarm, uploadRequest
    private long seq = 100000;
    private String lastOrderId;
    private KeyPair aliKeys;

    private ApiServer(HttpServer http) {
        this.http = http;
        http.createContext("/lpcp", this::handle);
        http.start();
    }

    public static ApiServer start() {
        try {
            ApiServer server = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
            System.setProperty("app.baseUrl", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/lpcp";
    }

    public void stop() {
        http.stop(0);
    }

    // ---- test hooks ----

    /** Paths requested so far, without "/lpcp" and the query, e.g. "/logout". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** Marks an unpaid order paid and extends its user's membership by the goods' days. */
    public synchronized boolean markOrderPaid(String orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null || !"unpaid".equals(order.getString("status"))) return false;
        order.put("status", "success");
        JSONObject user = users.get(order.getString("userId"));
        if (user != null) {
            long base = Math.max(now(), user.getLongValue("vipExpires"));
            user.put("vipExpires", base + ((Integer) goods(order.getIntValue("goodsId"))[5]) * DAY);
        }
        return true;
    }

    /** Makes every token expired (answered with 302 from then on). */
    public synchronized void expireTokens() {
        for (JSONObject t : tokens.values()) t.put("expiration", now() - 1);
    }

    /** Forgets every token (answered with 304 from then on). */
    public synchronized void invalidateTokens() {
        tokens.clear();
    }

    /** What was recorded under "feedback", "alarm" or "uploadRequest". */
    public synchronized List<JSONObject> stored(String kind) {
        return new ArrayList<>(list(kind));
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/lpcp".length());
        requests.add(path);
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String body = read(ex.getRequestBody()).trim();
        Object json = null;
        if (body.startsWith("{") || body.startsWith("[")) json = JSON.parse(body);
        else parseForm(body, p);
        JSONObject out;
        try {
            synchronized (this) {
                out = dispatch(path, ex.getRequestHeaders().getFirst("token"), p, json);
            }
        } catch (Exception e) {
            out = resp(400, "参数错误：" + e, null);
        }
        byte[] bytes = out.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static JSONObject resp(int code, String msg, Object data) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data);
    }

    private static JSONObject ok(Object data) {
        return resp(200, "ok", data);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    // ---- the API ----

    private JSONObject dispatch(String path, String token, Map<String, String> p, Object json) throws Exception {
        switch (path) {
            case "/login/app/phone": return login(p);
            case "/app/config": return ok(obj("appId", p.get("appId"), "id", 1, "isCharge", true,
                    "supportAlipay", true, "supportWechatMiniPay", false, "supportWechatPay", true,
                    "supportCdkey", false, "useVerifyCode", true, "showAd", false,
                    "version", p.containsKey("version") ? Integer.valueOf(p.get("version")) : 1,
                    "channel", p.get("channel"), "ignoreChargeAddresses", new JSONArray(), "smsTempCode", "",
                    "showTrial", false, "chargeTimePeriod", "00:00-23:59"));
            case "/app/share/info": return ok(obj("name", "位置共享", "description", "和好友互相查看位置",
                    "url", "https://app.example/download", "appId", p.get("appId")));
        }
        JSONObject t = token == null ? null : tokens.get(token);
        if (t == null) return resp(304, "token无效", null);
        if (t.getLongValue("expiration") < now()) return resp(302, "token已过期", null);
        String uid = t.getString("userId");
        JSONObject me = users.get(uid);
        switch (path) {
            case "/check/token/valid": return ok(null);
            case "/login/app/token": return ok(session(me, null));
            case "/user/info": return ok(me);
            case "/logout": tokens.remove(token); return ok(null);
            case "/user/delete": deleteUser(uid); return ok(null);
            case "/app/service/contact/list": return ok(new JSONArray(Collections.<Object>singletonList(obj(
                    "appId", p.get("appId"), "email", "service@app.example"))));
            case "/feedback/add":
                list("feedback").add(obj("userId", uid, "version", p.get("version"), "channel", p.get("channel"),
                        "content", p.get("content"), "time", now()));
                return ok(null);
            case "/friend/share/add": {
                JSONObject friend = null;
                for (JSONObject u : users.values()) if (u.getString("username").equals(p.get("username"))) friend = u;
                if (friend == null) return resp(307, "好友还未注册", null);
                if (friend == me) return resp(400, "不能添加自己为好友", null);
                friendRequests.put(uid + ">" + friend.getString("id"), false);
                msgs.add(obj("id", (int) ++seq, "type", 1, "extras", obj("observerId", uid,
                        "observerUsername", me.getString("username")).toJSONString(), "targetId", friend.getString("id"),
                        "senderId", uid, "read", false, "createTime", now()));
                return ok(null);
            }
            case "/msg/unread/list": {
                List<JSONObject> unread = new ArrayList<>();
                for (JSONObject m : msgs) if (uid.equals(m.getString("targetId")) && !m.getBooleanValue("read")) unread.add(m);
                return ok(page(unread, p.containsKey("size") ? Integer.parseInt(p.get("size")) : unread.size()));
            }
            case "/msg/mark/read": {
                JSONArray ids = ((JSONObject) json).getJSONArray("ids");
                for (JSONObject m : msgs) if (uid.equals(m.getString("targetId")) && ids.contains(m.get("id"))) m.put("read", true);
                return ok(null);
            }
            case "/friend/share/locreqcallback": {
                String observerId = p.get("observerId");
                Boolean answered = friendRequests.get(observerId + ">" + uid);
                if (answered == null) return resp(404, "好友请求不存在", null);
                if (answered) return resp(315, "该请求已处理", null);
                friendRequests.put(observerId + ">" + uid, true);
                if (Boolean.parseBoolean(p.get("agree")) && !observes(observerId, uid))
                    shares.add(obj("id", ++seq, "observerId", observerId, "observedId", uid));
                return ok(null);
            }
            case "/friend/share/observed/list": {
                JSONArray list = new JSONArray();
                for (JSONObject s : shares) {
                    if (!uid.equals(s.getString("observerId"))) continue;
                    String oid = s.getString("observedId");
                    list.add(obj("id", s.get("id"), "observedId", oid,
                            "observedUsername", users.get(oid).getString("username"), "location", latest(oid)));
                }
                return ok(list);
            }
            case "/friend/share/delete":
                for (Iterator<JSONObject> it = shares.iterator(); it.hasNext(); ) {
                    JSONObject s = it.next();
                    if (s.getString("id").equals(p.get("id"))
                            && (uid.equals(s.getString("observerId")) || uid.equals(s.getString("observedId")))) {
                        it.remove();
                        return ok(null);
                    }
                }
                return resp(404, "好友关系不存在", null);
            case "/location/upload":
                for (Object o : (JSONArray) json) {
                    JSONObject pt = (JSONObject) o;
                    points.add(obj("id", ++seq, "userId", uid, "lat", pt.getDoubleValue("lat"), "lng", pt.getDoubleValue("lng"),
                            "time", pt.getLongValue("time"), "speed", pt.getFloatValue("speed"),
                            "accuracy", pt.getFloatValue("accuracy")));
                }
                return ok(null);
            case "/location/latest":
                if (!canSee(uid, p.get("observedId"))) return resp(403, "无权查看该用户的位置", null);
                return ok(latest(p.get("observedId")));
            case "/location/2/req/upload":
                if (!canSee(uid, p.get("observedId"))) return resp(403, "无权查看该用户的位置", null);
                list("uploadRequest").add(obj("observerId", uid, "observedId", p.get("observedId"), "time", now()));
                return ok(null);
            case "/location/record/list": {
                String target = p.get("targetUserId");
                if (!canSee(uid, target)) return resp(403, "无权查看该用户的轨迹", null);
                long start = Long.parseLong(p.get("startTime")), end = Long.parseLong(p.get("endTime"));
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject pt : points) {
                    long time = pt.getLongValue("time");
                    if (target.equals(pt.getString("userId")) && time >= start && time <= end) found.add(pt);
                }
                found.sort(Comparator.comparingLong(o -> o.getLongValue("time")));
                return ok(page(found, Integer.parseInt(p.get("size"))));
            }
            case "/goods/app/list": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < GOODS.length; i++)
                    list.add(obj("id", GOODS[i][0], "goodsId", GOODS[i][1], "appId", p.get("appId"), "name", GOODS[i][2],
                            "nowPrice", GOODS[i][3], "originPrice", GOODS[i][4], "sortNo", i + 1));
                return ok(list);
            }
            case "/pay/order/randompay": return placeOrder(uid, p);
            case "/pay/order/status": {
                JSONObject order = orders.get(p.get("orderId"));
                if (order == null || !uid.equals(order.getString("userId"))) return resp(404, "订单不存在", null);
                return ok(order.getString("status"));
            }
            case "/order/cancel": {
                JSONObject order = orders.get(p.get("orderId"));
                if (order == null || !uid.equals(order.getString("userId"))) return resp(404, "订单不存在", null);
                if ("unpaid".equals(order.getString("status"))) order.put("status", "closed");
                return ok(null);
            }
            case "/pay/exception/alarm":
                list("alarm").add(obj("userId", uid, "payMethod", p.get("payMethod"), "payId", p.get("payId"), "time", now()));
                return ok(null);
        }
        return resp(404, "接口不存在：" + path, null);
    }

    private JSONObject login(Map<String, String> p) {
        String phone = p.get("username"), code = p.get("code");
        if (phone == null || phone.isEmpty()) return resp(400, "手机号不能为空", null);
        if (code == null || code.isEmpty()) return resp(400, "验证码不能为空", null);
        JSONObject user = null;
        for (JSONObject u : users.values()) if (phone.equals(u.getString("username"))) user = u;
        boolean register = user == null;
        if (register) {
            String id = String.valueOf(++seq);
            user = obj("appId", p.get("appId"), "id", id, "username", phone,
                    "nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "status", 1, "createTime", now());
            users.put(id, user);
        }
        user.put("loginTime", now());
        return ok(session(user, register));
    }

    /** A new token for the user, as LoginRespData. */
    private JSONObject session(JSONObject user, Boolean register) {
        String token = UUID.randomUUID().toString().replace("-", "");
        long expiration = now() + TOKEN_TTL;
        tokens.put(token, obj("userId", user.getString("id"), "expiration", expiration));
        return obj("userInfo", user, "tokenInfo", obj("token", token, "expiration", expiration), "register", register);
    }

    private void deleteUser(String uid) {
        users.remove(uid);
        tokens.values().removeIf(t -> uid.equals(t.getString("userId")));
        friendRequests.keySet().removeIf(k -> k.startsWith(uid + ">") || k.endsWith(">" + uid));
        shares.removeIf(s -> uid.equals(s.getString("observerId")) || uid.equals(s.getString("observedId")));
        msgs.removeIf(m -> uid.equals(m.getString("targetId")) || uid.equals(m.getString("senderId")));
        points.removeIf(pt -> uid.equals(pt.getString("userId")));
    }

    private boolean observes(String observerId, String observedId) {
        for (JSONObject s : shares)
            if (observerId.equals(s.getString("observerId")) && observedId.equals(s.getString("observedId"))) return true;
        return false;
    }

    private boolean canSee(String uid, String target) {
        return uid.equals(target) || observes(uid, target);
    }

    /** The user's newest point as LatestLocation, or null when there is none. */
    private JSONObject latest(String userId) {
        JSONObject best = null;
        for (JSONObject pt : points)
            if (userId.equals(pt.getString("userId")) && (best == null || pt.getLongValue("time") >= best.getLongValue("time"))) best = pt;
        return best == null ? null : obj("userId", userId, "lat", best.get("lat"), "lng", best.get("lng"),
                "accuracy", best.get("accuracy"), "speed", best.get("speed"), "time", best.get("time"));
    }

    private static JSONObject page(List<JSONObject> all, int size) {
        return obj("records", new ArrayList<>(all.subList(0, Math.min(size, all.size()))), "total", all.size(),
                "size", size, "current", 1, "pages", all.isEmpty() ? 0 : (all.size() + size - 1) / Math.max(size, 1));
    }

    private List<JSONObject> list(String kind) {
        return stored.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private static Object[] goods(int id) {
        for (Object[] g : GOODS) if ((Integer) g[0] == id) return g;
        return null;
    }

    private JSONObject placeOrder(String uid, Map<String, String> p) throws Exception {
        Object[] g = goods(Integer.parseInt(p.get("goodsId")));
        if (g == null) return resp(400, "商品不存在", null);
        boolean wx = Boolean.parseBoolean(p.get("supportWx")), ali = Boolean.parseBoolean(p.get("supportAli"));
        if (!wx && !ali) return resp(400, "没有可用的支付方式", null);
        String orderId = "O" + now() + (++seq), nonce = UUID.randomUUID().toString().replace("-", "");
        String payId = (wx ? "wx" : "ali") + nonce.substring(0, 20);
        String body;
        if (wx) {
            TreeMap<String, String> m = new TreeMap<>();
            m.put("appid", WX_APP_ID);
            m.put("partnerid", WX_MCH_ID);
            m.put("prepayid", payId);
            m.put("package", "Sign=WXPay");
            m.put("noncestr", nonce);
            m.put("timestamp", String.valueOf(now() / 1000));
            m.put("sign", hex(MessageDigest.getInstance("MD5").digest(
                    (join(m, false) + "&key=" + WX_KEY).getBytes(StandardCharsets.UTF_8))).toUpperCase(Locale.ROOT));
            body = JSON.toJSONString(m);
        } else {
            TreeMap<String, String> m = new TreeMap<>();
            m.put("app_id", ALI_APP_ID);
            m.put("biz_content", obj("out_trade_no", payId, "total_amount", String.format(Locale.ROOT, "%.2f", (Float) g[3]),
                    "subject", g[2], "product_code", "QUICK_MSECURITY_PAY").toJSONString());
            m.put("charset", "utf-8");
            m.put("method", "alipay.trade.app.pay");
            m.put("sign_type", "RSA2");
            m.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            m.put("version", "1.0");
            if (aliKeys == null) {
                KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
                gen.initialize(2048);
                aliKeys = gen.generateKeyPair();
            }
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(aliKeys.getPrivate());
            signer.update(join(m, false).getBytes(StandardCharsets.UTF_8));
            m.put("sign", Base64.getEncoder().encodeToString(signer.sign()));
            body = join(m, true);
        }
        orders.put(orderId, obj("orderId", orderId, "payId", payId, "userId", uid, "goodsId", g[0],
                "payMethod", wx ? 1 : 0, "appChannel", p.get("appChannel"), "status", "unpaid", "createTime", now()));
        lastOrderId = orderId;
        return ok(obj("orderId", orderId, "payMethod", wx ? 1 : 0, "paymentBody", body, "payId", payId));
    }

    private static String join(Map<String, String> m, boolean encode) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet())
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
        return sb.toString();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
