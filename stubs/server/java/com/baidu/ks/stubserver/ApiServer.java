/*
 * Stand-in for the app's API server, which can't be had. It serves every path of
 * com.baidu.ks.network.APIService and AntiSpamService (POST, form fields, replies in the
 * BaseModel envelope), the statistics rule and upload, and the pictures the data names, on
 * 127.0.0.1 only. Every reply is computed from the request and stubs/server/data.json;
 * favourites, thumbs, shares and hidden lists are kept per user (the BDUSS cookie, else one
 * anonymous user) while it runs.
 */
package com.baidu.ks.stubserver;

import com.baidu.ks.network.ErrorCode;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Serves a JSON API on the loopback address through the JDK HttpServer. handle routes each request
 * by path: POST /vapi/ calls decode the form, pick the User named by the BDUSS cookie and let api
 * build the data, which goes out inside an errNo/errMsg/data envelope, while pictures, silence,
 * statistics and the play-info query are answered directly. Every model is assembled on demand
 * from the db tree, with view dropping the underscore link keys and social, share and vipInfo
 * merging in per-user state. The users map, the share counts and seeds are only touched inside
 * handle's synchronized(this) blocks. A Fail thrown anywhere below api reaches handle and becomes
 * a 200 reply carrying its error number.
 */
public class ApiServer {
    /** The envelope's keys, as com.baidu.ks.network.BaseModel reads them. */
    private static final String ERR_NO = "errNo", ERR_MSG = "errMsg", DATA = "data";
    /**
     * DEFAULT_RN is the page size when rn is missing or not positive, MOVIE_PAGE the page size of
     * movie lists, SERIAL_TAB the episodes per serial tab (45 episodes give tabs 1-20, 21-40 and
     * 41-45).
     */
    private static final int DEFAULT_RN = 10, MOVIE_PAGE = 6, SERIAL_TAB = 20;
    /** A pd's first page of videos (resourceDetail); the rest come by /vapi/pd/videoloadmore. */
    private static final int PD_VIDEO_PAGE = 2;
    private static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Built from the port actually bound, so it is right even when 0 asked for any free port; it
     * is also written into the data wherever the text says {base}.
     */
    private final String base;
    /**
     * The whole data file, parsed once in the constructor; replies are built from copies or from
     * its nodes.
     */
    private final JsonNode db;
    /**
     * Keyed by the raw BDUSS cookie value; requests without that cookie all share the entry for
     * "", the anonymous user. Entries are never removed while the server runs.
     */
    private final Map<String, User> users = new HashMap<>();
    /**
     * Counts per "type:id" key, added to every user's shareNum; for share type 4 the id is the
     * objectId as sent, not looked up.
     */
    private final Map<String, Integer> shares = new HashMap<>();
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Raised by each /vapi/system/register call so two registrations never get the same seed.
     */
    private int seeds;

    /** What one user did; keys are "type:id" with 1 video, 2 pd, 3 topic. */
    private static final class User {
        /**
         * True exactly when the cookie value is non-empty.
         */
        final boolean login;
        /**
         * The same cookie always yields the same id, even across restarts, because it is the first
         * 8 hex digits of the cookie's MD5.
         */
        final String id;
        /**
         * Insertion order matters: favorlist walks it and puts each match in front, so the most
         * recently favoured object comes first.
         */
        final Set<String> favors = new LinkedHashSet<>();
        final Set<String> thumbs = new HashSet<>();
        /**
         * Holds bare pd ids, not "type:id" keys; pds() leaves these out, pdsWith() does not.
         */
        final Set<String> hidden = new HashSet<>();
        /**
         * Set by the first /vapi/activity/newreward call, after which that call returns no dialog
         * for this user.
         */
        boolean rewardSeen;

        User(String bduss) {
            login = !bduss.isEmpty();
            id = login ? "u" + md5(bduss).substring(0, 8) : "anonymous";
        }
    }

    /** An answer with an error number other than SUCCESS. */
    private static final class Fail extends RuntimeException {
        final ErrorCode code;

        Fail(ErrorCode code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The server is created before base is built so the bound port is known, and base is needed
     * before the data is parsed because the text substitution uses it; start comes last, after the
     * context and executor are set.
     */
    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8);
        // The replacement is textual on the raw file, so any {base} inside any string value
        // becomes this server's URL before Jackson parses it.
        db = JSON.readTree(text.replace("{base}", base));
        http.createContext("/", this::handle);
        // A cached pool gives each concurrent exchange its own thread; the shared state is guarded
        // by the locks in handle.
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1 and the given port (0 = any free port). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the base URL for Retrofit. */
    public String baseUrl() {
        return base;
    }

    /** The statistics uploads received so far, each body decompressed, in order. */
    public List<String> uploads() {
        synchronized (uploads) {
            // Copying under the list's own lock gives the caller a snapshot it can iterate while
            // further uploads keep arriving.
            return new ArrayList<>(uploads);
        }
    }

    public void stop() {
        // Stops at once without waiting for exchanges in progress, then interrupts the pool's
        // threads.
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8105);
        System.out.println("API stand-in serving at " + server.baseUrl());
    }

