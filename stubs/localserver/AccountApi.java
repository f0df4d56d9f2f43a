/*
 * Stand-in for the login server (member.login-service.example, RestService.login: a plain
 * sign-in stand-in that keeps a user record per e-mail, no credential check) and for the
 * general requests of settings (RestService createSuggest, getAppMessage, doTest, checkUpdate,
 * and MessageAdapter's message page). Users and feedback are kept in memory; messages and the
 * newest version come from data/account.json.
 */
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountApi {

    static final int MESSAGE_PAGE = 10;

    /** One app message of the data file. */
    static class Message {
        int aid, app, type;
        String uid, pubtime, title, body;

        long unix() {
            return LocalDateTime.parse(pubtime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .toEpochSecond(ZoneOffset.ofHours(8));
        }
    }

    private final JsonObject version;
    private final List<Message> messages = new ArrayList<>();
    /** Signed-in users by e-mail. */
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    AccountApi(JsonObject data) {
        version = data.getAsJsonObject("version");
        for (JsonElement e : data.getAsJsonArray("messages")) {
            messages.add(LocalServer.GSON.fromJson(e, Message.class));
        }
        messages.sort((a, b) -> b.aid - a.aid); // newest first
    }

    public static void register(LocalServer server) {
        AccountApi a = new AccountApi(server.readJson("account.json"));
        // POST time, email, cipherText, nickname, portrait, clientId, appuid, lang
        server.route("/interface/login/google", a::login);
        // ?av&vn&uid&sys&brand&model&sdk&msg&contact&time&key
        server.route("/ag/2301/general/feedback.php", a::feedback);
        // ?av&vn&uid&app&aid (0 = first page, else the last aid shown)&time&key
        server.route("/ag/2301/general/message.php", a::messages);
        // ?av&vn&uid&app&aid&time&key (MessageAdapter)
        server.route("/ag/2301/general/messagedetail.php", a::messageDetail);
        // ?s&platform&apnstoken&time&key
        server.route("/ag/2301/general/pushtest.php", a::pushTest);
        // ?av&vn&uid&mode&level (the app's version code)&time&key
        server.route("/ag/2301/general/appver.php", a::version);
    }

    /** LoginResponse {code "200", message, data {uid, …}}; the user is kept by e-mail. */
    private synchronized Reply login(Request r) {
        String email = r.param("email", "").trim();
        if (email.isEmpty() || !email.contains("@")) {
            return Reply.json(Reply.map("code", "400", "message", "an e-mail address is required", "data", null));
        }
        Map<String, Object> user = users.get(email.toLowerCase());
        if (user == null) {
            user = Reply.map("uid", String.valueOf(100001 + users.size()), "email", email,
                    "created", String.valueOf(MarketApi.now()));
            users.put(email.toLowerCase(), user);
        }
        user.put("nickname", r.param("nickname", email.substring(0, email.indexOf('@'))));
        user.put("portrait", r.param("portrait", ""));
        user.put("lang", r.param("lang", "CN"));
        user.put("logintime", String.valueOf(MarketApi.now()));
        return Reply.json(Reply.map("code", "200", "message", "ok", "data", user));
    }

    /** CommonResponse; an empty message is refused. */
    private synchronized Reply feedback(Request r) {
        String msg = r.param("msg", "").trim();
        if (msg.isEmpty()) {
            return Reply.json(Reply.map("code", "1", "msg", "Please enter your feedback"));
        }
        feedback.add(Reply.map("id", feedback.size() + 1, "uid", r.param("uid", "0"), "msg", msg,
                "contact", r.param("contact", ""), "sys", r.param("sys", ""), "brand", r.param("brand", ""),
                "model", r.param("model", ""), "sdk", r.param("sdk", ""), "time", String.valueOf(MarketApi.now())));
        return Reply.json(Reply.map("code", "0", "msg", "Thank you, feedback #" + feedback.size() + " received"));
    }

    /** RestData<AppMessage>: the app's messages for everyone or this uid, older than aid. */
    private Reply messages(Request r) {
        long app = r.paramLong("app", 0), cursor = r.paramLong("aid", 0);
        String uid = r.param("uid", "0");
        List<Map<String, Object>> page = new ArrayList<>();
        int more = 0;
        for (Message m : messages) {
            if ((app != 0 && m.app != app) || !(m.uid.equals("0") || m.uid.equals(uid)) || (cursor > 0 && m.aid >= cursor)) {
                continue;
            }
            if (page.size() < MESSAGE_PAGE) {
                page.add(Reply.map("aid", m.aid, "app", m.app, "pubtime", m.unix(), "record", m.pubtime.substring(0, 16),
                        "title", m.title, "type", m.type, "uid", m.uid));
            } else {
                more++;
            }
        }
        return Reply.json(Reply.map("code", "0", "msg", "", "data", page, "more", more,
                "timestamp", String.valueOf(MarketApi.now())));
    }

    private Reply messageDetail(Request r) {
        long aid = r.paramLong("aid", 0);
        for (Message m : messages) {
            if (m.aid == aid) {
                return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(m.title)
                        + "</title></head><body><h2>" + esc(m.title) + "</h2><p><small>" + esc(m.pubtime)
                        + "</small></p><p>" + esc(m.body) + "</p></body></html>");
            }
        }
        return new Reply(404, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><body><p>No such message</p></body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** TestObj {code (int), msg}: a test push needs the device token. */
    private Reply pushTest(Request r) {
        String token = r.param("apnstoken", "");
        if (token.isEmpty()) {
            return Reply.json(Reply.map("code", 1, "msg", "no device token"));
        }
        return Reply.json(Reply.map("code", 0, "msg", "test push queued for " + r.param("platform", "android")
                + " device " + token));
    }

    /** VersionInfo: app 0 up to date, 1 newer version, 3 forced (level below the data's min). */
    private Reply version(Request r) {
        long level = r.paramLong("level", 0);
        int newest = version.get("level").getAsInt();
        int app = level < version.get("min").getAsInt() ? 3 : level < newest ? 1 : 0;
        return Reply.json(Reply.map("code", 0, "msg", "", "app", app,
                "url", app == 0 ? "" : version.get("url").getAsString().replace("{base}", r.base),
                "info", app == 0 ? "" : version.get("name").getAsString() + "\n" + version.get("info").getAsString()));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
