// Stand-in for the app's REST back end (baby-grow-app-mserver/rest/...), which can't be had here:
// the core: HTTP routing, accounts and tokens, SMS codes, user, baby, VIP, pay, invite-code and upload (Qiniu storage) endpoints. In memory, on a loopback port.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * In-memory replacement of the app's REST server (paths under baby-grow-app-mserver/rest/) and of
 * the Qiniu upload host (uploads POSTed to "/", files served at qiniu/file/&lt;key&gt;), bound to 127.0.0.1.
 */
public class AppServer {

    public static final String API_PREFIX = "/baby-grow-app-mserver/rest/";
    /** Salts the app signs with (LoginActivity, ForgetPasswordActivity). */
    static final String[] SIGN_SALTS = {"YOUR_SIGN_SALT", "SIGN_SALT_PLACEHOLDER"};
    static final String OK_MSG = "成功";
    static final String QN_ACCESS_KEY = "stubAccessKey";
    private static final byte[] QN_SECRET = randomBytes(24);
    private static final SecureRandom RANDOM = new SecureRandom();

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Req {
        final AppServer server;
        public String method, path;
        public Map<String, String> headers = new HashMap<>();
        public String body = "";
        byte[] raw = new byte[0];
        final Map<String, String> params = new LinkedHashMap<>();
        private JsonElement json;

        Req(AppServer server) {
            this.server = server;
        }

        public String param(String name) {
            return params.get(name);
        }

        public JsonElement json() {
            if (json == null) {
                json = body == null || body.trim().isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(body);
            }
            return json;
        }

        public JsonObject jsonObj() {
            JsonElement e = json();
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public Account account() {
            String token = headers.get("token");
            Account a = token == null ? null : server.accountsByToken.get(token);
            if (a == null || server.accountsByPhone.get(a.phone) != a) {
                throw new ApiError("0005", "请重新登录");
            }
            if (!token.equals(a.token)) {
                throw new ApiError("0007", "账号已在其他设备登录");
            }
            return a;
        }

        /** The logged-in user if a valid token was sent, else null (for public content). */
        Account accountOrNull() {
            try {
                return account();
            } catch (ApiError e) {
                return null;
            }
        }
    }

    public static class Account {
        public long id;
        public String phone;
        public String password;
        public String token;
        public String userName, headurl, sex, birthday, region, remark;
        public int vip;
        public String vipStartTime, vipEndTime;
        public String invitationCode;
        public String myCode;
        public List<JsonObject> babys = new ArrayList<>();

        public JsonObject defaultBaby() {
            for (JsonObject b : babys) {
                if ("DEFAULT_YES".equals(str(b, "isDefault"))) return b;
            }
            return babys.isEmpty() ? null : babys.get(0);
        }

        public JsonObject toUserJson() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("phone", phone);
            o.addProperty("token", token);
            o.addProperty("userName", userName);
            o.addProperty("headurl", headurl);
            o.add("sex", numberOrString(sex));
            o.addProperty("birthday", birthday);
            o.addProperty("region", region);
            o.addProperty("remark", remark);
            o.addProperty("vip", vip);
            o.addProperty("vipStartTime", vipStartTime);
            o.addProperty("vipEndTime", vipEndTime);
            o.addProperty("invitationCode", invitationCode);
            JsonArray arr = new JsonArray();
            for (JsonObject b : babys) arr.add(babyJson(b));
            o.add("babys", arr);
            return o;
        }
    }

    public final Map<String, Account> accountsByPhone = new LinkedHashMap<>();
    final Map<String, Account> accountsByToken = new HashMap<>();
    final Seed seed;
    ContentRoutes content;

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();      // phone#type -> code
    private final Map<String, Long> smsExpiry = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();       // phone -> code
    /** Orders from pay/putOrder; they stay unpaid (no payment can be had here). */
    public final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService executor;

    private AppServer() {
        seed = new Seed(this);
    }