    /** stubs/server/data.json, looked for from the working folder up. */
    private static File dataFile() throws IOException {
        // Walks from the working folder up to the file-system root, so starting from any folder
        // below the tree finds the nearest data.json.
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/data.json");
            if (f.isFile()) {
                return f;
            }
        }
        throw new IOException("stubs/server/data.json not found above " + System.getProperty("user.dir"));
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        // Routing uses the path only; the query string is read only for /android/dynamic.php.
        String path = ex.getRequestURI().getPath();
        // The body is read in full before routing, for every request including GETs.
        byte[] body = read(ex.getRequestBody());
        int status = 200;
        JsonNode reply;
        // This reply is an empty JSON object, not an envelope.
        if ("/stat/upload".equals(path) && "POST".equals(ex.getRequestMethod())) {
            reply = obj();
            try {
                // A gzip body is stored decompressed and any other body as it came, decoded as
                // UTF-8.
                uploads.add(new String(gunzip(body), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A body that starts like gzip but fails to inflate is answered 400 and not
                // recorded.
                status = 400;
            }
        } else if (path.startsWith("/media/") && path.endsWith(".wav")) {
            // Every .wav path under /media/ gets the same second of silence; the file name and
            // query are not looked at.
            send(ex, 200, "audio/wav", silence());
            return;
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            // The text between "/img/" and ".png" is the name that picks colour and size.
            send(ex, 200, "image/png", picture(path.substring("/img/".length(), path.length() - ".png".length())));
            return;
        } else if ("/android/dynamic.php".equals(path)) {
            synchronized (this) {
                // The query is parsed like a form; without a query, String.valueOf gives "null",
                // which holds no '=', so the map is empty and the reply is status 0.
                reply = letvPlayInfo(form(String.valueOf(ex.getRequestURI().getRawQuery())));
            }
        } else if ("/stat/rule.json".equals(path)) {
            // The rule sends statistics back to this server's own /stat/upload.
            reply = obj().put("reportAddress", base + "stat/upload").put("sessionTimeout", 30);
        } else if (path.startsWith("/vapi/") && "POST".equals(ex.getRequestMethod())) {
            Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
            // An absent cookie gives "", the anonymous user.
            String bduss = cookie(ex.getRequestHeaders().getFirst("Cookie"), "BDUSS");
            // The lock spans the user lookup and the whole api call, so favours, thumbs, shares
            // and the count social adds up across all users change and are read one request at a
            // time.
            synchronized (this) {
                User user = users.get(bduss);
                if (user == null) {
                    users.put(bduss, user = new User(bduss));
                }
                try {
                    JsonNode data = api(path, form, user);
                    // api returns null only from its default case, an unknown /vapi/ path.
                    if (data == null) {
                        status = 404;
                        reply = envelope(ErrorCode.PARAM_ERR, "no such path: " + path, null);
                    } else {
                        reply = envelope(ErrorCode.SUCCESS, ErrorCode.SUCCESS.getErrorInfo(), data);
                    }
                } catch (Fail f) {
                    // A Fail keeps status 200; the client learns of the error from errNo.
                    reply = envelope(f.code, f.getMessage(), null);
                } catch (RuntimeException e) {
                    // Anything else thrown while building data, such as a NullPointerException
                    // from get on an absent field, becomes a 500 with COMMON_ERR and the
                    // exception's text.
                    status = 500;
                    reply = envelope(ErrorCode.COMMON_ERR, e.toString(), null);
                }
            }
        } else {
            // Reached by any other path, including a GET to a /vapi/ path.
            status = 404;
            reply = envelope(ErrorCode.PARAM_ERR, "no such path: " + path, null);
        }
        send(ex, status, "application/json; charset=utf-8", JSON.writeValueAsBytes(reply));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // HttpServer would take a length of 0 as chunked; every body sent here holds at least a
        // few bytes.
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The media file of every source: one second of silence (WAV, 8 kHz, 8 bit, mono). */
    private static byte[] silence() {
        int rate = 8000;
        // A 44-byte header plus one byte per sample: 8000 samples at 8000 Hz is one second.
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + rate).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length less 8 (36 + 8000); the fmt chunk is 16 bytes: PCM (1),
        // one channel, 8000 Hz, byte rate 8000 (rate × 1 channel × 1 byte), block align 1, 8 bits.
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate);
        // Unsigned 8-bit PCM is centred on 0x80, so filling with it gives silence.
        while (wav.hasRemaining()) {
            wav.put((byte) 0x80);
        }
        return wav.array();
    }

    /**
     * Every picture (GET img/NAME.png): one solid colour taken from the name, at the width and
     * height the data file gives the image with that url, else 48 by 48.
     */
    private byte[] picture(String name) throws IOException {
        int w = 48, h = 48;
        // findParents returns every object in the data that has a url field; when several name
        // this picture, the last with a positive width wins.
        for (JsonNode image : db.findParents("url")) {
            if (image.path("url").asText().equals(base + "img/" + name + ".png") && image.path("width").asInt() > 0) {
                w = image.path("width").asInt();
                // A height that is missing defaults to the width, giving a square.
                h = image.path("height").asInt(w);
            }
        }
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * h];
        // The first six hex digits of the name's MD5 form the 24-bit RGB colour, so one name
        // always gets the same colour.
        java.util.Arrays.fill(pixels, Integer.parseInt(md5(name).substring(0, 6), 16));
        img.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * The letv SDK's video info (GET android/dynamic.php, ctl=playinfo) for the data file's letv
     * source whose sdkUrl is the vid: its video, one stream a rate of the source's _rates, and the
     * pay status (0, unpaid, for a VIP video: the stand-in sells none). Status 0 for no such vid.
     */
    private JsonNode letvPlayInfo(Map<String, String> q) {
        ObjectNode o = obj();
        // A missing vid becomes the text "null", which matches no source.
        String vid = String.valueOf(q.get("vid"));
        JsonNode source = null;
        // The loop does not stop at a match, so with duplicate sdkUrls the last source counts.
        for (JsonNode p : db.get("players")) {
            if ("SDKLetv".equals(p.path("_kind").asText()) && vid.equals(p.at("/_src/sdkUrl").asText())) {
                source = p;
            }
        }
        // An unknown vid and any ctl other than playinfo both give header status 0 and no body.
        if (source == null || !"playinfo".equals(q.get("ctl"))) {
            o.putObject("header").put("status", 0).put("message", "no such video: " + vid);
            return o;
        }
        JsonNode v = need("videos", source.get("_video").asText(), "videoId");
        boolean vip = v.path("isVip").asBoolean();
        o.putObject("header").put("status", 1);
        ObjectNode body = o.putObject("body");
        body.putObject("videoInfo").put("vid", Long.parseLong(vid)).put("nameCn", v.path("title").asText())
                .put("duration", v.path("durationMS").asLong() / 1000).put("pay", vip ? 1 : 0);
        ObjectNode infos = body.putObject("videofile").put("mmsid", vid).putObject("infos");
        for (JsonNode rate : source.get("_rates")) {
            // One infos entry per rate, keyed by the rate text; the vid and rate in the media URL
            // are ignored when it is fetched.
            infos.putObject(rate.asText()).put("mainUrl", base + "media/" + v.get("id").asText() + ".wav?vid=" + vid + "&rate=" + rate.asText());
        }
        // Status 0 marks a VIP video as unpaid, 1 every other video; videoInfo's pay flag is the
        // reverse.
        body.putObject("payInfo").put("status", vip ? 0 : 1);
        return o;
    }

