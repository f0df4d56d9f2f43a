/*
 * Stand-in for the data server's app config (/goldprice/1001/app.php, read by m100
 * ResponseConfigApp into DefaultConfigData and applied by ConfigAppTools) and for the ad service
 * (/goldprice/1001/advert.php and adverten.php, read by m001 HTAdsConfig / Str2ObjAD). A plain ad
 * stand-in: the ad list comes from data/adverts.json, and its pictures are solid-colour PNGs and
 * its landing pages plain HTML, both made here.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import localserver.LocalServer.Reply;
import localserver.LocalServer.Request;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class AppApi {

    static final String AD_IMG = "/goldprice/1001/adimg/";
    static final String AD_PAGE = "/goldprice/1001/adpage.php";
    /** Picture names end "_<11-character version>_1.png": Str2ObjAD takes the version from there. */
    private static final Pattern PICTURE = Pattern.compile("(.+)_(.{11})_1\\.png");
    private static final Pattern LAUNCH_SIZE = Pattern.compile("AD_LAUNCH_(\\d+)_(\\d+)_.*");

    public static void register(LocalServer server) {
        JsonObject config = server.readJson("config_app.json");
        JsonObject adverts = server.readJson("adverts.json");
        MarketStore store = server.getMarket();
        Map<String, byte[]> pngs = new ConcurrentHashMap<>();

        server.route("/goldprice/1001/app.php", r -> configApp(config, store, r));
        server.route("/goldprice/1001/advert.php", r -> adList(adverts, "zh", r));
        server.route("/goldprice/1001/adverten.php", r -> adList(adverts, "en", r));
        server.route(AD_IMG, r -> {
            Matcher m = PICTURE.matcher(r.path.substring(AD_IMG.length()));
            JsonObject ad = m.matches() ? findAd(adverts, m.group(1), m.group(2)) : null;
            if (ad == null) {
                return Reply.json(404, Reply.map("code", 404, "msg", "no such picture"));
            }
            return Reply.png(pngs.computeIfAbsent(m.group(1) + "_" + m.group(2), k -> picture(m.group(1), ad)));
        });
        server.route(AD_PAGE, r -> {
            JsonObject ad = findAd(adverts, r.param("key", ""), r.param("v", null));
            String title = ad == null ? "" : escape(ad.get("title").getAsString());
            return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1></body></html>");
        });
    }

    /** The config template with {base} set to this server, the time, and the exchange lists. */
    private static Reply configApp(JsonObject template, MarketStore store, Request r) {
        JsonObject c = withBase(template, r.base).getAsJsonObject();
        c.addProperty("code", 0);
        c.addProperty("timestamp", String.valueOf(MarketApi.now()));
        JsonObject excode = new JsonObject();
        excode.addProperty("version", store.version);
        excode.add("abroad", store.excodeGroup("abroad"));
        excode.add("futures", store.excodeGroup("futures"));
        excode.add("papergold", store.excodeGroup("papergold"));
        c.add("excode", excode);
        return Reply.json(c);
    }

    private static JsonElement withBase(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (en.getKey().startsWith("_")) {
                    continue; // notes in the data file
                }
                o.add(en.getKey(), withBase(en.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(withBase(x, base));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{base}", base));
        }
        return e;
    }

    /** {adver,start,timestamp,data:[{key,title,picture,web,time,flag,andopen}]} for one language. */
    private static Reply adList(JsonObject adverts, String lang, Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (JsonElement e : adverts.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            String adLang = ad.has("lang") ? ad.get("lang").getAsString() : "all";
            if (!adLang.equals("all") && !adLang.equals(lang)) {
                continue;
            }
            String key = ad.get("key").getAsString();
            data.add(Reply.map(
                    "key", key,
                    "title", ad.get("title").getAsString(),
                    "picture", r.base + AD_IMG + key + "_" + ad.get("v").getAsString() + "_1.png",
                    "web", ad.has("web") ? ad.get("web").getAsString().replace("{base}", r.base)
                            : r.base + AD_PAGE + "?key=" + key + "&v=" + ad.get("v").getAsString(),
                    "time", ad.get("time").getAsString(),
                    "flag", ad.get("flag").getAsString(),
                    "andopen", ad.has("andopen") ? ad.get("andopen").getAsString() : "0"));
        }
        return Reply.json(Reply.map("adver", adverts.get("adver").getAsString(),
                "start", adverts.get("start").getAsString(),
                "timestamp", String.valueOf(MarketApi.now()), "data", data));
    }

    /** The ad of a key (and picture version, unless null). */
    private static JsonObject findAd(JsonObject adverts, String key, String v) {
        for (JsonElement e : adverts.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("key").getAsString().equals(key) && (v == null || ad.get("v").getAsString().equals(v))) {
                return ad;
            }
        }
        return null;
    }

    /** A solid-colour picture: the launch size its key names (AD_LAUNCH_w_h_X), else its "size". */
    private static byte[] picture(String key, JsonObject ad) {
        int w = 690, h = 200;
        Matcher m = LAUNCH_SIZE.matcher(key);
        if (m.matches()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        } else if (ad.has("size")) {
            String[] wh = ad.get("size").getAsString().split("x");
            w = Integer.parseInt(wh[0]);
            h = Integer.parseInt(wh[1]);
        }
        return solidPng(w, h, Integer.parseInt(ad.get("color").getAsString().replace("#", ""), 16));
    }

    /** PNG bytes of a w x h image of one RGB colour. */
    static byte[] solidPng(int w, int h, int rgb) {
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int y = 0; y < h; y++) {
            deflater.setInput(row);
            while (!deflater.needsInput()) {
                idat.write(buf, 0, deflater.deflate(buf));
            }
        }
        deflater.finish();
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] ihdr = {
                (byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h,
                8, 2, 0, 0, 0}; // 8-bit RGB
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
