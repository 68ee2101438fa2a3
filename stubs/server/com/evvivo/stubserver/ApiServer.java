// Replacement for the app's backend API server, which cannot be had: a small HTTP server on 127.0.0.1
// (com.sun.net.httpserver, Gson) serving the paths the app calls, its state in memory. Test class path only.
package com.evvivo.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * Serves the backend paths from memory on the loopback address; all state sits in static fields
 * that start() rebuilds, so each test gets a fresh server. Each request goes serve() → answer():
 * the signature is checked against SIGNED, "/user" paths then need a live token, and the path's
 * case builds a reply map that serve() turns into JSON, a PNG or an HTML page. Users are keyed by
 * mobile, tokens map to a mobile, and SMS and picture codes are kept per mobile and per random
 * until used. Handler threads and the public test methods lock the same class monitor, so the
 * state never changes mid-request.
 */
public class ApiServer {
    /** The app's value_serena_null_num: the amount sent for the absent kind of a drill. */
    public static final String ZERO = "0.00";
    /**
     * Appended after current_time in the text that is hashed for the key field, so a request
     * signed with another package name fails with 1002.
     */
    static final String PKG = "com.evvivo.blockchain";
    /** Per path, the fields the screens sign, in their order; a field is signed when it is sent. */
    static final Map<String, List<String>> SIGNED = Map.ofEntries(
            Map.entry("/index/getcaptchauser.do", List.of("random")),
            Map.entry("/index/captcha.do", List.of("random")),
            Map.entry("/index/smsverification.do", List.of("mobile", "code", "random")),
            Map.entry("/index/checkuser.do", List.of("mobile")),
            Map.entry("/index/getusercount.do", List.of()),
            Map.entry("/index/login.do", List.of("mobile", "vcode")),
            Map.entry("/index/register.do", List.of("mobile", "vcode", "step", "idcard", "real_name", "step_time", "invite_code", "name")),
            Map.entry("/user.do", List.of("token")),
            Map.entry("/user/collect_something.do", List.of("token", "id_serena")),
            Map.entry("/user/open_something.do", List.of("token")),
            Map.entry("/user/getuserinfo.do", List.of("token")),
            Map.entry("/user/realname_authentication.do", List.of("token", "idcard", "real_name")),
            Map.entry("/user/collect_branch.do", List.of("token")));

    /** A registered user; tests may read and change the public fields. */
    public static class User {
        /**
         * Strings hold what info() sends; parentId "0" means no inviter, and inviteCode is the
         * code given at registration, not the user's own.
         */
        public String id, mobile, name, idcard = "", realName = "", ownCode, inviteCode = "", parentId = "0";
        /**
         * openProduction is copied from the server-wide value by newUser and kept in step by
         * setOpenProduction; addTime is seconds since the epoch at creation.
         */
        public String entryStatus = "", isSomething = "0", openProduction, energy = "0", stepTime = "0", addTime = now();
        public BigDecimal serena = new BigDecimal(ZERO), lucky = new BigDecimal(ZERO);
        /**
         * drills holds uncollected drills in the order added; records holds collected ones, newest
         * first.
         */
        public final List<Map<String, String>> drills = new ArrayList<>(), records = new ArrayList<>();

        /**
         * Ranking and count_serena use this sum, e.g. serena 1.20 plus lucky 0.50 gives 1.70.
         */
        public BigDecimal total() {
            return serena.add(lucky);
        }
    }

    /**
     * RND draws SMS codes, picture codes and invite codes; it is never reseeded, so codes differ
     * between runs.
     */
    static final Gson GSON = new Gson();
    static final Random RND = new Random();
    /**
     * Everything from here on is reset by start(); http is null after stop().
     */
    static HttpServer http;
    static List<String> log;
    static Map<String, User> users;
    /**
     * pending maps "mobile#step_time" to the name sent in register step 1, waiting for step 2.
     */
    static Map<String, String> tokens, sms, captchas, pending;
    static boolean inviteRequired;
    /**
     * nextId and nextDrill only grow within one run, so user ids and drill ids never repeat across
     * users.
     */
    static int countOffset, nextId, nextDrill;
    static String openProduction;
    static String[] newSerena, newLucky, popup;
    static List<String> notices;