    private static ObjectNode envelope(ErrorCode code, String message, JsonNode data) {
        ObjectNode o = obj().put(ERR_NO, code.getErrorNo()).put(ERR_MSG, message);
        // On errors data is null, which Jackson writes as a JSON null.
        o.set(DATA, data);
        return o;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until the stream reports its end.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] body) throws IOException {
        // Only a body beginning with the gzip magic bytes 1f 8b and longer than two bytes is
        // inflated; anything else passes through unchanged.
        boolean gzip = body.length > 2 && body[0] == (byte) 0x1f && body[1] == (byte) 0x8b;
        return gzip ? read(new GZIPInputStream(new ByteArrayInputStream(body))) : body;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        // Pairs without '=' or with an empty name are dropped and a later duplicate overwrites an
        // earlier one: "a=1&b&=x&a=2" gives {a=2}.
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                // URLDecoder turns '+' into a space; a malformed % escape throws
                // IllegalArgumentException, which handle answers with 500 on /vapi/ paths.
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String cookie(String header, String name) {
        for (String part : header == null ? new String[0] : header.split(";")) {
            // Splitting at the first '=' only keeps any '=' inside the value; the first cookie
            // with the name wins, and none gives "".
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return "";
    }

    // ---- the API ----

    /** The data of the reply to one call, null for a path the API doesn't have. */
    private JsonNode api(String path, Map<String, String> f, User u) throws IOException {
        // The paging offset, passed to page as text; missing means 0.
        String offset = f.get("base");
        // 0 when absent, which page replaces with DEFAULT_RN.
        int rn = num(f, "rn");
        ObjectNode o = obj();
        switch (path) {
            case "/vapi/home/index":
                // Without channelId the home page lists all visible pds and all topics, each from
                // offset 0; with one it lists that channel's pds instead.
                if (!f.containsKey("channelId")) {
                    o.put("searchQuery", db.path("searchQuery").asText());
                    ObjectNode pds = obj().put("id", "home").put("label", "Lists");
                    pds.set("list", page(pds, pds(null, u), "0", DEFAULT_RN));
                    o.set("pdList", pds);
                    ObjectNode topics = obj().put("id", "topics").put("label", "Topics");
                    topics.set("list", page(topics, topics(u), "0", DEFAULT_RN));
                    o.set("topicList", topics);
                    o.set("spotlight", db.at("/homeV2/spotlight"));
                    o.set("redPacket", db.at("/homeV2/redPacket"));
                    return o;
                }
                // idOf rejects an unknown channelId with PARAM_ERR before anything is built.
                List<JsonNode> channelPds = pds(idOf("channels", f, "channelId"), u);
                o.set("pdList", page(o, channelPds, "0", DEFAULT_RN));
                o.put("recommendCount", channelPds.size()).put("searchQuery", db.path("searchQuery").asText());
                o.set("channelList", views(db.get("channels")));
                ObjectNode me = o.putObject("personalInfo").put("id", u.id).put("isLogin", u.login ? 1 : 0);
                // An anonymous user gets a null portrait.
                me.set("portrait", u.login ? db.at("/user/avatar") : null);
                return o;
            case "/vapi/home/pdloadmore":
                String channel = f.containsKey("channelId") ? idOf("channels", f, "channelId") : null;
                // The list's key depends on whether a channel was given; page writes base and
                // hasMore into o either way.
                o.set(channel != null ? "pdList" : "list", page(o, pds(channel, u), offset, rn));
                return o;
            case "/vapi/movie/list":
                return movies(f.get("filter"), str(f, "tabName"), offset);
            case "/vapi/pd/detail":
                JsonNode pd = need("pds", f.get("pdId"), "pdId");
                o.set("detail", pd(pd, u));
                ObjectNode well = obj().put("id", "well-" + pd.get("id").asText()).put("label", "More lists");
                well.set("list", page(well, otherPds(pd, u), "0", DEFAULT_RN));
                o.set("pdList", well);
                return o;
            case "/vapi/pd/wellpd":
                o.set("list", page(o, otherPds(need("pds", f.get("pdId"), "pdId"), u), offset, rn));
                return o;
            case "/vapi/pd/uninterest":
                // Hiding an unknown pd fails in idOf; hiding one twice is harmless.
                u.hidden.add(idOf("pds", f, "pdId"));
                return o;
            case "/vapi/pd/thumb":
                return thumb(u, "2:" + idOf("pds", f, "pdId"), num(f, "action"));
            case "/vapi/player/get":
                o.putArray("player").add(player(need("players", f.get("playerId"), "playerId"), u,
                        num(f, "serialInfo") == 1, num(f, "autoPlayInfo") == 1));
                return o;
            case "/vapi/video/detail":
                return videoDetail(f, u);
            case "/vapi/video/longrelated":
                o.set("list", page(o, related(need("videos", f.get("videoId"), "videoId"), false, u), offset, rn));
                return o;
            case "/vapi/video/shortrelated":
                o.set("list", page(o, related(need("videos", f.get("videoId"), "videoId"), true, u), offset, rn));
                return o;
            case "/vapi/video/shortfeed":
                // The items go under "page", not "list".
                o.set("page", page(o, shortFeed(need("videos", f.get("videoId"), "videoId"), u), offset, rn));
                return o;
            case "/vapi/video/wellpd":
                o.set("list", page(o, pdsWith(idOf("videos", f, "videoId"), u), offset, rn));
                return o;
            case "/vapi/video/thumb":
                return thumb(u, "1:" + idOf("videos", f, "videoId"), num(f, "action"));
            case "/vapi/favorite/operate":
                int type = num(f, "type");
                check(type == 1 || type == 2, "type must be 1 (video) or 2 (pd)");
                // The key uses the row's own id, the same form social and favorlist look up.
                String key = type + ":" + need(type == 1 ? "videos" : "pds", f.get("objectId"), "objectId").get("id").asText();
                int action = num(f, "action");
                check(action == 1 || action == 2, "action must be 1 (favor) or 2 (disfavor)");
                // Removing first makes favouring again move the key to the end, so it shows first
                // in favorlist; disfavouring something not favoured is no error.
                u.favors.remove(key);
                if (action == 1) {
                    u.favors.add(key);
                }
                return o;
            case "/vapi/personal/index":
                // A deep copy, so removing incomeActivity for anonymous users leaves db intact.
                o = (ObjectNode) db.get("personal").deepCopy();
                if (!u.login) {
                    o.remove("incomeActivity");
                }
                return o;
            case "/vapi/player/getserial":
                JsonNode video = need("videos", f.get("videoId"), "videoId");
                JsonNode serial = serialOf(video.get("id").asText());
                check(serial != null, "video " + f.get("videoId") + " is no episode");
                // The label of the sourceId player picks, for each episode, the player with the
                // same label where one exists.
                o.set("serialInfo", serial(serial, video.get("id").asText(), need("players", f.get("sourceId"), "sourceId").path("label").asText()));
                return o;
            case "/vapi/personal/favorlist":
                String prefix = favorType(f) + ":";
                List<JsonNode> favs = new ArrayList<>();
                for (String fav : u.favors) {
                    if (fav.startsWith(prefix)) {
                        String id = fav.substring(prefix.length());
                        // add(0, …) reverses the set's insertion order, newest first.
                        favs.add(0, prefix.equals("1:") ? video(need("videos", id, "videoId"), u) : pd(need("pds", id, "pdId"), u));
                    }
                }
                ObjectNode favorite = obj().put("id", "favorite-" + prefix.charAt(0));
                favorite.set("list", page(favorite, favs, offset, rn));
                o.set("favorite", tpl(prefix.equals("1:") ? "tplFavoriteVideoV1" : "tplFavoritePdV1", favorite));
                return o;
            case "/vapi/personal/favoritecancel":
                String kind = favorType(f) + ":";
                int done = 0, failed = 0;
                // Blank pieces are skipped; each removed id counts as success, each not favoured
                // as failure: "v1,,v9" with only v1 favoured gives 1 and 1. Ids are not checked
                // against the data.
                for (String id : str(f, "objectIds").split(",")) {
                    if (!id.trim().isEmpty()) {
                        if (u.favors.remove(kind + id.trim())) {
                            done++;
                        } else {
                            failed++;
                        }
                    }
                }
                check(done + failed > 0, "objectIds is empty");
                return o.put("successCount", done).put("failCount", failed);
            case "/vapi/pd/videoloadmore":
                int requestType = num(f, "requestType");
                // requestType is only range-checked; the list is the same for every value.
                check(requestType >= 0 && requestType <= 3, "requestType must be 0 to 3");
                o.set("list", page(o, pdVideos(need("pds", f.get("pdId"), "pdId"), u), offset, rn));
                return o;
            case "/vapi/share/report":
                int shareType = num(f, "type");
                String[] tables = {"videos", "pds", "topics"};
                check(shareType >= 1 && shareType <= 4, "type must be 1 to 4");
                // Types 1 to 3 index tables and must name an existing row; type 4 takes objectId
                // as given.
                String object = shareType == 4 ? str(f, "objectId") : need(tables[shareType - 1], f.get("objectId"), "objectId").get("id").asText();
                shares.merge(shareType + ":" + object, 1, Integer::sum);
                return o;
            case "/vapi/search/gettoken":
                long period = db.path("tokenExpire").asLong(), now = System.currentTimeMillis() / 1000;
                // The token is the MD5 of the user id and the current window number, so it stays
                // the same within a window; expire is the seconds left. With period 3600 at second
                // 7300: window 2, expire 3500. A tokenExpire of 0 or none makes the division
                // throw, answered with 500.
                return o.put("ptoken", md5(u.id + ":" + now / period)).put("expire", (int) (period - now % period));
            case "/vapi/search/sug":
                return sug(str(f, "word").trim());
            case "/vapi/search/rank":
                ArrayNode ranks = o.putArray("rankList");
                for (JsonNode r : db.get("ranks")) {
                    // Each rank's items are its _pds entries first, then copies of its ranking
                    // entries.
                    ObjectNode rank = view(r);
                    ArrayNode items = rank.putArray("ranking");
                    for (JsonNode id : r.path("_pds")) {
                        JsonNode p = need("pds", id.asText(), "pdId");
                        items.addObject().putObject("itemPd").put("id", p.get("id").asText()).put("title", p.path("title").asText());
                    }
                    for (JsonNode item : r.path("ranking")) {
                        ObjectNode copy = item.deepCopy();
                        items.add(copy);
                        ((ObjectNode) copy.get("itemQuery")).put("originQuery", item.at("/itemQuery/query").asText());
                    }
                    // Ids and rankOrder are renumbered over both kinds together: two pds and one
                    // query give ids r-1 to r-3 with orders 1 to 3.
                    for (int i = 0; i < items.size(); i++) {
                        ((ObjectNode) items.get(i)).put("id", r.get("id").asText() + "-" + (i + 1)).put("rankOrder", i + 1);
                    }
                    ranks.add(rank);
                }
                return o;
            case "/vapi/topic/list":
                o.set("list", page(o, topics(u), offset, rn));
                return o;
            case "/vapi/user/info":
                if (!u.login) {
                    throw new Fail(ErrorCode.USER_NOT_LOGIN, ErrorCode.USER_NOT_LOGIN.getErrorInfo());
                }
                // A copy of the data's user, with the caller's id.
                o.set("userInfo", ((ObjectNode) db.get("user").deepCopy()).put("id", u.id));
                return o;
            case "/vapi/topic/get":
                JsonNode topic = need("topics", f.get("topicId"), "topicId");
                o.set("topic", topic(topic, u));
                o.set("feed", page(o, topicFeed(topic, u), offset, rn));
                return o;
            case "/vapi/topic/thumb":
                return thumb(u, "3:" + idOf("topics", f, "topicId"), num(f, "action"));
            case "/vapi/system/genshorturl":
                ArrayNode urls = o.putArray("shortUrlList");
                for (String piece : str(f, "longUrls").split(",")) {
                    if (!piece.isEmpty()) {
                        // Each piece is URL-decoded before hashing, so one long URL always gets
                        // the same short URL, built from the first 8 hex digits.
                        String md5 = md5(URLDecoder.decode(piece, "UTF-8"));
                        urls.addObject().put("id", md5.substring(0, 8)).put("longUrlMd5", md5)
                                .put("shortUrl", base + "s/" + md5.substring(0, 8)).put("type", str(f, "type"));
                    }
                }
                check(urls.size() > 0, "longUrls is empty");
                return o;
            case "/vapi/discover/get":
                o.set("feed", page(o, pds(null, u), offset, rn));
                return o;
            case "/vapi/push/register":
                int entry = num(f, "entry");
                // Only the fields are checked; nothing is stored.
                check(!str(f, "channelId").isEmpty() && entry >= 1 && entry <= 3, "channelId and entry 1 to 3 are needed");
                return o;
            case "/vapi/activity/newreward":
                if (!u.rewardSeen) {
                    u.rewardSeen = true;
                    o.set("activityDialog", db.at("/activity/newReward"));
                }
                return o;
            case "/vapi/activity/pdreport":
                // pdId and zid only need to be non-empty; the pd that is looked up is the one
                // named in the data field, and whether it exists chooses bottomHint or errorToast.
                check(!str(f, "pdId").isEmpty() && !str(f, "zid").isEmpty(), "pdId and zid are needed");
                if (row("pds", str(f, "data")) != null) {
                    o.put("activitySource", db.at("/activity/activitySource").asInt());
                    o.set("bottomHint", db.at("/activity/bottomHint"));
                } else {
                    o.put("errorToast", db.at("/activity/errorToast").asText());
                }
                return o;
            case "/vapi/activity/tokenvalidate":
                for (JsonNode regex : db.at("/activity/tokenReg/tokenRegex")) {
                    // find() lets a pattern match anywhere in the token; the first matching
                    // pattern ends the loop.
                    if (Pattern.compile(regex.asText()).matcher(str(f, "token")).find()) {
                        o.put("needLogin", !u.login);
                        o.set("tokenActivity", db.at("/activity/tokenDialog"));
                        return o;
                    }
                }
                throw new Fail(ErrorCode.PARAM_ERR, "unknown token");
            case "/vapi/activity/tokenregex":
                o.set("reg", db.at("/activity/tokenReg"));
                return o;
            case "/vapi/system/bgoptimize":
                // The data node is sent as it stands, not copied.
                return db.get("bgOptimize");
            case "/vapi/vip/landing":
                JsonNode vip = db.get("vip");
                o.put("title", vip.path("title").asText()).put("badge", vip.path("badge").asText()).put("isShowVip", vip.path("isShowVip").asBoolean());
                ArrayNode banners = o.putArray("bannerList");
                for (JsonNode b : vip.get("banners")) {
                    ObjectNode banner = view(b);
                    // Each banner's _video becomes a full video model; an unknown id fails the
                    // whole call.
                    banner.set("videoInfo", video(need("videos", b.path("_video").asText(), "videoId"), u));
                    banners.add(banner);
                }
                ArrayNode cards = o.putArray("vipCardList");
                for (JsonNode c : vip.get("cards")) {
                    ObjectNode card = view(c);
                    cards.add(card);
                    ArrayNode videos = card.putArray("videoList");
                    for (JsonNode id : c.get("_videos")) {
                        videos.add(video(need("videos", id.asText(), "videoId"), u));
                    }
                }
                return o;
            case "/vapi/vip/userinfo":
                o.set("userVipInfo", vipInfo(u));
                return o;
            case "/vapi/system/bgconfig":
                String[][] parts = {{"appConfig", "/appConfig"}, {"activityTokenReg", "/activity/tokenReg"},
                        {"playerConfig", "/playerConfig"}, {"optimizedConfig", "/optimizedConfig"}};
                for (String[] part : parts) {
                    // Each part is included only when its flag field is 1, so an empty form gives
                    // an empty object.
                    if (num(f, part[0]) == 1) {
                        o.set(part[0], db.at(part[1]));
                    }
                }
                return o;
            case "/vapi/vip/recharge":
                boolean known = false;
                // A missing vipCate reads as 0, known only if the data lists 0. The category is
                // checked before login, and every accepted request still ends in a Fail.
                for (JsonNode cate : db.at("/vip/cates")) {
                    known |= cate.asInt() == num(f, "vipCate");
                }
                check(known, "unknown vipCate");
                if (!u.login) {
                    throw new Fail(ErrorCode.USER_NOT_LOGIN, ErrorCode.USER_NOT_LOGIN.getErrorInfo());
                }
                // No purchase is made here, so none is granted.
                throw new Fail(ErrorCode.USER_NOT_ALLOW, "VIP can't be bought from this server");
            case "/vapi/system/register":
                check(!str(f, "data").isEmpty(), "data is empty");
                // The pre-increment makes the first seed use 1 and each later one a new number, so
                // equal data and user still give different seeds.
                return o.put("data", md5(f.get("data") + ":" + u.id + ":" + ++seeds)).put("expire", db.path("seedExpire").asInt());
            default:
                return null;
        }
    }

    private JsonNode videoDetail(Map<String, String> f, User u) {
        JsonNode v = need("videos", f.get("videoId"), "videoId");
        String vid = v.get("id").asText();
        // videoType 2 marks a short video throughout; every other value is long.
        boolean isShort = v.path("videoType").asInt() == 2;
        ObjectNode o = obj();
        if (num(f, "videoDetail") == 1) {
            ObjectNode detail = video(v, u);
            // The page's player (the asked one, else the video's first) comes with its episodes
            // and the episode that plays next.
            JsonNode p = str(f, "playerId").isEmpty() ? (playersOf(vid).isEmpty() ? null : playersOf(vid).get(0))
                    : need("players", f.get("playerId"), "playerId");
            // p is null when no player plays this video; the detail then goes out without one.
            if (p != null) {
                // An explicit playerId must belong to this video, else PARAM_ERR.
                check(vid.equals(p.path("_video").asText()), "player " + f.get("playerId") + " doesn't play " + vid);
                detail.put("playerId", p.get("playerId").asText()).set("player", player(p, u, true, true));
            }
            o.set("detail", detail);
        }
        ObjectNode more = obj().put("id", "more-" + vid).put("label", isShort ? "More clips" : "Related");
        // loadBase from the form is the offset; the page's base and hasMore are then copied to the
        // top as loadBase and loadMore (1 or 0).
        more.set("list", page(more, isShort ? shortFeed(v, u) : related(v, false, u), f.get("loadBase"), DEFAULT_RN));
        o.put("loadBase", more.get("base").asText()).put("loadMore", more.get("hasMore").asBoolean() ? 1 : 0);
        if (num(f, "pageInfo") == 1) {
            if (isShort) {
                o.set("shortVideoPage", more);
            } else {
                // A long video's page has the related list first, then one well card for every pd
                // that holds it, hidden ones included.
                ArrayNode pages = o.putArray("longVideoPage").add(tpl("tplVideoDetailPageV1LongRelated", more));
                for (JsonNode pd : pdsWith(vid, u)) {
                    ObjectNode well = obj().put("id", "well-" + pd.get("id").asText()).put("label", "In this list");
                    well.set("pdInfo", pd);
                    pages.add(tpl("tplVideoDetailPageV1WellPd", well));
                }
            }
        }
        return o;
    }

    private JsonNode movies(String filter, String tabName, String offset) {
        JsonNode movies = db.get("movies");
        // Starts from the first tab; the loop keeps the last tab whose name equals tabName.
        JsonNode tab = movies.get("tabs").get(0);
        for (JsonNode t : movies.get("tabs")) {
            tab = t.path("name").asText().equals(tabName) ? t : tab;
        }
        // An empty tabName selects the first tab; any other unmatched name is PARAM_ERR.
        check(tabName.isEmpty() || tab.path("name").asText().equals(tabName), "unknown tabName: " + tabName);
        ObjectNode o = obj();
        ArrayNode tabs = o.putArray("tabs");
        for (JsonNode t : movies.get("tabs")) {
            // select compares nodes by identity, so exactly one tab is marked.
            tabs.addObject().put("id", t.get("id").asText()).put("name", t.get("name").asText()).put("select", t == tab ? 1 : 0);
        }
        ObjectNode list = obj().put("id", tab.get("id").asText());
        List<JsonNode> items = new ArrayList<>();
        // A recommend tab shows one module per other tab with that tab's items, pages those
        // modules by MOVIE_PAGE and ignores filter.
        if (tab.path("_recommend").asBoolean()) {
            for (JsonNode t : movies.get("tabs")) {
                if (t != tab) {
                    ObjectNode module = obj().put("id", "module-" + t.get("id").asText()).put("moduleName", t.get("name").asText());
                    ArrayNode moduleList = module.putArray("moduleList");
                    for (JsonNode m : movies.get("items")) {
                        if (m.path("_tab").asText().equals(t.get("name").asText())) {
                            moduleList.add(view(m));
                        }
                    }
                    items.add(module);
                }
            }
            list.set("list", page(o, items, offset, MOVIE_PAGE));
            o.set("list", tpl("tplMovieListV2Recommend", list));
            return o;
        }
        JsonNode chosen;
        try {
            // An empty filter is {}, which keeps every item of the tab; text that is not a JSON
            // object fails the check below.
            chosen = str(filter).isEmpty() ? obj() : JSON.readTree(filter);
        } catch (IOException e) {
            chosen = null;
        }
        check(chosen != null && chosen.isObject(), "filter must be a JSON object");
        for (JsonNode m : movies.get("items")) {
            // Items must belong to tabName itself, so an empty tabName keeps only items whose _tab
            // is empty.
            boolean match = m.path("_tab").asText().equals(tabName);
            for (java.util.Iterator<Map.Entry<String, JsonNode>> it = chosen.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                // Empty filter values match anything; others must equal the item's tag:
                // {"year":"2020","area":""} keeps items tagged year 2020 in any area.
                match &= e.getValue().asText().isEmpty() || e.getValue().asText().equals(m.at("/_tags/" + e.getKey()).asText());
            }
            if (match) {
                items.add(view(m));
            }
        }
        ArrayNode lines = list.putArray("filters");
        for (JsonNode line : movies.get("filters")) {
            ObjectNode filterLine = view(line);
            lines.add(filterLine);
            ArrayNode keys = filterLine.putArray("keyItemList");
            for (JsonNode item : line.get("_items")) {
                // Each _items entry is an [id, name] pair; it is selected when its id equals the
                // filter's value for the line's keyName.
                keys.addObject().put("id", item.get(0).asText()).put("name", item.get(1).asText())
                        .put("select", item.get(0).asText().equals(chosen.path(line.get("keyName").asText()).asText()) ? 1 : 0);
            }
        }
        // page writes base and hasMore into o, not into the list object.
        list.set("list", page(o, items, offset, MOVIE_PAGE));
        o.set("list", tpl("tplMovieListV2OtherTab", list));
        return o;
    }

    private JsonNode sug(String word) {
        // Sorted case-insensitively; words that differ only in case collapse to the first one
        // added.
        Set<String> words = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        // findValues collects every query field anywhere in the data.
        for (JsonNode query : db.findValues("query")) {
            words.add(query.asText());
        }
        for (String table : new String[] {"videos", "pds", "topics"}) {
            for (JsonNode row : db.get(table)) {
                words.add(row.path("title").asText());
            }
        }
        ObjectNode o = obj();
        ArrayNode sug = o.putArray("sug");
        for (String w : words) {
            // An empty word suggests nothing; otherwise at most 10 case-insensitive prefix
            // matches, in sorted order.
            if (!word.isEmpty() && sug.size() < 10 && w.toLowerCase().startsWith(word.toLowerCase())) {
                sug.add(w);
            }
        }
        return o;
    }

    private ObjectNode thumb(User u, String key, int action) {
        // Both actions can be repeated: a second thumb-up or cancel changes nothing.
        check(action == 1 || action == 2, "action must be 1 (cancel) or 2 (up)");
        if (action == 2) {
            u.thumbs.add(key);
        } else {
            u.thumbs.remove(key);
        }
        return obj();
    }

    // ---- the models, built from the data ----

    /** A video with every field of VideoAbstractV2, VideoV2 and VideoDetailV2. */
    private ObjectNode video(JsonNode v, User u) {
        String id = v.get("id").asText();
        ObjectNode o = view(v).put("videoId", id);
        social(o, v, u, "1:" + id);
        StringBuilder hint = new StringBuilder();
        for (JsonNode h : v.path("hintLine")) {
            // Hint parts are joined with " · ", with no separator before the first.
            hint.append(hint.length() > 0 ? " · " : "").append(h.asText());
        }
        o.put("titleHintLine", hint.toString());
        o.set("share", share("1:" + id, v.path("title").asText(), hint.toString(), v.get("cover")));
        // _tpl is deep-copied because tpl puts the body into the reply tree.
        o.set("template", tpl(v.path("videoType").asInt() == 2 ? "tplVideoDetailV2Short" : "tplVideoDetailV2Long", v.get("_tpl").deepCopy()));
        List<JsonNode> players = playersOf(id);
        if (!players.isEmpty()) {
            // The first player goes without serial or auto-play; player() never builds a video
            // model, so this does not recurse.
            o.put("playerId", players.get(0).get("playerId").asText()).set("player", player(players.get(0), u, false, false));
        }
        return o;
    }

    /** A pd with every field of PdAbstractV2, PdInfoV2, PdDetailV2, HomePdV4 and FavoritePdV1Item. */
    private ObjectNode pd(JsonNode p, User u) {
        String id = p.get("id").asText();
        // rows fails the whole call if any of the pd's video ids is missing from the data.
        List<JsonNode> videos = rows("videos", p.get("_videos"));
        ObjectNode o = view(p).put("videoCount", videos.size()).put("sideHint", videos.size() + " videos");
        social(o, p, u, "2:" + id);
        // These mirror favorNum and thumbUpNum after social has added the users' counts.
        o.put("favorCount", o.get("favorNum").asInt()).put("thumbCount", o.get("thumbUpNum").asInt());
        o.set("share", share("2:" + id, p.path("title").asText(), p.path("description").asText(), p.get("image")));
        ArrayNode cards = o.putArray("videoList");
        List<JsonNode> abstracts = new ArrayList<>();
        for (JsonNode v : videos) {
            cards.addObject().put("id", v.get("id").asText()).put("footerTag", v.path("footerTag").asText())
                    .put("link", base + "share/1/" + v.get("id").asText()).set("cover", v.get("cover"));
            abstracts.add(video(v, u));
        }
        ObjectNode shortcut = obj().put("id", "shortcut-" + id);
        // The shortcut shows at most the first 3 videos; its base and hasMore tell whether more
        // exist.
        shortcut.set("list", page(shortcut, abstracts, "0", 3));
        o.set("resourceShortcut", shortcut);
        ObjectNode detail = obj().put("id", "detail-" + id);
        detail.set("list", page(detail, pdVideos(p, u), "0", PD_VIDEO_PAGE));
        o.set("resourceDetail", detail);
        return o;
    }

    /** A topic with every field of TopicAbstractV1 and TopicV1. */
    private ObjectNode topic(JsonNode t, User u) {
        String id = t.get("id").asText();
        ObjectNode o = view(t);
        social(o, t, u, "3:" + id);
        // The share text is the topic's first hint line, empty when there is none.
        o.set("share", share("3:" + id, t.path("title").asText(), t.path("hintLine").path(0).asText(), t.get("image")));
        ArrayNode avatars = o.putArray("avatarList");
        for (JsonNode p : rows("pds", t.get("_pds"))) {
            // One avatar per pd of the topic, taken from the pd's author.
            avatars.add(p.at("/author/avatar"));
        }
        return o;
    }

    /** A PlayerV1 for one source of a video, with its serial and auto-play when asked. */
    private ObjectNode player(JsonNode p, User u, boolean serialInfo, boolean autoPlay) {
        String pid = p.get("playerId").asText(), vid = p.get("_video").asText();
        JsonNode v = need("videos", vid, "videoId");
        ObjectNode o = view(p).put("id", pid).put("title", v.path("title").asText()).put("durationMS", v.path("durationMS").asInt())
                .put("hintLine", v.path("footerTag").asText()).put("displayUrl", base + "share/1/" + vid).put("hasShare", 1);
        o.set("cover", v.get("cover"));
        // A copy of _src with the player's id; a needVip key of any value adds the caller's VIP
        // info.
        ObjectNode source = ((ObjectNode) p.get("_src").deepCopy()).put("id", pid);
        if (source.has("needVip")) {
            source.set("vipInfo", vipInfo(u));
        }
        // The template name ends in _kind: "SDKLetv" gives tplPlayerV1SourceSDKLetv.
        o.set("source", tpl("tplPlayerV1Source" + p.get("_kind").asText(), source));
        ArrayNode sources = o.putArray("sourceList");
        for (JsonNode q : playersOf(vid)) {
            // Every player of the same video is listed, with current decided by identity; the icon
            // URL comes from the lowercased label ("HD" gives img/source-hd.png), which picture
            // draws 48 by 48 unless the data sizes that URL.
            sources.addObject().put("id", q.get("playerId").asText()).put("playerId", q.get("playerId").asText()).put("videoId", vid)
                    .put("label", q.path("label").asText()).put("current", q == p)
                    .putObject("icon").put("url", base + "img/source-" + q.path("label").asText().toLowerCase() + ".png")
                    .put("width", 48).put("height", 48).put("format", 1);
        }
        JsonNode serial = serialOf(vid);
        if (serial != null) {
            List<String> episodes = ids(serial.get("_videos"));
            // serialOf only returns a serial that holds vid, so i is never -1.
            int i = episodes.indexOf(vid);
            ObjectNode control = o.putObject("control").put("id", "control-" + pid);
            // prev exists except for the first episode, next and auto-play except for the last:
            // with 3 episodes, the third gets prev only.
            if (i > 0) {
                control.set("prev", cut(episodes.get(i - 1)));
            }
            if (i + 1 < episodes.size()) {
                control.set("next", cut(episodes.get(i + 1)));
                if (autoPlay) {
                    o.putObject("autoPlay").put("id", "auto-" + pid).put("timerMS", 5000)
                            .put("title", need("videos", episodes.get(i + 1), "videoId").path("title").asText()).set("play", cut(episodes.get(i + 1)));
                }
            }
            if (serialInfo) {
                o.set("serialTab", serial(serial, vid, p.path("label").asText()));
            }
        }
        return o;
    }

    private ObjectNode cut(String videoId) {
        // The empty label matches no labelled player, so the video's first player is used; a video
        // with no players makes playerFor throw, answered with 500.
        return obj().put("id", "cut-" + videoId).put("videoId", videoId).put("playerId", playerFor(videoId, "").get("playerId").asText()).put("cutType", 1);
    }

    /** A PlayerV1Serial: the episodes in tabs of SERIAL_TAB, each played by the source with the given label where it has one. */
    private ObjectNode serial(JsonNode serial, String current, String label) {
        ObjectNode o = view(serial);
        List<String> episodes = ids(serial.get("_videos"));
        ArrayNode tabs = o.putArray("tabList");
        // Tabs cover SERIAL_TAB episodes each, the last one shorter: 45 episodes give ids
        // serial-0, serial-20, serial-40 labelled 1-20, 21-40, 41-45.
        for (int from = 0; from < episodes.size(); from += SERIAL_TAB) {
            int to = Math.min(from + SERIAL_TAB, episodes.size());
            ObjectNode tab = tabs.addObject().put("id", serial.get("id").asText() + "-" + from).put("label", (from + 1) + "-" + to)
                    .put("current", episodes.subList(from, to).contains(current));
            ArrayNode items = tab.putArray("serialList");
            for (String e : episodes.subList(from, to)) {
                JsonNode v = need("videos", e, "videoId");
                // Each episode uses the player with the given label, else its first one.
                items.addObject().put("id", e).put("videoId", e).put("playerId", playerFor(e, label).get("playerId").asText())
                        .put("title", v.path("title").asText()).put("description", v.path("footerTag").asText())
                        .put("current", e.equals(current)).put("status", 1).set("image", v.get("cover"));
            }
        }
        return o;
    }

    private ObjectNode vipInfo(User u) {
        // Status is 2 for any logged-in user and 1 for anonymous; the category is the first of
        // /vip/cates and endTime is always 0.
        return obj().put("id", "vip-" + u.id).put("status", u.login ? 2 : 1).put("vipCate", db.at("/vip/cates/0").asInt()).put("endTime", 0)
                .put("openUid", u.login ? u.id : "").put("hintLine", u.login ? "Not a VIP" : "Log in to see your VIP");
    }

    /** A ShareV2 for the object with the key "type:id": one config a platform of the data file, each enabled there. */
    private ObjectNode share(String key, String title, String content, JsonNode image) {
        JsonNode data = db.get("share");
        ObjectNode o = obj().put("id", "share-" + key).put("panelText", data.path("panelText").asText());
        // "1:v7" gives the URL share/1/v7.
        String url = base + "share/" + key.replace(':', '/');
        for (JsonNode platform : data.get("platforms")) {
            String name = platform.asText();
            o.putObject(name + "Config").put("id", name).put("title", title).put("content", content)
                    .put("url", url).set("image", image);
            // Every platform gets a config; all but "common" also get an Enable flag, 1 only when
            // listed under enabled.
            if (!name.equals("common")) {
                o.put(name + "Enable", ids(data.get("enabled")).contains(name) ? 1 : 0);
            }
        }
        return o;
    }

    /** isFavor, isThumbUp and the counts: the data file's plus every user's. */
    private void social(ObjectNode o, JsonNode row, User u, String key) {
        int favors = 0, thumbs = 0;
        // Counts every user's sets, the caller's included, and adds them to the data's numbers:
        // favorNum 5 in the data with two users favouring gives 7.
        for (User other : users.values()) {
            favors += other.favors.contains(key) ? 1 : 0;
            thumbs += other.thumbs.contains(key) ? 1 : 0;
        }
        o.put("isFavor", u.favors.contains(key)).put("isThumbUp", u.thumbs.contains(key))
                .put("favorNum", row.path("favorNum").asLong() + favors).put("thumbUpNum", row.path("thumbUpNum").asLong() + thumbs)
                .put("shareNum", row.path("shareNum").asLong() + shares.getOrDefault(key, 0));
    }

    /** The pds of a channel (null: all), less those the user hid. */
    private List<JsonNode> pds(String channel, User u) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode p : db.get("pds")) {
            // A null channel keeps every pd the user has not hidden.
            if ((channel == null || channel.equals(p.path("_channel").asText())) && !u.hidden.contains(p.get("id").asText())) {
                out.add(pd(p, u));
            }
        }
        return out;
    }

    private List<JsonNode> otherPds(JsonNode pd, User u) {
        List<JsonNode> out = pds(null, u);
        // JsonNode.equals compares values, so the pd is dropped by its id text.
        out.removeIf(p -> p.get("id").equals(pd.get("id")));
        return out;
    }

    private List<JsonNode> pdsWith(String videoId, User u) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode p : db.get("pds")) {
            // Not filtered by hidden, unlike pds().
            if (ids(p.get("_videos")).contains(videoId)) {
                out.add(pd(p, u));
            }
        }
        return out;
    }

    /** The videos of a pd as PdVideoDetailV2 templates. */
    private List<JsonNode> pdVideos(JsonNode pd, User u) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode v : rows("videos", pd.get("_videos"))) {
            // Item ids and resourceIndex count from 0 within the pd.
            ObjectNode item = obj().put("id", pd.get("id").asText() + "-" + out.size()).put("resourceIndex", out.size()).put("text", v.path("title").asText());
            item.set("resource", video(v, u));
            // Clips come from all short videos in the data except this one, not only from the pd.
            List<JsonNode> clips = related(v, true, u);
            if (v.path("videoType").asInt() != 2 && !clips.isEmpty()) {
                // A long video's card plays a short clip: the first short video.
                item.set("shortVideo", clips.get(0));
            }
            // Each video's own type chooses the template, whatever the card above decided.
            out.add(tpl(v.path("videoType").asInt() == 2 ? "tplPdVideoDetailV2Short" : "tplPdVideoDetailV2Long", item));
        }
        return out;
    }

    /** The other videos that are short (or long, if not shortOnes). */
    private List<JsonNode> related(JsonNode video, boolean shortOnes, User u) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode v : db.get("videos")) {
            // Compares nodes by identity, which works because video is itself a node of db.
            if (v != video && (v.path("videoType").asInt() == 2) == shortOnes) {
                out.add(video(v, u));
            }
        }
        return out;
    }

    /** ShortVideoFeedV1Item templates: the pds holding the video, then the other short videos. */
    private List<JsonNode> shortFeed(JsonNode video, User u) {
        List<JsonNode> out = new ArrayList<>();
        List<JsonNode> pds = pdsWith(video.get("id").asText(), u);
        // The well card comes first and only when some pd holds the video.
        if (!pds.isEmpty()) {
            ObjectNode well = obj().put("id", "well-" + video.get("id").asText());
            well.set("list", page(well, pds, "0", DEFAULT_RN));
            out.add(tpl("tplShortVideoFeedV1WellPd", well));
        }
        for (JsonNode v : related(video, true, u)) {
            out.add(tpl("tplVideoAbstractV2", v));
        }
        return out;
    }

    private List<JsonNode> topics(User u) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode t : db.get("topics")) {
            out.add(topic(t, u));
        }
        return out;
    }

    /** FeedCardV1 templates, the kinds the topic page shows: the topic's videos, then its related topics in one card. */
    private List<JsonNode> topicFeed(JsonNode topic, User u) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode v : rows("videos", topic.get("_videos"))) {
            ObjectNode card = obj().put("id", "card-" + v.get("id").asText()).put("label", "Video");
            card.set("videoDetail", video(v, u));
            out.add(tpl("tplFeedCardV1Video", card));
        }
        ArrayNode related = obj().putArray("topicInfo");
        for (JsonNode t : rows("topics", topic.get("_topics"))) {
            related.add(topic(t, u));
        }
        // The related-topics card is added only when the topic links to at least one.
        if (related.size() > 0) {
            ObjectNode card = obj().put("id", "card-topics-" + topic.get("id").asText()).put("label", "More topics");
            card.set("topicInfo", related);
            out.add(tpl("tplFeedCardV1Topic", card));
        }
        return out;
    }

    private List<JsonNode> playersOf(String videoId) {
        List<JsonNode> out = new ArrayList<>();
        for (JsonNode p : db.get("players")) {
            // Players come back in data order; callers treat the first as the default.
            if (p.path("_video").asText().equals(videoId)) {
                out.add(p);
            }
        }
        return out;
    }

    private JsonNode playerFor(String videoId, String label) {
        List<JsonNode> players = playersOf(videoId);
        for (JsonNode p : players) {
            if (p.path("label").asText().equals(label)) {
                return p;
            }
        }
        // Falls back to the first player; a video with no players throws IndexOutOfBoundsException
        // here.
        return players.get(0);
    }

    private JsonNode serialOf(String videoId) {
        for (JsonNode s : db.get("serials")) {
            // The first serial listing the video wins.
            if (ids(s.get("_videos")).contains(videoId)) {
                return s;
            }
        }
        return null;
    }

    // ---- helpers ----

    /**
     * Puts the items from the offset base (a number as text; empty = 0), rn of them (rn <= 0: the
     * default), in a new array, and writes the next base and hasMore into meta.
     */
    private static ArrayNode page(ObjectNode meta, List<? extends JsonNode> all, String base, int rn) {
        int from;
        try {
            // Null or empty base means 0; other non-numbers are PARAM_ERR.
            from = base == null || base.isEmpty() ? 0 : Integer.parseInt(base);
        } catch (NumberFormatException e) {
            throw new Fail(ErrorCode.PARAM_ERR, "base must be a number: " + base);
        }
        check(from >= 0, "base must not be negative");
        // With 25 items, base "20" and rn 10: items 20 to 24, next base "25", hasMore false.
        int to = Math.min(all.size(), from + (rn > 0 ? rn : DEFAULT_RN));
        ArrayNode items = JSON.createArrayNode();
        for (int i = from; i < to; i++) {
            items.add(all.get(i));
        }
        // When base is past the end (30 of 25), to is smaller than from and no items are added;
        // max keeps the written base at 30 rather than moving it back.
        meta.put("base", String.valueOf(Math.max(to, from))).put("hasMore", to < all.size());
        return items;
    }

    /** A template: subType names the one tpl* field that is filled. */
    private static ObjectNode tpl(String name, JsonNode body) {
        // The id joins template name and body id: tplVideoAbstractV2-v7.
        ObjectNode o = obj().put("id", name + "-" + body.path("id").asText()).put("subType", name);
        o.set(name, body);
        return o;
    }

    private JsonNode row(String table, String id) {
        for (JsonNode r : db.path(table)) {
            // Players are keyed by playerId, other tables by id; a table missing from the data
            // yields nothing, so null.
            if (r.path(table.equals("players") ? "playerId" : "id").asText().equals(id)) {
                return r;
            }
        }
        return null;
    }

    private String idOf(String table, Map<String, String> f, String field) {
        // Returns the row's own id text, which can differ from the field when ids are not written
        // identically.
        return need(table, f.get(field), field).get("id").asText();
    }

    /** The row with the id, or the PARAM_ERR answer that names the field. */
    private JsonNode need(String table, String id, String field) {
        // A null or empty id fails without a lookup; the message names the field and the id.
        JsonNode r = id == null || id.isEmpty() ? null : row(table, id);
        check(r != null, "unknown " + field + ": " + id);
        return r;
    }

    private List<JsonNode> rows(String table, JsonNode ids) {
        List<JsonNode> out = new ArrayList<>();
        for (String id : ids(ids)) {
            // The table name stands in as the field in the error message.
            out.add(need(table, id, table));
        }
        return out;
    }

    private static List<String> ids(JsonNode array) {
        List<String> out = new ArrayList<>();
        for (JsonNode id : array) {
            out.add(id.asText());
        }
        return out;
    }

    /** A copy without the data file's link keys (those starting with _). */
    private static ObjectNode view(JsonNode row) {
        ObjectNode o = row.deepCopy();
        List<String> links = new ArrayList<>();
        // Link keys are collected first and removed afterwards, since removing while iterating
        // fieldNames would break the iterator.
        o.fieldNames().forEachRemaining(k -> {
            if (k.startsWith("_")) {
                links.add(k);
            }
        });
        o.remove(links);
        return o;
    }

    private static ArrayNode views(JsonNode rows) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode r : rows) {
            out.add(view(r));
        }
        return out;
    }

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new Fail(ErrorCode.PARAM_ERR, message);
        }
    }

    private static int favorType(Map<String, String> f) {
        int type = num(f, "favorType");
        check(type == 1 || type == 2, "favorType must be 1 (video) or 2 (pd)");
        return type;
    }

    private static int num(Map<String, String> f, String key) {
        try {
            // A missing or empty value is 0, surrounding spaces are trimmed, and "abc" or spaces
            // only give PARAM_ERR naming the key.
            return str(f, key).isEmpty() ? 0 : Integer.parseInt(f.get(key).trim());
        } catch (NumberFormatException e) {
            throw new Fail(ErrorCode.PARAM_ERR, key + " must be a number");
        }
    }

    private static String str(Map<String, String> f, String key) {
        return str(f.get(key));
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    private static ObjectNode obj() {
        return JSON.createObjectNode();
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x on a byte gives two lowercase digits even for negative bytes, so the result
                // is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