    public static AppServer start(int port) throws IOException {
        AppServer s = new AppServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::dispatch);
        s.registerUserRoutes();
        s.registerBabyRoutes();
        s.content = new ContentRoutes(s);
        s.content.register();
        HomeRoutes.register(s);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://" + hostPort() + "/";
    }

    public String hostPort() {
        return "127.0.0.1:" + getPort();
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** path is relative to baby-grow-app-mserver/rest/; a segment "{name}" matches any segment and is readable as param(name). */
    public synchronized void route(String method, String path, Handler h) {
        routes.put(method.toUpperCase(Locale.ROOT) + " " + path, h);
    }

    /** The last SMS code issued to this phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Every seeded article (guide, lore, classroom), full JSON including content. */
    public List<JsonObject> articles() {
        return seed.articles;
    }

    public JsonObject findArticle(String source, String id) {
        return seed.findArticle(source, id);
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stubserver listening on " + s.hostPort());
    }

    // ---------------------------------------------------------------- HTTP

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(this);
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) r.headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
            }
            r.raw = readAll(ex.getRequestBody());
            String fullPath = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String ctype = r.headers.getOrDefault("content-type", "");
            if (!ctype.startsWith("multipart/")) {
                r.body = new String(r.raw, StandardCharsets.UTF_8);
                String t = r.body.trim();
                if (!t.isEmpty() && !t.startsWith("{") && !t.startsWith("[") && t.contains("=")) {
                    parseForm(t, r.params);
                }
            }
            if (fullPath.startsWith(API_PREFIX)) {
                r.path = fullPath.substring(API_PREFIX.length());
                handleApi(ex, r);
            } else if (fullPath.equals("/") && r.method.equals("POST")) {
                handleUpload(ex, r);
            } else if (fullPath.startsWith("/qiniu/file/")) {
                handleFile(ex, fullPath.substring("/qiniu/file/".length()));
            } else {
                send(ex, 404, "application/json;charset=utf-8", error("0001", "接口不存在: " + fullPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", error("0001", "服务器错误"));
        } finally {
            ex.close();
        }
    }

    private void handleApi(HttpExchange ex, Req r) throws IOException {
        Handler h;
        synchronized (this) {
            h = findRoute(r);
        }
        if (h == null) {
            send(ex, 404, "application/json;charset=utf-8", error("0001", "接口不存在: " + r.path));
            return;
        }
        String out;
        try {
            Object data;
            synchronized (this) {
                data = h.handle(r);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", "0000");
            o.addProperty("msg", OK_MSG);
            if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            out = gson.toJson(o);
        } catch (ApiError e) {
            out = error(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = error("0001", "请求处理失败: " + e.getMessage());
        }
        send(ex, 200, "application/json;charset=utf-8", out);
    }

    private Handler findRoute(Req r) {
        for (String m : new String[]{r.method, "ANY"}) {
            Handler h = routes.get(m + " " + r.path);
            if (h != null) return h;
        }
        String[] segs = r.path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            int sp = key.indexOf(' ');
            String m = key.substring(0, sp);
            if (!m.equals(r.method) && !m.equals("ANY")) continue;
            String[] ps = key.substring(sp + 1).split("/");
            if (ps.length != segs.length || !key.contains("{")) continue;
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < ps.length && ok; i++) {
                if (ps[i].startsWith("{") && ps[i].endsWith("}")) vars.put(ps[i].substring(1, ps[i].length() - 1), segs[i]);
                else ok = ps[i].equals(segs[i]);
            }
            if (ok) {
                r.params.putAll(vars);
                return e.getValue();
            }
        }
        return null;
    }

    private String error(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return gson.toJson(o);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- user

    private void registerUserRoutes() {
        route("GET", "sendMsg", r -> {
            String phone = need(r.param("phone"), "请输入手机号");
            String type = need(r.param("type"), "参数错误");
            String time = need(r.param("time"), "参数错误");
            if (!phone.matches("1\\d{10}")) throw new ApiError("0001", "手机号格式不正确");
            checkSign(phone + type + time, r.param("sign"));
            boolean registered = accountsByPhone.containsKey(phone);
            if ("1".equals(type) && registered) throw new ApiError("0001", "该手机号已注册");
            if (("2".equals(type) || "3".equals(type)) && !registered) throw new ApiError("0001", "该手机号未注册");
            if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) throw new ApiError("0001", "验证码类型错误");
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
            smsCodes.put(phone + "#" + type, code);
            smsExpiry.put(phone + "#" + type, System.currentTimeMillis() + 10 * 60 * 1000L);
            lastSms.put(phone, code);
            System.out.println("SMS " + phone + " " + code);
            return null;
        });

        route("POST", "appUser/register", r -> {
            JsonObject b = r.jsonObj();
            String phone = need(str(b, "phone"), "请输入手机号");
            String code = need(first(str(b, "code"), str(b, "phoneCode")), "请输入验证码");
            String pw = need(first(str(b, "password"), str(b, "passWord")), "请输入密码");
            if (!phone.matches("1\\d{10}")) throw new ApiError("0001", "手机号格式不正确");
            if (accountsByPhone.containsKey(phone)) throw new ApiError("0001", "该手机号已注册");
            useSmsCode(phone, "1", code);
            Account a = new Account();
            a.id = nextId();
            a.phone = phone;
            a.password = pw.matches("[0-9A-F]{32}") ? pw : md5(pw);
            a.userName = "用户" + phone.substring(phone.length() - 4);
            a.sex = "1";
            a.vip = 0;
            a.myCode = newInviteCode();
            accountsByPhone.put(phone, a);
            content.onNewAccount(a);
            return null;
        });

        route("ANY", "appUser/login", r -> {
            String phone = need(r.param("phone"), "请输入手机号");
            String type = need(r.param("type"), "参数错误");
            String time = need(r.param("time"), "参数错误");
            Account a = accountsByPhone.get(phone);
            if (a == null) throw new ApiError("0001", "该手机号未注册");
            if ("PASS_WORD".equals(type)) {
                String sent = need(r.param("passWord"), "请输入密码");
                if (a.password == null || !signMatches(a.password + time + type, sent)) {
                    throw new ApiError("0001", "手机号或密码错误");
                }
            } else if ("SEND_MSG".equals(type)) {
                String sent = need(r.param("code"), "请输入验证码");
                String key = phone + "#3";
                String code = smsCodes.get(key);
                if (code == null || smsExpiry.get(key) < System.currentTimeMillis() || !signMatches(code + time + type, sent)) {
                    throw new ApiError("0001", "验证码错误或已失效");
                }
                smsCodes.remove(key);
            } else {
                throw new ApiError("0001", "登录方式错误");
            }
            // Older tokens stay in accountsByToken, so they now answer 0007.
            a.token = hex(randomBytes(16));
            accountsByToken.put(a.token, a);
            return a.toUserJson();
        });

        route("POST", "appUser/revisePassWord", r -> {
            JsonObject b = r.jsonObj();
            String phone = need(str(b, "phone"), "请输入手机号");
            String pw = need(str(b, "newPassWord"), "请输入新密码");
            String code = need(str(b, "phoneCode"), "请输入验证码");
            Account a = accountsByPhone.get(phone);
            if (a == null) throw new ApiError("0001", "该手机号未注册");
            useSmsCode(phone, "2", code);
            a.password = pw.matches("[0-9A-F]{32}") ? pw : md5(pw);
            return null;
        });

        route("GET", "appUser/refreshUser", r -> r.account().toUserJson());

        route("POST", "appUser/cancelAccount", r -> {
            Account a = r.account();
            accountsByPhone.remove(a.phone);
            accountsByToken.values().removeIf(x -> x == a);
            content.forget(a);
            return null;
        });

        route("POST", "appUser/updateById", r -> {
            Account a = r.account();
            JsonObject b = r.jsonObj();
            if (b.has("userName")) {
                String name = str(b, "userName");
                if (name == null || name.trim().isEmpty()) throw new ApiError("0001", "用户名不能为空");
                a.userName = name.trim();
            }
            if (b.has("headurl")) a.headurl = fileUrl(str(b, "headurl"));
            if (b.has("sex")) a.sex = str(b, "sex");
            if (b.has("birthday")) a.birthday = str(b, "birthday");
            if (b.has("region")) a.region = str(b, "region");
            if (b.has("remark")) a.remark = str(b, "remark");
            return a.toUserJson();
        });

        route("GET", "vipType/selectByVipType", r -> seed.vipTypes);

        route("POST", "pay/putOrder", r -> {
            Account a = r.account();
            JsonObject b = r.jsonObj();
            String vipId = need(str(b, "vipId"), "请选择需要开通的时长");
            JsonObject vip = null;
            for (JsonObject v : seed.vipTypes) if (idEq(v.get("id"), vipId)) vip = v;
            if (vip == null) throw new ApiError("0001", "会员类型不存在");
            String payType = str(b, "payType");
            if (!"ALI_PAY".equals(payType) && !"WX_PAY".equals(payType)) throw new ApiError("0001", "不支持的支付方式");
            String target = str(b, "targetTel");
            if (target != null && !target.isEmpty()) {
                if (target.equals(a.phone)) throw new ApiError("0001", "代充VIP会员手机号不能是自己");
                if (!accountsByPhone.containsKey(target)) throw new ApiError("0001", "代充手机号未注册");
            }
            String orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + nextId();
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.addProperty("appUserId", a.id);
            order.addProperty("vipId", vip.get("id").getAsLong());
            order.addProperty("amount", vip.get("vipCash").getAsInt());
            order.addProperty("payType", payType);
            order.addProperty("targetTel", target);
            order.addProperty("tel", str(b, "tel"));
            order.addProperty("state", "UNPAID");
            order.addProperty("createTime", now());
            orders.add(order);
            if ("ALI_PAY".equals(payType)) {
                JsonObject biz = new JsonObject();
                biz.addProperty("out_trade_no", orderNo);
                biz.addProperty("total_amount", String.format(Locale.ROOT, "%.2f", vip.get("vipCash").getAsInt() / 100.0));
                biz.addProperty("subject", str(vip, "vipDescribe"));
                biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
                TreeMap<String, String> p = new TreeMap<>();
                p.put("app_id", "2021000000000000");
                p.put("biz_content", biz.toString());
                p.put("charset", "utf-8");
                p.put("method", "alipay.trade.app.pay");
                p.put("sign_type", "RSA2");
                p.put("timestamp", now());
                p.put("version", "1.0");
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> e : p.entrySet()) {
                    sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
                }
                // The string declares sign_type RSA2, but its sign is an uppercase MD5 hex over
                // the sorted, URL-encoded pairs (trailing '&' included). It is not the RSA-SHA256
                // signature that Alipay expects, so the Alipay SDK cannot complete a payment with
                // it.
                sb.append("sign=").append(URLEncoder.encode(md5(sb.toString()), StandardCharsets.UTF_8));
                return sb.toString();
            }
            TreeMap<String, String> w = new TreeMap<>();
            w.put("appId", "wx0000000000000000");
            w.put("partnerId", "1900000109");
            w.put("prepayId", "wx" + orderNo);
            w.put("nonceStr", hex(randomBytes(8)));
            w.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.put("packageValue", "Sign=WXPay");
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : w.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : w.entrySet()) o.addProperty(e.getKey(), e.getValue());
            // WeChat Pay signs the sorted pairs with the merchant key appended as "&key=…". This
            // sign is an uppercase MD5 of the pairs alone, ending in '&', with no key.
            o.addProperty("sign", md5(sb.toString()));
            return o;
        });

        route("GET", "invitationCode/getInvitationCode", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("code", r.account().myCode);
            return o;
        });

        route("POST", "invitationUser/save", r -> {
            Account a = r.account();
            String code = need(r.param("code"), "请输入邀请码").trim().toUpperCase(Locale.ROOT);
            if (a.invitationCode != null) throw new ApiError("0001", "您已绑定过邀请码");
            if (code.equals(a.myCode)) throw new ApiError("0001", "不能绑定自己的邀请码");
            Account owner = null;
            for (Account x : accountsByPhone.values()) if (code.equals(x.myCode)) owner = x;
            if (owner == null) throw new ApiError("0001", "邀请码不存在");
            a.invitationCode = code;
            return null;
        });
    }

    private void checkSign(String payload, String sign) {
        if (sign == null || !signMatches(payload, sign)) throw new ApiError("0001", "签名错误");
    }

    /** sent == MD5(payload + salt).upper for one of the app's salts. */
    private static boolean signMatches(String payload, String sent) {
        for (String salt : SIGN_SALTS) {
            if (md5(payload + salt).equals(sent)) return true;
        }
        return false;
    }

    private void useSmsCode(String phone, String type, String code) {
        String key = phone + "#" + type;
        String expected = smsCodes.get(key);
        if (expected == null || smsExpiry.get(key) < System.currentTimeMillis() || !expected.equals(code.trim())) {
            throw new ApiError("0001", "验证码错误或已失效");
        }
        smsCodes.remove(key);
    }

    private String newInviteCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
            boolean used = false;
            for (Account x : accountsByPhone.values()) used |= sb.toString().equals(x.myCode);
            if (!used) return sb.toString();
        }
    }

    // ---------------------------------------------------------------- baby

    private void registerBabyRoutes() {
        route("GET", "famliyRelation/selectList", r -> seed.familyRelations);

        route("GET", "baby/selectBabyList", r -> {
            JsonArray arr = new JsonArray();
            for (JsonObject b : r.account().babys) arr.add(babyJson(b));
            return arr;
        });

        // Two callers parse this differently: AddFirstBabyPresenter (first-baby form, sends
        // familyRelation and no babyName) reads a BabysBean, BabyInfoPresenter a UserBean.
        route("POST", "baby/insert", r -> {
            Account a = r.account();
            JsonObject in = r.jsonObj();
            JsonObject b = new JsonObject();
            b.addProperty("id", nextId());
            b.addProperty("createTime", now());
            b.addProperty("appUserId", a.id);
            b.addProperty("birthStatus", 1);
            b.addProperty("isDefault", a.babys.isEmpty() ? "DEFAULT_YES" : "DEFAULT_NO");
            fillBaby(b, in);
            a.babys.add(b);
            boolean firstBabyForm = in.has("familyRelation") && !in.has("babyName");
            return firstBabyForm ? babyJson(b) : a.toUserJson();
        });

        route("POST", "baby/updateById", r -> {
            Account a = r.account();
            JsonObject in = r.jsonObj();
            JsonObject b = ownBaby(a, str(in, "id"));
            fillBaby(b, in);
            b.addProperty("updateTime", now());
            return a.toUserJson();
        });

        route("GET", "baby/updateIsDefault", r -> {
            Account a = r.account();
            JsonObject b = ownBaby(a, r.param("id"));
            for (JsonObject x : a.babys) x.addProperty("isDefault", x == b ? "DEFAULT_YES" : "DEFAULT_NO");
            return a.toUserJson();
        });

        route("GET", "baby/deleteById", r -> {
            Account a = r.account();
            JsonObject b = ownBaby(a, r.param("id"));
            if (a.babys.size() <= 1) throw new ApiError("0001", "至少需要保留一个宝宝");
            a.babys.remove(b);
            if ("DEFAULT_YES".equals(str(b, "isDefault"))) a.babys.get(0).addProperty("isDefault", "DEFAULT_YES");
            return a.toUserJson();
        });

        route("GET", "qn/getToken", r -> {
            r.account();
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", "ybye");
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            // At the root, so the app's upload path + key ("/" + key) names the file, as with Qiniu.
            policy.addProperty("uploadUrl", baseUrl());
            policy.addProperty("downloadUrl", baseUrl() + "qiniu/file/");
            String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
            return QN_ACCESS_KEY + ":" + b64(hmac(encoded)) + ":" + encoded;
        });
    }

    private static JsonObject ownBaby(Account a, String id) {
        if (id == null) throw new ApiError("0001", "缺少宝宝id");
        for (JsonObject b : a.babys) if (idEq(b.get("id"), id)) return b;
        throw new ApiError("0001", "宝宝不存在");
    }

    private void fillBaby(JsonObject b, JsonObject in) {
        for (String k : new String[]{"babyName", "nickName", "birthday", "birthtime", "zodiac", "constellation",
                "headurl", "familyRelation", "bloodType", "carer", "lunarCalendar", "birthHeadSize"}) {
            if (in.has(k)) b.addProperty(k, "headurl".equals(k) ? fileUrl(str(in, k)) : str(in, k));
        }
        if (str(b, "birthday") == null) throw new ApiError("0001", "请选择宝宝生日");
        try {
            LocalDate.parse(str(b, "birthday"));
        } catch (Exception e) {
            throw new ApiError("0001", "宝宝生日格式错误");
        }
        // BabysBean holds sex, birthHeight and birthWeight as int.
        for (String k : new String[]{"sex", "birthHeight", "birthWeight"}) {
            if (in.has(k)) {
                String v = str(in, k);
                try {
                    b.addProperty(k, v == null || v.isEmpty() ? 0 : Math.round(Double.parseDouble(v)));
                } catch (NumberFormatException e) {
                    throw new ApiError("0001", "参数格式错误: " + k);
                }
            }
        }
    }

    /** A copy of the stored baby with its age computed for today. */
    static JsonObject babyJson(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.addProperty("age", age(str(b, "birthday")));
        return o;
    }

    static String age(String birthday) {
        if (birthday == null) return "";
        LocalDate bd;
        try {
            bd = LocalDate.parse(birthday);
        } catch (Exception e) {
            return "";
        }
        LocalDate today = LocalDate.now();
        if (bd.isAfter(today)) return "0天";
        Period p = Period.between(bd, today);
        if (p.getYears() > 0) return p.getYears() + "岁" + (p.getMonths() > 0 ? p.getMonths() + "个月" : "");
        if (p.getMonths() > 0) return p.getMonths() + "个月" + (p.getDays() > 0 ? p.getDays() + "天" : "");
        return p.getDays() + "天";
    }

    // ---------------------------------------------------------------- uploads (Qiniu stand-in)

    private void handleUpload(HttpExchange ex, Req r) throws IOException {
        String ctype = r.headers.getOrDefault("content-type", "");
        int bi = ctype.indexOf("boundary=");
        if (!ctype.startsWith("multipart/form-data") || bi < 0) {
            send(ex, 400, "application/json", "{\"error\":\"multipart/form-data expected\"}");
            return;
        }
        String boundary = ctype.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        Map<String, String> fields = new HashMap<>();
        byte[] fileBytes = null;
        String fileType = null;
        for (Part p : parseMultipart(r.raw, boundary)) {
            if ("file".equals(p.name)) {
                fileBytes = p.data;
                fileType = p.contentType;
            } else {
                fields.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
        }
        String tokenError = checkUploadToken(fields.get("token"), fields.get("key"));
        if (tokenError != null) {
            send(ex, 401, "application/json", "{\"error\":\"" + tokenError + "\"}");
            return;
        }
        if (fileBytes == null) {
            send(ex, 400, "application/json", "{\"error\":\"file is missing\"}");
            return;
        }
        // Qiniu reports its own URL-safe Base64 etag as the hash and uses that etag as the key
        // when none is given. Here both are the plain lowercase hex SHA-1 of the bytes.
        String hash = hex(digest("SHA-1", fileBytes));
        String key = fields.get("key");
        if (key == null || key.isEmpty()) key = hash;
        synchronized (this) {
            files.put(key, fileBytes);
            fileTypes.put(key, fileType != null ? fileType : guessType(key));
        }
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        send(ex, 200, "application/json", gson.toJson(o));
    }

    /** An uploaded file as the app names it (upload path + key: "/" + key): the url it is served at. */
    String fileUrl(String path) {
        return path != null && path.startsWith("/") ? baseUrl() + "qiniu/file/" + path.substring(1) : path;
    }

    private void handleFile(HttpExchange ex, String rawKey) throws IOException {
        String key = URLDecoder.decode(rawKey, StandardCharsets.UTF_8);
        byte[] data;
        String type;
        synchronized (this) {
            data = files.get(key);
            type = fileTypes.get(key);
        }
        if (data == null) {
            send(ex, 404, "application/json", "{\"error\":\"no such file\"}");
        } else {
            send(ex, 200, type, data);
        }
    }

    /** null if the token was issued here, is unexpired and its scope allows this key; else the reason. */
    private static String checkUploadToken(String token, String key) {
        if (token == null) return "token is missing";
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[0].equals(QN_ACCESS_KEY) || !parts[1].equals(b64(hmac(parts[2])))) {
            return "bad token";
        }
        JsonObject policy;
        try {
            policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return "bad token";
        }
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) return "expired token";
        String scope = str(policy, "scope");
        int c = scope == null ? -1 : scope.indexOf(':');
        if (c >= 0 && !scope.substring(c + 1).equals(key)) return "key doesn't match with scope";
        return null;
    }

    private static class Part {
        String name, contentType;
        byte[] data;
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    int ni = line.indexOf("name=\"");
                    if (ni >= 0) p.name = line.substring(ni + 6, line.indexOf('"', ni + 6));
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the delimiter
            p.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            if (p.name != null) parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String guessType(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".mp3")) return "audio/mpeg";
        if (k.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- helpers

    /** A member as string (numbers without ".0"), null when absent or JSON null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean idEq(JsonElement e, String id) {
        if (e == null || e.isJsonNull() || id == null) return false;
        JsonObject tmp = new JsonObject();
        tmp.add("v", e);
        String a = str(tmp, "v");
        try {
            return Long.parseLong(a.trim()) == Long.parseLong(id.trim());
        } catch (NumberFormatException ex) {
            return a.equals(id);
        }
    }

    static String need(String v, String msg) {
        if (v == null || v.trim().isEmpty()) throw new ApiError("0001", msg);
        return v;
    }

    static String first(String a, String b) {
        return a != null ? a : b;
    }

    static JsonElement numberOrString(String v) {
        if (v == null) return JsonNull.INSTANCE;
        try {
            return new com.google.gson.JsonPrimitive(Long.parseLong(v.trim()));
        } catch (NumberFormatException e) {
            return new com.google.gson.JsonPrimitive(v);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** A PageData answer {page, size, total, pages, list} for body {page, size}. */
    public static JsonObject pageOf(List<JsonObject> all, JsonObject req) {
        int page = Math.max(1, req.has("page") ? (int) Double.parseDouble(str(req, "page")) : 1);
        int size = Math.max(1, req.has("size") ? (int) Double.parseDouble(str(req, "size")) : 10);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("total", all.size());
        o.addProperty("pages", (all.size() + size - 1) / size);
        o.add("list", list);
        return o;
    }

    static String md5(String s) {
        return hex(digest("MD5", s.getBytes(StandardCharsets.UTF_8))).toUpperCase(Locale.ROOT);
    }

    private static byte[] digest(String alg, byte[] data) {
        try {
            return MessageDigest.getInstance(alg).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QN_SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.ROOT, "%02x", x));
        return sb.toString();
    }

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        new SecureRandom().nextBytes(b);
        return b;
    }
}
