/*
 * Stand-in for the app's own backend: the api, user, wealth and blade hosts of AppConfig and the fixed
 * config-file address of RequestClient.fetchClientConfigFile. Written from what the client code sends and
 * parses; it keeps its state in memory and computes every answer from the request, catalog.json and that
 * state. Envelope: {"code":"200","msg":"","body":...}; any other code is an error, "user-2" forces logout.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class StubServer {
    /** Password of stub-tls.p12, the self-signed key for cdp-img.example (also the test JVM's trust store). */
    public static final String TLS_PASSWORD = "stubserver";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<StubServer> RUNNING = new CopyOnWriteArrayList<>();
    private static final AtomicLong IDS = new AtomicLong(100000);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int PAGE = 10;
    private static final int LOCK_PAGE = 30;
    private static final long DAY = 24L * 60 * 60 * 1000;

    public final int port;
    public final String baseUrl;
    /** What report_app_event and app_buried_point/collect received, in order. */
    public final List<Object> appEvents = new ArrayList<>();
    public final List<Object> buriedPoints = new ArrayList<>();
    /** Push client ids that /cdp/push/cid received, by productUserId. */
    public final Map<String, String> pushCids = new HashMap<>();
    private final List<HttpServer> listeners = new ArrayList<>();
    private final JsonObject catalog;
    private final JsonObject appVersion;
    private final Map<String, KeyPair> keys = new HashMap<>();
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByOpenId = new HashMap<>();
    private final Set<String> usedWxCodes = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Long, Order> orders = new HashMap<>();
    private final Map<String, String[]> batches = new LinkedHashMap<>();
    private final Map<Long, Set<String>> followers = new HashMap<>();
    private final Map<Long, Integer> clicks = new HashMap<>();
    private final Map<Long, JsonObject> dramas = new LinkedHashMap<>();
    private final Map<String, Long> videoFakeIds = new HashMap<>();
    private final byte[] placeholderPng, placeholderMp4;

    static final class User {
        long uid, vipUntil, balance, cancelAt;
        String token, device, openId, mobile = "";
        boolean lifelong, paid;
        final LinkedHashSet<Long> subscriptions = new LinkedHashSet<>();
        final Map<Long, long[]> history = new HashMap<>(); // compilation id -> {sequence, time}
        final Map<Long, Long> favorites = new LinkedHashMap<>(); // video id -> time
        final List<Object> bindings = new ArrayList<>();
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<Map<String, Object>> purchases = new ArrayList<>(); // K-coin spends, oldest first, each with an "id"
    }

    static final class Order {
        long id, buttonId, planDays, time;
        int moneyFen, present;
        User user;
        String payUse, platform, subject, state = "UNPAID";
    }

    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    private StubServer(int port, boolean standardPorts) throws IOException {
        try (InputStream in = resource("catalog.json")) {
            catalog = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        appVersion = catalog.getAsJsonObject("appVersion");
        try (InputStream png = resource("placeholder.png"); InputStream mp4 = resource("placeholder.mp4")) {
            placeholderPng = png.readAllBytes();
            placeholderMp4 = mp4.readAllBytes();
        }
        for (JsonElement e : catalog.getAsJsonArray("dramas")) {
            JsonObject d = e.getAsJsonObject();
            dramas.put(d.get("id").getAsLong(), d);
            for (int seq = 0; seq < d.get("episodes").getAsInt(); seq++) videoFakeIds.put(videoFakeId(d, seq), videoId(d, seq));
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer main = listen(HttpServer.create(new InetSocketAddress(loopback, port), 0));
        this.port = main.getAddress().getPort();
        String host = loopback.getHostAddress();
        baseUrl = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + this.port;
        if (standardPorts) {
            // The fixed config-file URLs carry no port; the hosts file sends their names to the loopback address.
            try {
                listen(HttpServer.create(new InetSocketAddress(loopback, 80), 0));
                HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
                listen(https);
            } catch (Exception e) {
                System.err.println("stubserver: no listener on 80/443: " + e.getMessage());
            }
        }
    }

    /** Starts on a free loopback port. */
    public static StubServer start() throws IOException { return start(0, false); }

    public static StubServer start(int port) throws IOException { return start(port, false); }

    /** standardPorts: also listen on loopback 80 (http) and 443 (https, stub-tls.p12) when they can be bound. */
    public static StubServer start(int port, boolean standardPorts) throws IOException {
        StubServer server = new StubServer(port, standardPorts);
        RUNNING.add(server);
        return server;
    }

    public void stop() {
        RUNNING.remove(this);
        for (HttpServer s : listeners) s.stop(0);
    }

    /** Usage: StubServer [port, default 8089] [--standard-ports] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 && !args[0].startsWith("--") ? Integer.parseInt(args[0]) : 8089;
        StubServer server = start(port, Arrays.asList(args).contains("--standard-ports"));
        System.out.println("stubserver listening on " + server.baseUrl);
    }

    /** The billing stand-in never confirms a payment on its own: a test calls this to mark an order paid. */
    public static boolean confirmPayment(long orderId) {
        for (StubServer s : RUNNING) {
            synchronized (s) {
                Order o = s.orders.get(orderId);
                if (o == null || !o.state.equals("UNPAID")) continue;
                o.state = "PAID";
                o.user.paid = true;
                if (!"FOR_MEMBERSHIP".equals(o.payUse)) {
                    o.user.balance += o.moneyFen + o.present;
                } else if (o.planDays < 0) {
                    o.user.lifelong = true;
                } else {
                    o.user.vipUntil = Math.max(System.currentTimeMillis(), o.user.vipUntil) + o.planDays * DAY;
                }
                return true;
            }
        }
        return false;
    }

    /** The SMS code last sent to that phone and not yet used (a test reads it in place of the phone), or null. */
    public static String smsCode(String phone) {
        for (StubServer s : RUNNING) {
            synchronized (s) {
                String code = s.smsCodes.get(phone);
                if (code != null) return code;
            }
        }
        return null;
    }

    /** Registers an attribution (a spread link opened on that device); returns its batch id. */
    public synchronized String registerAttribution(String androidId, String fakeId, long spreadChannelId) {
        String batchId = "b" + IDS.incrementAndGet();
        batches.put(batchId, new String[]{androidId, fakeId, String.valueOf(spreadChannelId)});
        return batchId;
    }

    /** Puts a message in that user's message list, unread; returns its id (0 when no such user). */
    public synchronized long sendMessage(long uid, String title, String content) {
        for (User u : usersByDevice.values()) {
            if (u.uid != uid) continue;
            long id = IDS.incrementAndGet();
            u.messages.add(map("content", content, "id", id, "title", title, "seen", 0, "createTimeStamp", System.currentTimeMillis() / 1000));
            return id;
        }
        return 0;
    }

    /** The app-version record the config file answers with (from catalog.json; a test may change it). */
    public JsonObject appVersion() { return appVersion; }

    // ---- plumbing ----------------------------------------------------------------------------------------

    private HttpServer listen(HttpServer s) {
        s.createContext("/", this::exchange);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        listeners.add(s);
        return s;
    }

    private static SSLContext tlsContext() throws Exception {
        try (InputStream in = resource("stub-tls.p12")) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, TLS_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, TLS_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        }
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("stubserver/" + name + " is not on the classpath");
        return in;
    }

    /** One request: query and form fields in params, a JSON body in json, the caller in user. */
    final class Req {
        final HttpExchange ex;
        final String path, base;
        final Map<String, String> params = new HashMap<>();
        Map<String, Object> json = new HashMap<>();
        User user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath();
            String scheme = ex instanceof HttpsExchange ? "https://" : "http://";
            base = scheme + Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "localhost:" + port);
            parseForm(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (type.contains("json") && !body.isBlank()) {
                json = GSON.fromJson(body, new TypeToken<Map<String, Object>>() {}.getType());
            } else if (type.contains("form")) {
                parseForm(body);
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                params.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String str(String name) {
            Object v = json.containsKey(name) ? json.get(name) : params.get(name);
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
            return v == null ? "" : v.toString();
        }

        long num(String name, long fallback) {
            String v = str(name);
            return v.isBlank() ? fallback : (long) Double.parseDouble(v);
        }

        User need() {
            if (user == null) throw new Fail("user-2", "用户未登录");
            return user;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex);
            if (r.path.startsWith("/media/")) {
                // Covers, avatars, videos and the update download are small placeholder files.
                boolean png = r.path.endsWith(".png");
                type = png ? "image/png" : r.path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
                // Every /media/ path that does not end in .png gets the placeholder video bytes.
                // That includes the .apk named by the config file's downloadUrl, so the update
                // download here is not an installable package.
                out = png ? placeholderPng : placeholderMp4;
            } else {
                Object body;
                synchronized (this) {
                    body = route(r);
                }
                out = envelope("200", "", body);
            }
        } catch (Fail f) {
            if (f.code.equals("404")) status = 404;
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            status = 500;
            out = envelope("500", String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] envelope(String code, String msg, Object body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (body != null) m.put("body", body);
        return GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    // ---- routes ------------------------------------------------------------------------------------------

    private Object route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/am/config_file/")) {
            JsonObject v = appVersion.deepCopy();
            v.addProperty("downloadUrl", r.base + "/media/app-" + v.get("versionCode").getAsString() + ".apk");
            return v;
        }
        String token = r.header("user-token");
        if (token != null && !token.isBlank()) {
            r.user = usersByToken.get(token);
            String uid = r.header("uid");
            if (r.user == null || (uid != null && !uid.equals(String.valueOf(r.user.uid)))) throw new Fail("user-2", "用户未登录");
        }
        switch (p) {
            case "/user/app_device/encrypt_key": return encryptKey();
            case "/user/app_device/login": return login(r);
            case "/user/app_device/binding_device": {
                r.need().bindings.add(new LinkedHashMap<>(r.json));
                return null;
            }
            case "/user/app_user/cancellation": {
                // Cancelling schedules the account's removal 15 days ahead; restoring clears it. Answers the days left.
                User u = r.need();
                u.cancelAt = Boolean.parseBoolean(r.str("cancel")) ? System.currentTimeMillis() + 15 * DAY : 0;
                return u.cancelAt == 0 ? 0 : (int) ((u.cancelAt - System.currentTimeMillis() + DAY - 1) / DAY);
            }
            case "/user/app_user/cancellation_status": {
                User u = r.need();
                return u.cancelAt == 0 ? null : LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(u.cancelAt), ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            }
            case "/user/sms/send_code": {
                String phone = r.str("phone");
                if (!phone.matches("1\\d{10}")) throw new Fail("user-3", "手机号格式错误");
                // Here no text message goes out: the six-digit code only waits in smsCodes for
                // smsCode or bind_mobile to read, and a second send to the same phone replaces the
                // first.
                smsCodes.put(phone, String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
                return null;
            }
            case "/user/wx/login": return wxLogin(r);
            case "/user/account/user_status": {
                User u = r.need();
                long left = u.cancelAt - System.currentTimeMillis();
                return map("userStatus", u.cancelAt == 0 ? 0 : left > 0 ? 3 : 5, "times", Math.max(left / 1000, 0));
            }
            case "/user/account/bind_mobile": {
                User u = r.need();
                String phone = r.str("phone");
                if (r.str("smsCode").isBlank() || !r.str("smsCode").equals(smsCodes.get(phone))) throw new Fail("user-4", "验证码错误");
                smsCodes.remove(phone);
                u.mobile = phone;
                return null;
            }
            case "/user/account/revoke_logoff": {
                User u = r.need();
                if (u.cancelAt != 0 && u.cancelAt <= System.currentTimeMillis()) throw new Fail("user-5", "账号已注销");
                u.cancelAt = 0;
                return null;
            }
            case "/wealth/api/balance/user_balance": return r.need().balance;
            case "/wealth/api/member/membership": return List.of(memberInfo(r.need()));
            case "/wealth/api/pay_client_setting/v2/membership_fee_setting": return plans(r);
            case "/wealth/api/pay_client/top_up_preorder": return preorder(r);
            case "/wealth/api/pay_client_setting/top_up_setting": return topUpPlans(r);
            case "/wealth/api/pay_order/membership_history": return paidOrders(r, true);
            case "/wealth/api/pay_order/top_up_history": return paidOrders(r, false);
            case "/wealth/api/purchase/history": {
                List<Object> list = new ArrayList<>();
                List<Map<String, Object>> all = r.need().purchases;
                long lastId = r.num("lastId", 0);
                for (int i = all.size() - 1; i >= 0 && list.size() < PAGE; i--)
                    if (lastId <= 0 || ((Number) all.get(i).get("id")).longValue() < lastId) list.add(all.get(i));
                return list;
            }
            case "/wealth/api/pay_order/done": {
                Order o = orders.get(r.num("orderId", 0));
                if (o == null || o.user != r.need()) throw new Fail("wealth-1", "订单不存在");
                if (o.state.equals("UNPAID")) throw new Fail("wealth-2", "订单未支付");
                o.state = "DONE";
                return null;
            }
            case "/blade/app_events_log/get_batchid_by_phone_params": {
                String found = null;
                for (Map.Entry<String, String[]> b : batches.entrySet()) {
                    String device = b.getValue()[0];
                    if (device.equals(r.str("androidId")) || device.equals(r.str("oaid"))) found = b.getKey();
                }
                return found == null ? null : map("batchId", found);
            }
            case "/blade/app_events_log/report_app_event": appEvents.add(r.json.get("appEvent")); return null;
            case "/attribute_server_api/app_buried_point/collect": {
                Object list = r.json.get("list");
                if (list instanceof List) buriedPoints.addAll((List<?>) list);
                return null;
            }
            case "/cdp/launch/getMediaSpreadInfo": {
                String[] b = batches.get(r.str("batchId"));
                return b == null ? null : map("fakeId", b[1], "spreadChannel", map("id", Long.parseLong(b[2]), "name", "渠道" + b[2]));
            }
            case "/cdp/index/compilations/app/compilations":
                return compilations(r, page(new ArrayList<>(dramas.keySet()), r.num("pageNum", 1), (int) r.num("pageSize", 6)));
            case "/cdp/section_group/section_page": return sectionPage(r);
            case "/cdp/section_group/compilations": {
                JsonObject s = section(r.num("sectionId", 0));
                List<Long> ids = longs(s.getAsJsonArray("dramas"));
                int from = (int) Math.min(r.num("offset", 0), ids.size());
                return compilations(r, ids.subList(from, Math.min(from + PAGE, ids.size())));
            }
            case "/cdp/index/compilations/classify": {
                for (JsonElement e : catalog.getAsJsonArray("classifies")) {
                    if (e.getAsJsonObject().get("id").getAsLong() == r.num("homeClassifyId", 0))
                        return compilations(r, page(longs(e.getAsJsonObject().getAsJsonArray("dramas")), r.num("pageNum", 1), PAGE));
                }
                throw new Fail("cdp-404", "分类不存在");
            }
            case "/cdp/compilations/follow_up": {
                String viewer = r.user != null ? "u" + r.user.uid : "d" + r.header("androidId");
                followers.computeIfAbsent(drama(r.num("compilationsId", 0)).get("id").getAsLong(), k -> new HashSet<>()).add(viewer);
                return null;
            }
            case "/cdp/compilations/subscribe": r.need().subscriptions.add(drama(r.num("id", 0)).get("id").getAsLong()); return null;
            case "/cdp/compilations/unsubscribe": r.need().subscriptions.remove(r.num("id", 0)); return null;
            case "/cdp/user_subscribe/compilations": {
                List<Long> ids = new ArrayList<>(r.need().subscriptions);
                Collections.reverse(ids);
                return compilations(r, page(ids, r.num("pageNum", 1), PAGE));
            }
            case "/cdp/user_history/video": return recordHistory(r);
            case "/cdp/user_history/compilations": {
                User u = r.need();
                List<Long> ids = new ArrayList<>(u.history.keySet());
                ids.sort(Comparator.comparingLong((Long id) -> u.history.get(id)[1]).reversed());
                return compilations(r, page(ids, r.num("pageNum", 1), PAGE));
            }
            case "/cdp/user_favorite/intact/add": {
                long videoId = r.num("contentId", 0);
                if (!videoFakeIds.containsValue(videoId)) throw new Fail("cdp-404", "视频不存在");
                r.need().favorites.put(videoId, System.currentTimeMillis());
                return null;
            }
            case "/cdp/user_favorite/intact/delete": r.need().favorites.remove(r.num("contentId", 0)); return null;
            case "/cdp/user_favorite/list": return favorites(r);
            case "/cdp/push/cid": pushCids.put(r.str("productUserId"), r.str("cid")); return null;
            case "/cdp/user_message/list": {
                List<Map<String, Object>> list = new ArrayList<>(r.need().messages);
                Collections.reverse(list);
                return page(list, r.num("pageNum", 1), PAGE);
            }
            case "/cdp/user_message/read": {
                for (Map<String, Object> m : r.need().messages) {
                    if (m.get("id").equals(r.num("id", 0))) {
                        m.put("seen", 1);
                        return null;
                    }
                }
                throw new Fail("cdp-404", "消息不存在");
            }
        }
        String[] seg = p.split("/");
        if (p.startsWith("/cdp/compilations/v2/") && seg.length == 5) return compilation(drama(seg[4]), r);
        if (p.startsWith("/cdp/static_resp/episodic_drama/dramas/") && seg.length == 6) return episodes(drama(seg[5]), r.user, r.base, 0, Integer.MAX_VALUE);
        if (p.startsWith("/cdp/episodic_drama/v3/dramas/") && seg.length == 7 && seg[6].equals("locks")) {
            int from = (int) (r.num("pageNum", 1) - 1) * LOCK_PAGE;
            return episodes(drama(seg[5]), r.user, r.base, Math.max(from, 0), LOCK_PAGE);
        }
        if (p.startsWith("/cdp/video/v4/") && seg.length == 5) {
            Long videoId = videoFakeIds.get(seg[4]);
            if (videoId == null) throw new Fail("cdp-404", "视频不存在");
            clicks.merge(videoId, 1, Integer::sum);
            return video(dramas.get(videoId / 1000), (int) (videoId % 1000) - 501, r.user, r.base);
        }
        throw new Fail("404", "no route " + p);
    }

    private Object encryptKey() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair pair = gen.generateKeyPair();
        String uniqueKey = UUID.randomUUID().toString().replace("-", "");
        keys.put(uniqueKey, pair);
        return map("keyId", "k" + IDS.incrementAndGet(), "uniqueKey", uniqueKey,
                "publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
    }

    private Object login(Req r) throws Exception {
        // The client's RsaUtil is not in the sources. Assumed: toPublicKey reads base64 of the X.509-encoded
        // key, and encrypt gives base64 of RSA/ECB/PKCS1Padding over the UTF-8 text (line breaks tolerated).
        KeyPair pair = keys.get(r.str("enUUid"));
        if (pair == null) throw new Fail("user-1", "密钥无效，请重新获取");
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
            plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(r.str("enContent"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            plain = null;
        }
        if (plain == null || !plain.equals(r.str("contentKey"))) throw new Fail("user-1", "设备校验失败");
        String device = !r.str("androidId").isBlank() ? r.str("androidId") : !r.str("ssId").isBlank() ? r.str("ssId") : r.str("keyId");
        User u = usersByDevice.computeIfAbsent(device, k -> {
            User n = new User();
            n.uid = IDS.incrementAndGet();
            n.device = k;
            return n;
        });
        u.token = hex(randomBytes(16));
        usersByToken.put(u.token, u);
        String accountType = r.str("accountType");
        Map<String, Object> auth = map("id", u.uid + 1, "userId", u.uid, "accreditAccountType", "APP_DEVICE", "uniqKey", u.device,
                "nickName", "用户" + u.uid, "authorizedLogin", true, "regist", true);
        return map("authUserDTO", auth, "develop", false, "mysteryMen", false, "productUserRegist", true, "subUserRegist", true,
                "userId", u.uid, "subAccountId", u.uid + 2, "productUserId", u.uid, "authUserId", u.uid + 1,
                "accountType", accountType.isBlank() ? "PRODUCT_ACCOUNT" : accountType, "nickName", "用户" + u.uid,
                "headerImage", r.base + "/media/avatar-" + u.uid + ".png", "userToken", u.token, "mobile", u.mobile, "isReal", true);
    }

    private Object wxLogin(Req r) throws Exception {
        // WxProvider's stand-in answers each auth request with a fresh code; a code is good once. The WeChat
        // user is the one on the calling device, so the openId comes from its androidId header.
        String code = r.str("code");
        // WeChat's own authorization codes are also good only once, but they also expire when left
        // unused for some minutes. Here a code is refused only when it is blank or already used,
        // never because of its age.
        if (code.isBlank() || !usedWxCodes.add(code)) throw new Fail("user-1", "授权码无效");
        String openId = "o" + hex(sha256("wx:" + Objects.requireNonNullElse(r.header("androidId"), ""))).substring(0, 27);
        boolean existed = usersByOpenId.containsKey(openId);
        User u = usersByOpenId.computeIfAbsent(openId, k -> {
            User n = new User();
            n.uid = IDS.incrementAndGet();
            n.openId = k;
            return n;
        });
        u.token = hex(randomBytes(16));
        usersByToken.put(u.token, u);
        Map<String, Object> auth = map("id", u.uid + 1, "userId", u.uid, "accreditAccountType", "WEI_XIN", "uniqKey", openId,
                "openId", openId, "nickName", "微信用户" + u.uid, "authorizedLogin", true, "regist", existed);
        return map("authUserDTO", auth, "develop", false, "mysteryMen", false, "productUserRegist", existed, "subUserRegist", existed,
                "userId", u.uid, "subAccountId", u.uid + 2, "productUserId", u.uid, "authUserId", u.uid + 1,
                "accountType", r.str("accountType").isBlank() ? "PRODUCT_ACCOUNT" : r.str("accountType"), "nickName", "微信用户" + u.uid,
                "headerImage", r.base + "/media/avatar-" + u.uid + ".png", "userToken", u.token, "mobile", u.mobile, "isReal", true);
    }

    private static boolean member(User u) {
        return u != null && (u.lifelong || u.vipUntil > System.currentTimeMillis());
    }

    private Object memberInfo(User u) {
        boolean active = member(u);
        return map("uid", u.uid, "packageId", catalog.get("memberPackageId").getAsLong(), "isPackageId", true,
                "isVIP", active, "isContinueVIP", active && !u.lifelong, "isLongVip", u.lifelong,
                "expirationTime", u.lifelong ? 0 : u.vipUntil, "isReal", true);
    }

    private Object plans(Req r) {
        User u = r.need();
        long packageId = r.num("payUseId", 0);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("memberPlans")) {
            JsonObject plan = e.getAsJsonObject();
            if (packageId > 0 && plan.get("packageId").getAsLong() != packageId) continue;
            JsonObject m = plan.deepCopy();
            int money = plan.get("moneyFen").getAsInt(), now = plan.get("nowMoneyFen").getAsInt();
            m.addProperty("total", plan.get("days").getAsInt());
            m.addProperty("developUse", false);
            m.addProperty("discountMoneyFen", money - now);
            m.addProperty("discountPercent", money == 0 ? 100 : now * 100 / money);
            m.addProperty("isSelected", false);
            m.addProperty("timeStr", plan.get("membershipTimeStr").getAsString());
            m.addProperty("memberShipPaySettingVisuality", u.paid ? "PAY_USER" : "NOT_PAY_USER");
            list.add(m);
        }
        return list;
    }

    private Object preorder(Req r) throws Exception {
        User u = r.need();
        Order o = new Order();
        o.id = IDS.incrementAndGet();
        o.user = u;
        o.payUse = r.str("payUse");
        o.platform = r.str("payPlatform");
        o.buttonId = r.num("buttonId", 0);
        o.moneyFen = (int) r.num("moneyFen", 0);
        o.time = System.currentTimeMillis();
        String subject = "余额充值";
        if ("FOR_MEMBERSHIP".equals(o.payUse)) {
            JsonObject plan = null;
            for (JsonElement e : catalog.getAsJsonArray("memberPlans"))
                if (e.getAsJsonObject().get("id").getAsLong() == o.buttonId) plan = e.getAsJsonObject();
            if (plan == null) throw new Fail("wealth-3", "会员套餐不存在");
            o.moneyFen = plan.get("nowMoneyFen").getAsInt();
            o.planDays = plan.get("days").getAsLong();
            subject = plan.get("title").getAsString();
        } else if (topUpPlan(o.buttonId) != null) {
            JsonObject plan = topUpPlan(o.buttonId);
            o.moneyFen = plan.get("moneyFen").getAsInt();
            int first = firstTopUp(u) ? plan.get("firstPresentTotal").getAsInt() : 0;
            o.present = first > 0 ? first : plan.get("presentTotal").getAsInt();
        } else if (o.moneyFen <= 0) {
            throw new Fail("wealth-4", "充值金额错误");
        }
        o.subject = subject;
        orders.put(o.id, o);
        String partnerId = catalog.get("payPartnerId").getAsString();
        // WeChat Pay issues a real prepay id from its own order call. Here it is computed locally
        // as a hash of the order id, uid and amount, so those three always give the same id.
        String prepayId = "wx" + hex(sha256(o.id + ":" + u.uid + ":" + o.moneyFen)).substring(0, 30);
        String nonce = hex(randomBytes(16));
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay signs app payment parameters with the merchant's secret, either an API key
        // (MD5 or HMAC-SHA256) or a private key. Here the same field string is hashed with plain
        // SHA-256 and no key, so the sign has the right shape but would not pass WeChat's check.
        String sign = hex(sha256("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId + "&prepayid=" + prepayId
                + "&timestamp=" + timeStamp)).toUpperCase(Locale.ROOT);
        // Alipay's app order string is signed with the merchant's RSA2 private key and carries
        // app_id, method and biz_content, with out_trade_no, total_amount and subject nested
        // inside biz_content. Here those three sit at the top level, the timestamp is in epoch
        // seconds, and the sign is the WeChat-style SHA-256 hash.
        String orderInfo = "out_trade_no=" + o.id + "&total_amount=" + String.format(Locale.ROOT, "%.2f", o.moneyFen / 100.0)
                + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8) + "&timestamp=" + timeStamp + "&sign=" + sign;
        return map("orderId", o.id, "prePayId", prepayId, "partnerId", partnerId, "aliAppApi", map("orderInfo", orderInfo),
                "appapi", map("nonceStr", nonce, "packageX", "Sign=WXPay", "sign", sign, "signType", "SHA256", "timeStamp", timeStamp));
    }

    private JsonObject topUpPlan(long id) {
        for (JsonElement e : catalog.getAsJsonArray("rechargePlans"))
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    private boolean firstTopUp(User u) {
        for (Order o : orders.values())
            if (o.user == u && !"FOR_MEMBERSHIP".equals(o.payUse) && !o.state.equals("UNPAID")) return false;
        return true;
    }

    private Object topUpPlans(Req r) {
        boolean first = firstTopUp(r.need());
        List<Object> list = new ArrayList<>();
        int sequence = 0;
        for (JsonElement e : catalog.getAsJsonArray("rechargePlans")) {
            JsonObject plan = e.getAsJsonObject();
            int firstPresent = first ? plan.get("firstPresentTotal").getAsInt() : 0, money = plan.get("moneyFen").getAsInt();
            String label = plan.get("label").getAsString();
            list.add(map("id", plan.get("id").getAsLong(), "moneyFen", money, "presentTotal", plan.get("presentTotal").getAsInt(),
                    "firstPresentTotal", firstPresent, "firstPresentPrice", firstPresent, "membershipTotal", 0, "presentUse", "FOR_BALANCE",
                    "specialOffer", label.equals("PREFERENTIAL"), "backGroundColor", "", "buttonType", "NORMAL_CHARGE", "enable", true,
                    "label", label, "linePrice", money, "sequence", sequence++, "payPlatforms", plan.get("payPlatforms")));
        }
        return list;
    }

    /** The caller's paid orders, membership or top-up, newest first, paged by the id of the last row already shown. */
    private Object paidOrders(Req r, boolean membership) {
        User u = r.need();
        long lastId = r.num("lastId", 0);
        List<Order> found = new ArrayList<>();
        for (Order o : orders.values())
            if (o.user == u && membership == "FOR_MEMBERSHIP".equals(o.payUse) && !o.state.equals("UNPAID") && (lastId <= 0 || o.id < lastId)) found.add(o);
        found.sort(Comparator.comparingLong((Order o) -> o.id).reversed());
        List<Object> list = new ArrayList<>();
        for (Order o : found.subList(0, Math.min(PAGE, found.size()))) {
            if (membership) {
                list.add(map("orderTime", o.time, "id", o.id, "moneyFen", o.moneyFen, "oderNo", String.valueOf(o.id),
                        "orderStatus", "PAY_SUCCESS", "orderName", o.subject));
            } else {
                list.add(map("createTime", o.time, "id", o.id, "moneyFen", o.moneyFen, "payType", o.platform,
                        "payTypeName", "Ali".equals(o.platform) ? "支付宝" : "微信", "payViewStr", "+" + (o.moneyFen + o.present) + "K币",
                        "payUseName", o.subject, "payUse", o.subject, "totalMoneyFen", o.moneyFen + o.present));
            }
        }
        return list;
    }

    private Object sectionPage(Req r) {
        List<Object> groups = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("sectionGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("type").getAsLong() != r.num("sectionGroupTypeValue", 1)) continue;
            List<Object> sections = new ArrayList<>();
            for (JsonElement s : g.getAsJsonArray("sections")) {
                JsonObject so = s.getAsJsonObject();
                sections.add(map("name", so.get("name").getAsString(), "id", so.get("id").getAsLong(), "display", so.get("display").getAsBoolean(),
                        "compilationsDataCount", so.getAsJsonArray("dramas").size(), "styleType", so.get("styleType").getAsString()));
            }
            groups.add(map("name", g.get("name").getAsString(), "sections", sections));
        }
        int index = (int) r.num("index", 1);
        if (index < 1 || index > groups.size()) throw new Fail("cdp-404", "分组不存在");
        return map("currentSectionGroupDTO", groups.get(index - 1), "sectionGroupList", groups);
    }

    private JsonObject section(long id) {
        for (JsonElement g : catalog.getAsJsonArray("sectionGroups"))
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("sections"))
                if (s.getAsJsonObject().get("id").getAsLong() == id) return s.getAsJsonObject();
        throw new Fail("cdp-404", "栏目不存在");
    }

    private Object recordHistory(Req r) {
        // The client's syncProgress passes a compilation id under "videoId": a video id names its episode,
        // a compilation id keeps the episode last recorded for it.
        User u = r.need();
        long id = r.num("videoId", 0);
        long compilationId, seq;
        if (videoFakeIds.containsValue(id)) {
            compilationId = id / 1000;
            seq = id % 1000 - 501;
        } else {
            compilationId = drama(id).get("id").getAsLong();
            long[] old = u.history.get(compilationId);
            seq = old == null ? 0 : old[0];
        }
        u.history.put(compilationId, new long[]{seq, System.currentTimeMillis()});
        return null;
    }

    private Object favorites(Req r) {
        User u = r.need();
        long start = r.num("startTime", 0), end = r.num("endTime", 0);
        List<Long> ids = new ArrayList<>();
        u.favorites.forEach((videoId, time) -> {
            if ((start <= 0 || time >= start) && (end <= 0 || time <= end)) ids.add(0, videoId);
        });
        List<Object> list = new ArrayList<>();
        for (long videoId : page(ids, r.num("pageNum", 1), PAGE)) list.add(video(dramas.get(videoId / 1000), (int) (videoId % 1000) - 501, u, r.base));
        return list;
    }

    // ---- catalogue entities --------------------------------------------------------------------------------

    private JsonObject drama(Object idOrFakeId) {
        for (JsonObject d : dramas.values())
            if (d.get("fakeId").getAsString().equals(String.valueOf(idOrFakeId)) || d.get("id").getAsString().equals(String.valueOf(idOrFakeId))) return d;
        throw new Fail("cdp-404", "合集不存在");
    }

    private static long episodeId(JsonObject d, int seq) { return d.get("id").getAsLong() * 1000 + seq + 1; }

    private static long videoId(JsonObject d, int seq) { return d.get("id").getAsLong() * 1000 + 501 + seq; }

    private static String videoFakeId(JsonObject d, int seq) { return d.get("fakeId").getAsString() + "v" + (seq + 1); }

    private static boolean locked(JsonObject d, int seq) { return seq >= d.get("freeEpisodes").getAsInt(); }

    private int favoriteCount(long videoId) {
        int n = 0;
        for (User u : usersByDevice.values()) if (u.favorites.containsKey(videoId)) n++;
        return n;
    }

    private List<Object> compilations(Req r, List<Long> ids) {
        List<Object> list = new ArrayList<>();
        for (long id : ids) list.add(compilation(dramas.get(id), r));
        return list;
    }

    private Object compilation(JsonObject d, Req r) {
        User u = r.user;
        long id = d.get("id").getAsLong();
        int n = d.get("episodes").getAsInt(), free = d.get("freeEpisodes").getAsInt();
        long[] seen = u == null ? null : u.history.get(id);
        int watched = seen == null ? -1 : (int) seen[0];
        int clickSum = 0, favoriteSum = 0;
        for (int seq = 0; seq < n; seq++) {
            clickSum += clicks.getOrDefault(videoId(d, seq), 0);
            favoriteSum += favoriteCount(videoId(d, seq));
        }
        boolean needUnLock = free < n && !member(u);
        List<Object> goodsLocks = new ArrayList<>();
        if (free < n) goodsLocks.add(map("advertisingId", 0, "beginWithEpisodicSequence", free, "cashPrice", 0, "compilationsId", id,
                "createTime", d.get("createTime").getAsString(), "effectiveType", "PERMANENT", "fruitNum", d.get("fruitNum").getAsInt(),
                "goodsId", id, "goodsType", "EPISODIC_DRAMA", "id", id, "lockType", "EPISODE", "logicDelete", "NOT_DELETE",
                "releaseWay", "FRUIT_PAY", "updateTime", time(d, "updateTime"), "hour24", 0, "total", n - free));
        Map<String, Object> c = map("alreadyWatchEpisodicDramaId", watched < 0 ? 0 : episodeId(d, watched), "alreadyWatchSequence", watched,
                "classifyId", d.get("classifyId").getAsLong(), "coverImgUrl", r.base + "/media/cover-" + d.get("fakeId").getAsString() + ".png",
                "shareCover", r.base + "/media/share-" + d.get("fakeId").getAsString() + ".png", "createTime", d.get("createTime").getAsString(),
                "finish", d.get("finish").getAsBoolean(), "id", id, "introduce", d.get("introduce").getAsString(),
                "laikanAccountId", d.get("authorId").getAsLong(), "laikanAccountName", d.get("author").getAsString(),
                "laikanAccountImageUrl", r.base + "/media/avatar-a" + d.get("authorId").getAsLong() + ".png",
                "latestEpisodeUpdateTime", d.get("updateTime").getAsString(), "lock", free < n, "logicDelete", "NOT_DELETE",
                "needUnLock", needUnLock, "open", true, "subscribe", u != null && u.subscriptions.contains(id),
                "subscribePushOfficialAccounts", false, "title", d.get("title").getAsString(), "topClassifyId", d.get("topClassifyId").getAsLong(),
                "totalClickNum", clickSum, "totalFavoriteNum", favoriteSum, "totalOfEpisodes", n, "updateOfEpisodes", n,
                "updateRemind", u != null && u.subscriptions.contains(id), "updateTime", time(d, "updateTime"),
                "userLatestPlayTime", seen == null ? 0 : seen[1], "goodsLocks", goodsLocks, "efficientLocks", needUnLock ? goodsLocks : List.of(),
                "episodicDramas", List.of(), "autoBuyStatus", map("autoBuy", false), "labels", d.get("labels"),
                "videoResponseDTO", video(d, Math.max(watched, 0), u, r.base), "fakeId", d.get("fakeId").getAsString(),
                "appFollowUpNum", followers.getOrDefault(id, Set.of()).size());
        return c;
    }

    private List<Object> episodes(JsonObject d, User u, String base, int from, int count) {
        List<Object> list = new ArrayList<>();
        int n = d.get("episodes").getAsInt();
        for (int seq = from; seq < n && seq - from < count; seq++) list.add(episode(d, seq, u, base));
        return list;
    }

    private Map<String, Object> episode(JsonObject d, int seq, User u, String base) {
        long id = d.get("id").getAsLong(), created = time(d, "createTime"), updated = time(d, "updateTime");
        int secs = d.get("episodeSeconds").getAsInt(), free = d.get("freeEpisodes").getAsInt();
        List<Object> locks = new ArrayList<>();
        if (locked(d, seq)) locks.add(map("id", episodeId(d, seq), "releaseWay", "FRUIT_PAY", "lockType", "EPISODE", "goodsType", "EPISODIC_DRAMA",
                "goodsId", episodeId(d, seq), "compilationsId", id, "beginWithEpisodicSequence", free, "effectiveType", "PERMANENT",
                "officialAccountsOriginalId", "", "officialAccountsAppId", "", "fruitNum", d.get("fruitNum").getAsInt(),
                "createTime", created, "updateTime", updated, "logicDelete", "NOT_DELETE", "hour24", 0,
                "total", d.get("episodes").getAsInt() - free, "discountPrice", 0));
        return map("id", episodeId(d, seq), "fakeId", d.get("fakeId").getAsString() + "e" + (seq + 1), "compilationsId", id,
                "compilationsFakeId", d.get("fakeId").getAsString(), "videoId", videoId(d, seq), "videoFakeId", videoFakeId(d, seq),
                "title", "第" + (seq + 1) + "集", "sequence", seq, "lock", locked(d, seq), "createTime", created, "updateTime", updated,
                "needUnLock", locked(d, seq) && !member(u), "duration", String.format(Locale.ROOT, "%02d:%02d", secs / 60, secs % 60),
                "clickNum", clicks.getOrDefault(videoId(d, seq), 0), "coverImgUrl", base + "/media/cover-" + videoFakeId(d, seq) + ".png",
                "goodsLocks", locks, "autoBuy", false, "markedWords", "", "chaserDramaMarkedWords", false, "lockStrategy", 2);
    }

    private Object video(JsonObject d, int seq, User u, String base) {
        long videoId = videoId(d, seq), authorId = d.get("authorId").getAsLong();
        String fakeId = videoFakeId(d, seq), cover = base + "/media/cover-" + fakeId + ".png";
        int secs = d.get("episodeSeconds").getAsInt(), favorites = favoriteCount(videoId), authorDramas = 0;
        for (JsonObject o : dramas.values()) if (o.get("authorId").getAsLong() == authorId) authorDramas++;
        boolean playable = !locked(d, seq) || member(u);
        List<Object> files = new ArrayList<>();
        if (playable) {
            files.add(map("definition", "标清", "duration", secs, "videoUrl", base + "/media/" + fakeId + "-sd.mp4", "height", 640, "size", placeholderMp4.length, "width", 360, "isAudio", 0));
            files.add(map("definition", "超清", "duration", secs, "videoUrl", base + "/media/" + fakeId + "-hd.mp4", "height", 1280, "size", placeholderMp4.length, "width", 720, "isAudio", 0));
        }
        Map<String, Object> episode = episode(d, seq, u, base);
        Map<String, Object> bean = map("id", episode.get("id"), "fakeId", episode.get("fakeId"), "compilationsId", d.get("id").getAsLong(),
                "compilationsFakeId", d.get("fakeId").getAsString(), "compilationsName", d.get("title").getAsString(), "videoId", videoId,
                "title", episode.get("title"), "sequence", seq, "lock", episode.get("lock"), "blockPointAppletAppId", "",
                "createTime", episode.get("createTime"), "updateTime", episode.get("updateTime"), "needUnLock", episode.get("needUnLock"), "open", true);
        boolean liked = u != null && u.favorites.containsKey(videoId);
        return map("videoId", videoId, "fakeId", fakeId, "title", d.get("title").getAsString() + " " + episode.get("title"),
                "introduction", d.get("introduce").getAsString(), "coverImageUrl", cover, "coverImageUrlSmall", cover, "shareImageUrl", cover,
                "goldShareImgUrl", cover, "redPacketShareImgUrl", cover, "rewardShareImgUrl", cover, "coverBlurUrl", cover, "coverBlurUrlSmall", cover,
                "clickNum", String.valueOf(clicks.getOrDefault(videoId, 0)), "authorWxUserId", 0, "laikanAccountId", authorId, "laikanAccountShowAd", 0,
                "author", d.get("author").getAsString(), "authorAvatarUrl", base + "/media/avatar-a" + authorId + ".png",
                "authorOwnContentNum", authorDramas, "alreadyFavorite", liked ? 1 : 0, "authorPopularityNum", "0", "cname", "",
                "logicDelete", 0, "auditStatus", 1, "transcodingStatus", 1, "privacy", 0, "likeNum", String.valueOf(favorites), "like", liked ? 1 : 0,
                "favoriteNum", String.valueOf(favorites), "shareNum", "0", "openTime", episode.get("createTime"), "follow", 0,
                "createTime", episode.get("createTime"), "topClassify", d.get("topClassifyId").getAsInt(), "featuredPosition", 0, "featuredPeriodId", 0,
                "banStatus", 0, "shareWebPage", false, "smallVideo", true, "commentSetting", 0, "showTitleInSmallVideoPage", 1,
                "videoSpreadStatus", 0, "autoSpread", 0, "episodicDrama", bean, "featured", false, "videoFiles", files);
    }

    // ---- helpers -----------------------------------------------------------------------------------------

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<T> page(List<T> all, long pageNum, int size) {
        int from = (int) Math.min(Math.max(pageNum - 1, 0) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private static List<Long> longs(JsonArray a) {
        List<Long> list = new ArrayList<>();
        for (JsonElement e : a) list.add(e.getAsLong());
        return list;
    }

    private static long time(JsonObject d, String field) {
        return LocalDateTime.parse(d.get(field).getAsString(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static byte[] sha256(String s) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
