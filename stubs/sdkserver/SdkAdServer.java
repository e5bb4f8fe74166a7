// A stand-in for the ad server of the bundled FenreRia SDK (com.fenreria.sdk), for tests and the
// README example: a small HTTP server on 127.0.0.1 (com.sun.net.httpserver). It answers from its
// own small data set and the request: signed init, rewarded video ads, assets, a web page with its
// resources, tracking hits and gzip stats uploads, which it keeps. It shows no real ad.
package sdkserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class SdkAdServer {
    /** App keys it knows, with their secrets. */
    public final Map<String, String> apps = new LinkedHashMap<>();
    /** Rewarded video units it fills: unit id -> title, style id and countdown seconds. */
    public final Map<String, String[]> units = new LinkedHashMap<>();
    /** Files it serves by path. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Every request seen: "METHOD path?query [If-None-Match: etag] -> status". */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** Query strings of the /track/ hits. */
    public final List<String> tracked = Collections.synchronizedList(new ArrayList<String>());
    /** Stats payloads received, unzipped. */
    public final List<String> stats = Collections.synchronizedList(new ArrayList<String>());

    private final AtomicInteger requestIds = new AtomicInteger();
    private final Gson gson = new Gson();
    private HttpServer server;

    public SdkAdServer() {
        apps.put("demo-app-key", "demo-app-secret");
        units.put("rv-demo", new String[]{"Demo reward", "9", "5"});
        units.put("rv-demo-2", new String[]{"Second demo reward", "8", "3"});
        files.put("/assets/video.mp4", placeholderVideo());
        files.put("/assets/cover.png", png(16, 9, 0xff3366cc));
        files.put("/assets/anim.gif", gif(4, 4, new int[]{0xff0000, 0x00ff00}, 10));
        files.put("/web/index.html", ("<html><head><title>Offer</title><link rel=\"stylesheet\" href=\"style.css\">"
                + "<script src=\"/web/app.js\"></script></head><body><img src=\"logo.png\"><p>Demo offer</p>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8));
        files.put("/web/style.css", "body { color: #222222; }\nh1 { background: url(\"bg.png\") }\n".getBytes(StandardCharsets.UTF_8));
        files.put("/web/app.js", "function cb(r) { document.title = JSON.stringify(r); }\n".getBytes(StandardCharsets.UTF_8));
        files.put("/web/logo.png", png(8, 8, 0xff22aa22));
        files.put("/web/bg.png", png(4, 4, 0xffeeeeee));
        // a page whose stylesheet, in a sub-folder, names its images with quoted relative URLs
        files.put("/site/index.html", "<html><head><link rel=\"stylesheet\" href=\"css/site.css\"></head></html>"
                .getBytes(StandardCharsets.UTF_8));
        files.put("/site/css/site.css", ("div { background: url('../img/tile.png') }\n"
                + "p { background-image: url(\"tileB.png\") }\n").getBytes(StandardCharsets.UTF_8));
        files.put("/site/img/tile.png", png(4, 4, 0xff884400));
        files.put("/site/css/tileB.png", png(4, 4, 0xff004488));
    }

    /** Starts on 127.0.0.1; port 0 picks a free one. */
    public static SdkAdServer start(int port) throws IOException {
        SdkAdServer s = new SdkAdServer();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.server.setExecutor(Executors.newFixedThreadPool(4));
        s.server.start();
        return s;
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> params = parseQuery(query);
        int status = 500;
        try {
            if (path.equals("/api/ig/sdk/init")) {
                status = init(ex, params);
            } else if (path.equals("/api/ig/sdk/ad")) {
                status = ad(ex, params);
            } else if (path.equals("/api/ig/sdk/stats") && "POST".equals(ex.getRequestMethod())) {
                status = stats(ex, params);
            } else if (path.startsWith("/track/")) {
                tracked.add(path + "?" + query);
                status = send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (files.containsKey(path)) {
                status = file(ex, path);
            } else {
                status = json(ex, 404, error(404, "not found: " + path));
            }
        } finally {
            String etag = ex.getRequestHeaders().getFirst("If-None-Match");
            log.add(ex.getRequestMethod() + " " + path + (query != null ? "?" + query : "")
                    + (etag != null ? " [If-None-Match: " + etag + "]" : "") + " -> " + status);
            ex.close();
        }
    }

    /** Checks the app key and the signature (SHA-256 of the sorted params plus appSecret). */
    private int init(HttpExchange ex, Map<String, String> params) throws IOException {
        String secret = apps.get(params.get("appKey"));
        if (secret == null) {
            return json(ex, 403, error(403, "unknown app key"));
        }
        Map<String, String> signed = new TreeMap<>(params);
        String signature = signed.remove("signature");
        signed.put("appSecret", secret);
        if (signature == null || !signature.equals(sha256(join(signed)))) {
            return json(ex, 403, error(403, "bad signature"));
        }
        JsonObject reply = error(0, "ok");
        reply.addProperty("apiHost", url());
        JsonObject logInfo = new JsonObject();
        logInfo.addProperty("scheme", "http");
        logInfo.addProperty("host", server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort());
        logInfo.addProperty("path", "/api/ig/sdk/stats");
        logInfo.addProperty("key", params.get("appKey"));
        reply.add("easyLogInfo", logInfo);
        JsonObject wids = new JsonObject();
        wids.add("rewardedVideoWids", gson.toJsonTree(units.keySet()));
        reply.add("styleWids", wids);
        reply.addProperty("ad_expire_time", 3600);
        reply.addProperty("uid", params.get("uid"));
        reply.addProperty("publisherName", "Stand-in publisher");
        return json(ex, 200, reply);
    }

    /** A rewarded video ad for a known unit, built from the unit's data; unknown units get code 404. */
    private int ad(HttpExchange ex, Map<String, String> params) throws IOException {
        String wid = params.get("wid");
        String[] unit = wid == null ? null : units.get(wid);
        if (unit == null) {
            return json(ex, 200, error(404, "no ad for unit " + wid));
        }
        String sid = wid + "-" + requestIds.incrementAndGet();
        String track = url() + "/track/%s?wid=" + wid + "&sid=" + sid + "&entry=XB_ENTRY_ID";
        JsonObject ad = new JsonObject();
        ad.addProperty("type", "ssp");
        ad.addProperty("styleid", unit[1]);
        ad.addProperty("impid", sid);
        ad.addProperty("sid", sid);
        ad.addProperty("crid", "cr-" + wid);
        ad.addProperty("source", "standin");
        JsonObject impression = new JsonObject();
        impression.addProperty("url", String.format(track, "imp"));
        ad.add("impression", impression);
        JsonObject impTracker = new JsonObject();
        impTracker.add("urls", gson.toJsonTree(new String[]{String.format(track, "view")}));
        JsonArray impTrackers = new JsonArray();
        impTrackers.add(impTracker);
        ad.add("imptrackers", impTrackers);
        ad.add("clicktrackers", gson.toJsonTree(new String[]{String.format(track, "click")}));
        JsonObject link = new JsonObject();
        link.addProperty("url", url() + "/web/index.html?entry=XB_ENTRY_ID");
        JsonObject nativeAd = new JsonObject();
        nativeAd.add("link", link);
        JsonArray assets = new JsonArray();
        assets.add(asset(1, "text", unit[0]));
        JsonObject video = asset(6, "url", url() + "/assets/video.mp4");
        video.getAsJsonObject("data").addProperty("cover", url() + "/assets/cover.png");
        video.getAsJsonObject("data").addProperty("duration", 15);
        assets.add(video);
        JsonObject timeCount = new JsonObject();
        timeCount.addProperty("id", 22);
        JsonObject interval = new JsonObject();
        interval.addProperty("interval", Integer.parseInt(unit[2]));
        timeCount.add("data", interval);
        assets.add(timeCount);
        nativeAd.add("assets", assets);
        ad.add("admnative", nativeAd);
        JsonObject reply = error(0, "ok");
        reply.add("data", ad);
        return json(ex, 200, reply);
    }

    /** Keeps the payload (gzip or plain) of a known key; other keys get 403. */
    private int stats(HttpExchange ex, Map<String, String> params) throws IOException {
        if (!apps.containsKey(params.get("key"))) {
            return json(ex, 403, error(403, "unknown stats key"));
        }
        InputStream in = ex.getRequestBody();
        if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        stats.add(new String(readAll(in), StandardCharsets.UTF_8));
        return json(ex, 200, error(0, "ok"));
    }

    /** Files carry an ETag; a matching If-None-Match gets 304. Pages must be revalidated, the rest may be cached an hour. */
    private int file(HttpExchange ex, String path) throws IOException {
        byte[] body = files.get(path);
        String etag = "\"" + sha256(body).substring(0, 16) + "\"";
        ex.getResponseHeaders().set("ETag", etag);
        ex.getResponseHeaders().set("Cache-Control", path.endsWith(".html") ? "max-age=0" : "max-age=3600");
        if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) {
            ex.sendResponseHeaders(304, -1);
            return 304;
        }
        String type = path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".css") ? "text/css"
                : path.endsWith(".js") ? "application/javascript" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".gif") ? "image/gif" : "video/mp4";
        return send(ex, 200, type, body);
    }

    /** JSON replies are gzipped when the client accepts it. */
    private int json(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(bytes);
            }
            bytes = out.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        return send(ex, status, "application/json; charset=utf-8", bytes);
    }

    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        return status;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        return json;
    }

    private static JsonObject asset(int id, String key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        JsonObject asset = new JsonObject();
        asset.addProperty("id", id);
        asset.add("data", data);
        return asset;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String join(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return text.toString();
    }

    private static String sha256(String text) {
        return sha256(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** An MP4 "ftyp" box and an empty "mdat" box: a file of the right kind, with no frames. */
    private static byte[] placeholderVideo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeBox(out, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
        writeBox(out, "mdat", new byte[2048]);
        return out.toByteArray();
    }

    /** A solid-colour PNG (8-bit RGBA). */
    private static byte[] png(int w, int h, int argb) {
        byte[] raw = new byte[h * (1 + w * 4)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (argb >> 16);
                raw[i++] = (byte) (argb >> 8);
                raw[i++] = (byte) argb;
                raw[i++] = (byte) (argb >>> 24);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        writeChunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 6, 0, 0, 0});
        writeChunk(out, "IDAT", java.util.Arrays.copyOf(buf, len));
        writeChunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** A GIF with one solid frame per colour (RGB), each shown delayCs hundredths of a second, looping. */
    private static byte[] gif(int w, int h, int[] colours, int delayCs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("GIF89a".getBytes(StandardCharsets.US_ASCII), 0, 6);
        writeShorts(out, w, h);
        out.write(0x80); // global colour table of 2 entries
        out.write(0);
        out.write(0);
        for (int i = 0; i < 2; i++) {
            int c = colours[Math.min(i, colours.length - 1)];
            out.write(c >> 16);
            out.write(c >> 8);
            out.write(c);
        }
        out.write(new byte[]{0x21, (byte) 0xff, 11}, 0, 3);
        out.write("NETSCAPE2.0".getBytes(StandardCharsets.US_ASCII), 0, 11);
        out.write(new byte[]{3, 1, 0, 0, 0}, 0, 5);
        for (int f = 0; f < colours.length; f++) {
            out.write(new byte[]{0x21, (byte) 0xf9, 4, 0}, 0, 4);
            writeShorts(out, delayCs);
            out.write(0);
            out.write(0);
            out.write(0x2c);
            writeShorts(out, 0, 0, w, h);
            out.write(0);
            // LZW, code size 2: a clear code (4) before every pixel keeps all codes 3 bits wide
            out.write(2);
            int bits = 0;
            int count = 0;
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (int p = 0; p <= w * h; p++) {
                int[] codes = p < w * h ? new int[]{4, Math.min(f, 1)} : new int[]{5};
                for (int code : codes) {
                    bits |= code << count;
                    count += 3;
                    while (count >= 8) {
                        data.write(bits & 0xff);
                        bits >>= 8;
                        count -= 8;
                    }
                }
            }
            if (count > 0) {
                data.write(bits & 0xff);
            }
            byte[] lzw = data.toByteArray();
            for (int i = 0; i < lzw.length; i += 255) {
                int n = Math.min(255, lzw.length - i);
                out.write(n);
                out.write(lzw, i, n);
            }
            out.write(0);
        }
        out.write(0x3b);
        return out.toByteArray();
    }

    private static void writeShorts(ByteArrayOutputStream out, int... values) {
        for (int v : values) {
            out.write(v & 0xff);
            out.write((v >> 8) & 0xff);
        }
    }

    private static void writeBox(ByteArrayOutputStream out, String type, byte[] payload) {
        int size = payload.length + 8;
        out.write(new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size}, 0, 4);
        out.write(type.getBytes(StandardCharsets.US_ASCII), 0, 4);
        out.write(payload, 0, payload.length);
    }

    private static void writeChunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        int len = data.length;
        out.write(new byte[]{(byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len}, 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, len);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