    /** Starts a fresh server on 127.0.0.1 (port 0: a free one) and returns its url(). */
    public static synchronized String start(int port) throws IOException {
        // Lets ImageIO and Graphics2D draw the PNGs without a display.
        System.setProperty("java.awt.headless", "true");
        // Closes a server left by an earlier start before the fields are replaced.
        stop();
        log = new ArrayList<>();
        users = new LinkedHashMap<>();
        tokens = new HashMap<>();
        sms = new HashMap<>();
        captchas = new HashMap<>();
        pending = new HashMap<>();
        inviteRequired = false;
        countOffset = 0;
        nextId = 100001;
        nextDrill = 1;
        openProduction = "2";
        newSerena = new String[]{"1.20", "0.85", "2.05"};
        newLucky = new String[]{"0.50"};
        popup = new String[]{"1", "1", "/app/task.html"};
        notices = new ArrayList<>(List.of("欢迎来到星钻世界，每天记得收取星钻", "完成实名认证可获得更多能量"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A single context at "/" sends every path to serve(), which answers unknown ones with
        // 404.
        http.createContext("/", ApiServer::serve);
        http.start();
        return url();
    }

    public static String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public static synchronized void stop() {
        // Delay 0: requests still in progress are not waited for.
        if (http != null) http.stop(0);
        http = null;
    }

    public static synchronized List<String> log() {
        // A copy, so the caller can read it while handler threads keep appending.
        return new ArrayList<>(log);
    }

    /** The SMS code waiting for this number (null when none). */
    public static synchronized String lastSms(String mobile) {
        return sms.get(mobile);
    }

    /** The picture code last drawn for this random (null when none). */
    public static synchronized String captcha(String random) {
        return captchas.get(random);
    }

    public static synchronized void setInviteRequired(boolean required) {
        inviteRequired = required;
    }

    /** The drills a new user gets: ordinary amounts and lucky amounts, e.g. "1.20". */
    public static synchronized void setNewUserDrills(String[] serena, String[] lucky) {
        newSerena = serena;
        newLucky = lucky;
    }

    /** Adds a drill waiting to be collected by that user; returns its id. */
    public static synchronized String addDrill(String mobile, String amount, boolean lucky) {
        // The mobile must be registered; for an unknown one users.get gives null and addDrill
        // throws NullPointerException.
        return addDrill(users.get(mobile), amount, lucky);
    }

    public static synchronized void setNotices(String... contents) {
        notices = new ArrayList<>(Arrays.asList(contents));
    }

    /** The home popup: status 1 shows it; link type 1 opens link (a path here is on this server) in the web screen, 2 real-name authentication. */
    public static synchronized void setPopup(String status, String linkType, String link) {
        popup = new String[]{status, linkType, link};
    }

    /** 1 = production about to open, 2 = open; for every user, present and new. */
    public static synchronized void setOpenProduction(String value) {
        openProduction = value;
        // Existing users are updated here, and newUser copies the field into users added later.
        for (User u : users.values()) u.openProduction = value;
    }

    /** Added to the number of registered users that getusercount.do answers. */
    public static synchronized void setUserCountOffset(int offset) {
        countOffset = offset;
    }

    public static synchronized void expireToken(String token) {
        // Other tokens of the same user stay valid; requests with this one now get 1003.
        tokens.remove(token);
    }

    public static synchronized User user(String mobile) {
        return users.get(mobile);
    }

    /** Registers a user as register.do step 3 would, without an SMS code; returns a fresh token. */
    public static synchronized String addUser(String mobile, String name) {
        return token(newUser(mobile, name));
    }

    static void serve(HttpExchange ex) throws IOException {
        // Closing the exchange at the end of the block ends the response even when no body is
        // written.
        try (ex) {
            // Drops query and fragment and collapses repeated slashes, e.g. "//user.do?x=1"
            // becomes "/user.do", so lookups in SIGNED match.
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> fields = form(ex.getRequestURI().getRawQuery());
            // Body fields are added after query fields, so a key sent in both takes the body's
            // value.
            fields.putAll(form(body));
            String host = ex.getRequestHeaders().getFirst("X-Forwarded-Host");
            Object reply;
            // Answering and logging run under the class lock shared with the static synchronized
            // methods, so tests never see half-applied changes.
            synchronized (ApiServer.class) {
                try {
                    // The port is stripped from the forwarded host; without the header the host is
                    // "", which checkuser.do treats like any host other than "api.example".
                    reply = answer(path, fields, host == null ? "" : host.replaceAll(":.*", ""));
                } catch (RuntimeException e) {
                    // A runtime failure while answering becomes a 404, and both the failure and
                    // the 404 are logged.
                    reply = null;
                    note(path + " failed: " + e);
                }
                // The log line holds the code and message of a JSON reply, " 404" for none, or
                // nothing more for images and pages.
                note(path + (reply instanceof Map ? " " + ((Map<?, ?>) reply).get("code") + " " + ((Map<?, ?>) reply).get("msg") : reply == null ? " 404" : ""));
            }
            // The reply's type picks the body: bytes are PNG, a String is HTML, null is empty and
            // any other object becomes Gson JSON.
            byte[] out = reply instanceof byte[] ? (byte[]) reply : reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8)
                    : reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png"
                    : reply instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
            // Length -1 tells HttpServer that no body follows.
            ex.sendResponseHeaders(reply == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            if (out.length > 0) try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        }
    }

    static Object answer(String path, Map<String, String> fields, String host) {
        // Pages under /app/ need no signature; "/app/task.html" gives a page titled "task", and
        // any ".png" there gives the placeholder image.
        if (path.startsWith("/app/")) {
            if (path.endsWith(".png")) return png(null);
            String page = path.substring(5).replace(".html", "");
            return "<html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h1>" + page + "</h1></body></html>";
        }
        List<String> signed = SIGNED.get(path);
        // A path missing from SIGNED gets null, which serve() sends as 404.
        if (signed == null) return null;
        StringBuilder s = new StringBuilder();
        // Only signed fields that were sent join the text, in SIGNED order, e.g. checkuser.do with
        // mobile=13800000000 and current_time=1700 hashes "?mobile=13800000000" + "1700" + PKG; a
        // path with no fields hashes only current_time and PKG.
        for (String k : signed) if (fields.containsKey(k)) s.append(s.length() == 0 ? "?" : "&").append(k).append('=').append(fields.get(k));
        if (!md5(s + field(fields, "current_time") + PKG).equals(fields.get("key"))) return reply(1002, "签名错误");
        String mobile = field(fields, "mobile");
        User u = null;
        // "/user.do" matches too; the token leads to a mobile and the mobile to a user, so an
        // unknown or expired token gives 1003.
        if (path.startsWith("/user")) {
            u = users.get(tokens.get(field(fields, "token")));
            if (u == null) return reply(1003, "登录已过期，请重新登录");
        }
        switch (path) {
            case "/index/getcaptchauser.do":
                return reply(1000, "获取成功", "url", url() + "/index/captcha.do");
            case "/index/captcha.do":
                // Four digits are stored under the sent random, replacing any earlier one, and
                // also logged, so tests can read them via captcha() or log().
                String pic = pick(4, "0123456789");
                captchas.put(field(fields, "random"), pic);
                note("captcha " + field(fields, "random") + ": " + pic);
                return png(pic);
            case "/index/smsverification.do":
                // The picture code is checked only when random is sent, ignoring case, and is
                // removed once it matches, so each one passes once; a wrong guess leaves it in
                // place.
                if (fields.containsKey("random")) {
                    if (!field(fields, "code").equalsIgnoreCase(captchas.get(fields.get("random")))) return reply(1001, "图片验证码错误");
                    captchas.remove(fields.get("random"));
                }
                // A new six-digit code replaces any earlier one for the number.
                String code = pick(6, "0123456789");
                sms.put(mobile, code);
                note("SMS to " + mobile + ": " + code);
                return reply(1000, "验证码已发送");
            case "/index/checkuser.do":
                boolean known = users.containsKey(mobile);
                // Requests forwarded for host "api.example" get the answer as code and message;
                // all others get code 1000 with is_register "2" for a known number, "1" otherwise.
                if (host.equals("api.example")) return known ? reply(1001, "该手机号已注册") : reply(1000, "该手机号未注册");
                return reply(1000, "", "is_register", known ? "2" : "1", "invite_code_status", inviteRequired ? "2" : "1");
            case "/index/getusercount.do":
                return reply(1000, "", "count", users.size() + countOffset);
            case "/index/login.do":
                if (!users.containsKey(mobile)) return reply(1001, "该手机号未注册");
                // useSms removes the code on a match, so a second login with the same code fails.
                if (!useSms(mobile, field(fields, "vcode"))) return reply(1001, "短信验证码错误或已失效");
                return login(users.get(mobile), "登录成功");
            case "/index/register.do":
                return register(fields, mobile);
            case "/user.do":
                Map<String, Object> info = info(u);
                // A popup link starting with "/" is prefixed with this server's url(), so
                // "/app/task.html" opens the page served above.
                info.put("popup", Map.of("status", popup[0], "link_type", popup[1],
                        "link", popup[2].startsWith("/") ? url() + popup[2] : popup[2], "img", url() + "/app/popup.png"));
                List<Map<String, String>> notice = new ArrayList<>();
                // Ids run from 1 by position, since the list size before each add is used.
                for (String c : notices) notice.add(Map.of("id", String.valueOf(notice.size() + 1), "content", c, "status", "1"));
                List<User> rank = new ArrayList<>(users.values());
                // Highest total first; List.sort is stable, so ties keep registration order from
                // the LinkedHashMap.
                rank.sort((a, b) -> b.total().compareTo(a.total()));
                List<Map<String, String>> ranking = new ArrayList<>();
                for (User r : rank) ranking.add(Map.of("id", r.id, "name", r.name, "serena", fmt(r.serena),
                        "lucky_serena", fmt(r.lucky), "energy", r.energy));
                return reply(1000, "", "data", Map.of("userinfo", info, "notice", notice, "rankinglist", ranking, "add_serena", u.drills));
            case "/user/collect_something.do":
                Map<String, String> drill = null;
                // Drill ids are strings, so the sent id_serena must match exactly; a missing id
                // gives "" and matches none.
                for (Map<String, String> x : u.drills) if (x.get("id").equals(field(fields, "id_serena"))) drill = x;
                if (drill == null) return reply(1001, "该星钻不存在或已收取");
                u.drills.remove(drill);
                u.serena = u.serena.add(new BigDecimal(drill.get("add_serena")));
                u.lucky = u.lucky.add(new BigDecimal(drill.get("add_lucky_serena")));
                // A drill whose ordinary amount is ZERO is a lucky one, e.g. a "0.50" lucky drill
                // is recorded as 收取幸运钻.
                u.records.add(0, Map.of("source", drill.get("add_serena").equals(ZERO) ? "收取幸运钻" : "收取星钻", "collect_time", now(),
                        "add_serena", drill.get("add_serena"), "add_lucky_serena", drill.get("add_lucky_serena")));
                // Returns the new total: a new user collecting "1.20" then the lucky "0.50" gets
                // "1.20" and then "1.70".
                return reply(1000, "收取成功", "data", Map.of("serena", fmt(u.total())));
            case "/user/open_something.do":
                // Each call flips between "0" and "1"; a new user starts at "0", so the first call
                // turns it on.
                u.isSomething = u.isSomething.equals("1") ? "0" : "1";
                return reply(1000, u.isSomething.equals("1") ? "已开启自动生产" : "已关闭自动生产");
            case "/user/getuserinfo.do":
                return reply(1000, "", "data", info(u));
            case "/user/realname_authentication.do":
                u.idcard = field(fields, "idcard");
                u.realName = field(fields, "real_name");
                return reply(1000, "实名认证成功");
            // Only collect_branch.do reaches here, since every other signed path has its own case.
            default: // "/user/collect_branch.do"
                return reply(1000, "", "data", u.records);
        }
    }

    static Object register(Map<String, String> fields, String mobile) {
        String step = field(fields, "step");
        // Checked first for every step, so a registered number is refused even in step 2.
        if (users.containsKey(mobile)) return reply(1001, "该手机号已注册");
        if (step.equals("2")) {
            // The key must match the mobile and step_time that step 1 returned, e.g.
            // "13800000000#12345"; remove makes each step 1 good for one step 2, which needs no
            // SMS code.
            String name = pending.remove(mobile + "#" + field(fields, "step_time"));
            if (name == null) return reply(1001, "请先完成第一步注册");
            User u = newUser(mobile, name);
            u.idcard = field(fields, "idcard");
            u.realName = field(fields, "real_name");
            u.stepTime = field(fields, "step_time");
            return login(u, "注册成功");
        }
        // Any step other than 1, 2 or 3, including a missing one, is refused here.
        if (!step.equals("1") && !step.equals("3")) return reply(1001, "注册步骤错误");
        User inviter = null;
        // Invite codes match ignoring case; own codes are six characters, so an empty invite_code
        // never matches.
        for (User x : users.values()) if (x.ownCode.equalsIgnoreCase(field(fields, "invite_code"))) inviter = x;
        // The invite is enforced only in step 3; step 1 and an optional invite accept any code,
        // with parentId left "0" when none matches.
        if (step.equals("3") && inviteRequired && inviter == null)
            return reply(1001, field(fields, "invite_code").isEmpty() ? "请输入邀请码" : "邀请码不存在");
        if (!useSms(mobile, field(fields, "vcode"))) return reply(1001, "短信验证码错误或已失效");
        if (step.equals("1")) {
            // Seconds since the epoch; it becomes the step_time that step 2 must send back.
            int stepTime = (int) (System.currentTimeMillis() / 1000);
            pending.put(mobile + "#" + stepTime, field(fields, "name"));
            return reply(1000, "验证成功", "data", Map.of("mobile", mobile, "step_time", stepTime));
        }
        User u = newUser(mobile, field(fields, "name"));
        u.inviteCode = field(fields, "invite_code");
        if (inviter != null) u.parentId = inviter.id;
        return login(u, "注册成功");
    }

    static User newUser(String mobile, String name) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.mobile = mobile;
        u.name = name;
        u.openProduction = openProduction;
        // Draws again until no registered user has the code; the new user is not yet in users, so
        // it is not compared with itself.
        do u.ownCode = pick(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        while (users.values().stream().anyMatch(x -> x.ownCode.equals(u.ownCode)));
        users.put(mobile, u);
        // Default settings give three ordinary drills then one lucky one, ids in that order.
        for (String a : newSerena) addDrill(u, a, false);
        for (String a : newLucky) addDrill(u, a, true);
        return u;
    }

    static String addDrill(User u, String amount, boolean lucky) {
        // The counter is shared by all users, so a drill id identifies one drill on the whole
        // server.
        String id = String.valueOf(nextDrill++);
        u.drills.add(Map.of("id", id, "user_id", u.id, "status", "0", "collect_time", now(),
                "add_serena", lucky ? ZERO : amount, "add_lucky_serena", lucky ? amount : ZERO));
        return id;
    }

    static String token(User u) {
        // 32 hex characters; each login adds a token, and earlier tokens of the same user stay
        // valid.
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.mobile);
        return t;
    }

    static Map<String, Object> login(User u, String msg) {
        Map<String, Object> data = info(u);
        data.put("usertoken", token(u));
        return reply(1000, msg, "data", data);
    }

    /** The user's fields as UserLoginInfo and HomeInfo's userinfo read them, numbers as strings. */
    static Map<String, Object> info(User u) {
        // Counts users whose parentId is this user's id; number_of_completion gets the same count.
        long invited = users.values().stream().filter(x -> x.parentId.equals(u.id)).count();
        Map<String, Object> m = new LinkedHashMap<>();
        String[] kv = {"id", u.id, "name", u.name, "mobile", u.mobile, "real_name", u.realName, "idcard", u.idcard,
                "step_time", u.stepTime, "status", "1", "is_aboriginal", "0", "number_of_invitations", String.valueOf(invited),
                "number_of_completion", String.valueOf(invited), "is_something", u.isSomething, "open_production", u.openProduction,
                "serena", fmt(u.serena), "lucky_serena", fmt(u.lucky), "count_serena", fmt(u.total()), "energy", u.energy,
                "add_time", u.addTime, "invite_code", u.inviteCode, "own_invite_code", u.ownCode, "parent_user_id", u.parentId,
                "invite_code_status", inviteRequired ? "2" : "1", "entry_status", u.entryStatus,
                "cout_add_serena", String.valueOf(u.drills.size())};
        // The array alternates key and value; the LinkedHashMap keeps that order in the JSON.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static boolean useSms(String mobile, String code) {
        // A missing code is "" from field() and never equals a stored code; a wrong code leaves
        // the stored one usable.
        boolean ok = code.equals(sms.get(mobile));
        if (ok) sms.remove(mobile);
        return ok;
    }

    static Map<String, Object> reply(int code, String msg, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        // Extra arguments alternate key and value after code and msg, e.g. reply(1000, "",
        // "count", 5).
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Digits drawn as seven-segment bars (no font needed), or with null a plain placeholder block. */
    static byte[] png(String digits) {
        int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bar = {{0, 0, 16, 3}, {13, 0, 3, 14}, {13, 14, 3, 14}, {0, 25, 16, 3}, {0, 14, 3, 14}, {0, 0, 3, 14}, {0, 13, 16, 3}};
        // With digits the image is 120 by 44 for the picture code; with null a larger block with
        // no bars.
        BufferedImage img = new BufferedImage(digits == null ? 240 : 120, digits == null ? 320 : 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(digits == null ? new Color(0xFF9800) : new Color(0xEEF2F7));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new Color(0x1A237E));
        // Bit b of the digit's seg entry decides whether bar b is drawn; each bar row gives x, y,
        // width and height, offset by 26 px per digit from x 12, y 8.
        for (int i = 0; digits != null && i < digits.length(); i++)
            for (int b = 0; b < 7; b++)
                if ((seg[digits.charAt(i) - '0'] >> b & 1) == 1)
                    g.fillRect(12 + i * 26 + bar[b][0], 8 + bar[b][1], bar[b][2], bar[b][3]);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        // A part without "=" is a key with value ""; a repeated key keeps its last value.
        if (s != null && !s.isEmpty()) for (String p : s.split("&")) {
            int i = p.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String md5(String s) {
        try {
            StringBuilder h = new StringBuilder();
            // Lowercase hex, two characters per byte, 32 in all, which must equal the sent key
            // exactly.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", b));
            return h.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String field(Map<String, String> fields, String k) {
        // Absent fields read as "", so comparisons and lookups never see null.
        return fields.getOrDefault(k, "");
    }

    static String pick(int n, String from) {
        StringBuilder s = new StringBuilder();
        while (s.length() < n) s.append(from.charAt(RND.nextInt(from.length())));
        return s.toString();
    }

    static String fmt(BigDecimal d) {
        // Pads to two decimals, e.g. "1.2" gives "1.20"; an amount that needs more decimals throws
        // ArithmeticException, which serve() turns into a 404.
        return d.setScale(2).toPlainString();
    }

    static String now() {
        // Seconds since the epoch, as the other time fields are sent.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static void note(String line) {
        // Called only under the class lock, so appends from handler threads do not interleave.
        log.add(line);
        System.out.println("[api] " + line);
    }
}
