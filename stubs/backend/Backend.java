/*
 * Stand-in for the app's servers: the config document (android.json), feeds v1 and v2, accounts,
 * users and subscriptions, products, video progress (pulse), recommendations (insights), cedexis
 * and the media host (signed-URL redirect and an HLS stream), all answered by one HTTPS server on
 * this machine from the data file it ships (data.json). Accounts, sessions and progress live in
 * memory until the program ends.
 *
 * Signing: the served config's "signing" key and value are this run's account key and HMAC secret,
 * encrypted (AES/CBC) with the key and IV of the environment's SIGNATURE_KEY and SIGNATURE_VECTOR
 * (Base64), the setting the app's key provider hands out (stubs/native). Unset, no URL is signed.
 * Stream: every video plays the three 2 s segments of hls/ (testsrc and a tone, made once by
 * ffmpeg -f lavfi -i testsrc=size=160x90:rate=10 -f lavfi -i sine=frequency=440:sample_rate=22050
 * -t 6 -c:v libx264 -profile:v baseline -g 20 -b:v 40k -c:a aac -ac 1 -b:a 24k -f hls -hls_time 2
 * -hls_segment_filename segment%d.ts), repeated to the video's duration.
 *
 * Usage: java -cp CLASSES:GSON_JAR backend.Backend DATA_FILE --hosts
 *        java -cp CLASSES:GSON_JAR backend.Backend DATA_FILE KEYSTORE PASSWORD PORT [PARENT_PID]
 * The first prints the host names the data names; the second serves until PARENT_PID ends (or
 * for ever).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers HTTPS requests on the loopback address. handle turns each exchange into a Req and offers
 * it first to media, which serves the signed-URL redirect, the playlists and the segments. Every
 * other request goes to route, which tries its patterns in order against path prefixes the
 * constructor derives from the config's api, endPoints and adobeTarget entries, and otherwise
 * answers 404. The constructor also builds each video and exposition document by layering
 * videoDefaults, program and entry fields, and seeds accounts from the data into byEmail and
 * byUid. Login and register mint a session signature, an HMAC of uid and timestamp under a random
 * per-process secret. signedIn accepts an X-Signature header only when its signature both
 * recomputes and was issued, and the progress, subscription and recommendation handlers act on
 * that account, with mostPopular reading the progress of every account. A RuntimeException on
 * either path becomes a 400 JSON reply.
 */
public final class Backend {

    private static final Gson GSON = new Gson();
    /** What the app's SignatureHeaderInterceptor sends: "AETN uid=U; signature_timestamp=T; signature=S;". */
    private static final Pattern X_SIGNATURE =
            Pattern.compile("AETN uid=([^;]*); signature_timestamp=([^;]*); signature=([^;]*);");
    /** A video counts as watched from this many seconds before its end (as the app's PulseResult). */
    private static final long WATCHED_MARGIN_SECONDS = 30;
    private static final Map<Integer, String> REASONS = Map.of(200, "OK", 400, "Bad Request", 401, "Unauthorized",
            402, "Payment Required", 404, "Not Found", 409, "Conflict");

    /** One request: method, decoded path, query (also raw), body and the X-Signature header. */
    private record Req(String method, String path, Map<String, List<String>> query, String body, String signature,
                       String rawQuery) {
        String param(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        int number(String name, int otherwise) {
            return param(name) == null ? otherwise : Integer.parseInt(param(name));
        }
    }

    /** One answer: HTTP status and a JSON body (null for none). */
    private record Reply(int status, JsonObject body) {}

    /** An answer of the media host: status, content type, body and the redirect target (or null). */
    private record Media(int status, String type, byte[] body, String location) {}

    private static final class Account {
        String uid, email, salt, hash, firstName = "";
        final Set<String> sessions = new HashSet<>();
        /** product id → the receipts posted for it, and the one its store verified. */
        final Map<String, List<JsonObject>> receipts = new HashMap<>();
        final Map<String, JsonObject> verified = new HashMap<>();
        final Map<String, Boolean> conversions = new HashMap<>();
        /** video id → {videoId, progress, duration}, most recently updated last. */
        final Map<String, JsonObject> progress = new LinkedHashMap<>();
    }

    private final JsonObject data, config;
    private final Map<String, JsonObject> videos = new LinkedHashMap<>(), expositions = new LinkedHashMap<>();
    private final Map<String, Account> byEmail = new HashMap<>(), byUid = new HashMap<>();
    /** ppl id → plays logged through the learn action. */
    private final Map<String, Integer> views = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = bytes(32);
    /** The signing values the served config carries encrypted; null when no setting is given. */
    private final String accountKey, signingSecret;
    private final String mediaHost;
    private final Path segments;
    private final String feeds, feedsV2, entitlements, videoProgress, videoProgresses, syncProgresses,
            mostPopular, youMayAlsoLike, learnAction, cedexis, assetParam, playTimeParam;

    private Backend(JsonObject data, Path segments) {
        this.data = data;
        this.segments = segments;
        config = data.getAsJsonObject("config");
        mediaHost = data.getAsJsonObject("hosts").get("media").getAsString();
        String aesKey = System.getenv("SIGNATURE_KEY"), aesVector = System.getenv("SIGNATURE_VECTOR");
        accountKey = aesKey == null ? null : "historyvault-" + hex(bytes(6));
        signingSecret = aesKey == null ? null : hex(bytes(20));
        if (aesKey != null) {
            config.add("signing", obj("key", encrypt(accountKey, aesKey, aesVector), "value", encrypt(signingSecret, aesKey, aesVector)));
        }
        JsonObject defaults = data.getAsJsonObject("videoDefaults");
        for (JsonElement p : data.getAsJsonArray("programs")) {
            JsonObject program = p.getAsJsonObject().deepCopy();
            for (JsonElement v : program.remove("videos").getAsJsonArray()) {
                JsonObject video = document(defaults, program, v.getAsJsonObject());
                videos.put(video.get("id").getAsString(), video);
            }
        }
        for (JsonElement e : data.getAsJsonArray("expositions")) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            JsonObject lists = obj("primaryList", entry.remove("primaryList"));
            entry.add("lists", lists);
            entry.addProperty("videoType", "exposition");
            JsonObject exposition = document(defaults, new JsonObject(), entry);
            expositions.put(exposition.get("id").getAsString(), exposition);
            // each video of a collection names the collection's list as its primary list
            for (JsonElement id : list("lists", lists.get("primaryList").getAsString()).getAsJsonArray("videos")) {
                JsonObject video = videos.get(id.getAsString());
                if (!video.has("lists")) video.add("lists", lists);
            }
        }
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            JsonObject seed = a.getAsJsonObject();
            add(seed.get("email").getAsString(), seed.get("salt").getAsString(), seed.get("hash").getAsString(), seed.get("firstname").getAsString());
        }
        // the paths follow the service URLs and endpoints of the served android.json
        JsonObject api = config.getAsJsonObject("api"), endPoints = config.getAsJsonObject("endPoints");
        JsonObject target = config.getAsJsonObject("adobeTarget");
        String program = path(api, "programService"), pulse = path(api, "pulse") + "/historyvault/";
        String insights = path(api, "insights") + "/historyvault/";
        feeds = program + "/api/historyvault/";
        feedsV2 = program + "/api/v2/historyvault/";
        entitlements = path(api, "entitlements") + "/";
        videoProgress = pulse + endPoints.get("videoProgress").getAsString();
        videoProgresses = pulse + endPoints.get("videoProgresses").getAsString();
        syncProgresses = pulse + endPoints.get("syncProgresses").getAsString();
        mostPopular = insights + endPoints.get("recommend").getAsString() + "/" + target.get("mostPopularParam").getAsString();
        youMayAlsoLike = insights + endPoints.get("recommend").getAsString() + "/" + target.get("assetDetailParam").getAsString();
        learnAction = insights + target.get("viewActionPath").getAsString();
        cedexis = path(api, "cedexisService");
        assetParam = target.get("assetDetailAssetParam").getAsString();
        playTimeParam = target.get("viewActionPlayTimeParam").getAsString();
    }

    public static void main(String[] args) throws Exception {
        String text = Files.readString(Path.of(args[0]));
        JsonObject hosts = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("hosts");
        for (Map.Entry<String, JsonElement> host : hosts.entrySet()) {
            text = text.replace("${" + host.getKey() + "}", host.getValue().getAsString());
        }
        if (args[1].equals("--hosts")) {
            System.out.println(hosts.entrySet().stream().map(h -> h.getValue().getAsString()).collect(Collectors.joining(" ")));
            return;
        }
        Backend backend = new Backend(JsonParser.parseString(text).getAsJsonObject(), Path.of(args[0]).resolveSibling("hls"));
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        int port = Integer.parseInt(args[3]);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", backend::handle);
        server.start();
        System.out.println("backend: listening on port " + port + " for " + hosts.size() + " hosts");
        if (args.length > 4) {
            ProcessHandle parent = ProcessHandle.of(Long.parseLong(args[4])).orElse(null);
            if (parent == null) System.exit(0);
            parent.onExit().thenRun(() -> System.exit(0));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            Req req = new Req(exchange.getRequestMethod(), uri.getPath(), parse(uri.getRawQuery()),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    exchange.getRequestHeaders().getFirst("X-Signature"), uri.getRawQuery());
            Media media = media(req);
            if (media != null) {
                send(exchange, media);
                return;
            }
            reply = route(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = fail(400);
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        byte[] body = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply route(Req r) {
        Matcher m;
        if ((m = match(r, "GET", "/history-vault/android.json", "")) != null) return new Reply(200, config);
        // feeds v1 and v2
        if ((m = match(r, "GET", feeds, "screens/(\\d+)")) != null) return screen(m.group(1));
        if ((m = match(r, "GET", feeds, "lists/(\\d+)")) != null) return playlist(m.group(1));
        if ((m = match(r, "GET", feeds, "videos")) != null) return videoResult(query(videos.values(), r));
        if ((m = match(r, "GET", feeds, "movies/videos")) != null) return videoResult(query(movies(), r));
        if ((m = match(r, "GET", feeds, "expositions")) != null) return videoResult(query(expositions.values(), r));
        if ((m = match(r, "GET", feeds, "expositions/(\\d+)")) != null) return exposition(m.group(1));
        if ((m = match(r, "GET", feeds, "programs/([^/]+)")) != null) return programs(m.group(1));
        if ((m = match(r, "GET", feedsV2, "locations/(\\d+)")) != null) return location(m.group(1));
        // accounts, users, products
        if ((m = match(r, "POST", entitlements, "accounts/(exists|login|logout|register|reset-password)")) != null) return accounts(m.group(1), r);
        if ((m = match(r, "GET|POST", entitlements, "users/profile")) != null) return profile(r);
        if ((m = match(r, "GET", entitlements, "users/subscriptions")) != null) return subscriptions(r);
        if ((m = match(r, "GET|POST|DELETE", entitlements, "users/subscriptions/([^/]+)")) != null) return subscription(r, m.group(1));
        if ((m = match(r, "POST", entitlements, "users/subscriptions/([^/]+)/conversion")) != null) return conversion(r, m.group(1));
        if ((m = match(r, "GET", entitlements, "products")) != null) return answer(200, "results", data.get("products"));
        if ((m = match(r, "GET", entitlements, "products/([^/]+)")) != null) return product(m.group(1));
        // video progress, recommendations, cedexis
        if ((m = match(r, "GET|POST|DELETE", videoProgress, "/([^/]+)")) != null) return progress(r, m.group(1));
        if ((m = match(r, "GET", videoProgresses, "")) != null) return progresses(r);
        if ((m = match(r, "GET", videoProgresses, "/recent")) != null) return recent(r);
        if ((m = match(r, "POST", syncProgresses, "")) != null) return sync(r);
        if ((m = match(r, "GET", mostPopular, "")) != null) return mostPopular(r);
        if ((m = match(r, "GET", youMayAlsoLike, "")) != null) return youMayAlsoLike(r);
        if ((m = match(r, "GET", learnAction, "")) != null) return learn(r);
        if ((m = match(r, "GET", cedexis, "")) != null) return new Reply(200, data.getAsJsonObject("cedexis"));
        return fail(404);
    }

    // ---------------------------------------------------------------------------------------------
    // Media host: the signed URL redirects to the stream; the stream is HLS

    private Media media(Req r) throws IOException {
        Matcher m;
        if ((m = match(r, "GET", "/s/", "[^/]+/media/([^/]+)")) != null) return signedRedirect(r, m.group(1));
        if ((m = match(r, "GET", "/hls/", "([^/]+)/master.m3u8")) != null && videos.containsKey(m.group(1))) {
            return hls("#EXT-X-STREAM-INF:BANDWIDTH=90000,RESOLUTION=160x90\nmedia.m3u8\n");
        }
        if ((m = match(r, "GET", "/hls/", "([^/]+)/media.m3u8")) != null && videos.containsKey(m.group(1))) {
            return mediaPlaylist(videos.get(m.group(1)).get("duration").getAsLong());
        }
        if ((m = match(r, "GET", "/hls/", "segment[0-2].ts")) != null) {
            return new Media(200, "video/mp2t", Files.readAllBytes(segments.resolve(r.path.substring(5))), null);
        }
        return null;
    }

    /**
     * Checks the app's sig (hex: flag, expiry in seconds, HMAC-SHA1 of flag, expiry and the URL
     * before the sig, with its query when the flag is 0x10, then the account key) and redirects to
     * the video's stream.
     */
    private Media signedRedirect(Req r, String id) {
        String query = r.rawQuery == null ? "" : r.rawQuery;
        int at = query.lastIndexOf("&sig=");
        if (signingSecret == null || at < 0 || !videos.containsKey(id)) return refused("Invalid signature");
        byte[] token = unhex(query.substring(at + "&sig=".length()));
        if (token.length < 25) return refused("Invalid signature");
        byte[] head = Arrays.copyOf(token, 5);
        String url = "https://" + mediaHost + r.path + (head[0] == 0x10 ? "?" + query.substring(0, at) : "");
        byte[] signed = ByteBuffer.allocate(5 + url.length()).put(head).put(url.getBytes(StandardCharsets.UTF_8)).array();
        boolean valid = Arrays.equals(Arrays.copyOfRange(token, 5, 25), hmac(signingSecret.getBytes(StandardCharsets.UTF_8), signed))
                && Arrays.equals(Arrays.copyOfRange(token, 25, token.length), accountKey.getBytes(StandardCharsets.UTF_8));
        if (!valid) return refused("Invalid signature");
        long expiry = ByteBuffer.wrap(head, 1, 4).getInt() & 0xFFFFFFFFL;
        if (expiry < System.currentTimeMillis() / 1000) return refused("Expired signature");
        return new Media(302, "text/plain", new byte[0], "https://" + mediaHost + "/hls/" + id + "/master.m3u8");
    }

    private static Media refused(String description) {
        return new Media(403, "application/json", GSON.toJson(obj("description", description)).getBytes(StandardCharsets.UTF_8), null);
    }

    /** The three segments over and over, a discontinuity where they start again, to the duration. */
    private static Media mediaPlaylist(long duration) {
        StringBuilder entries = new StringBuilder("#EXT-X-TARGETDURATION:2\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (long i = 0; i * 2 < duration; i++) {
            if (i > 0 && i % 3 == 0) entries.append("#EXT-X-DISCONTINUITY\n");
            entries.append("#EXTINF:").append(Math.min(2, duration - i * 2)).append(".0,\n/hls/segment").append(i % 3).append(".ts\n");
        }
        return hls(entries.append("#EXT-X-ENDLIST\n").toString());
    }

    private static Media hls(String entries) {
        return new Media(200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-VERSION:3\n" + entries).getBytes(StandardCharsets.UTF_8), null);
    }

    private static void send(HttpExchange exchange, Media media) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + media.status);
        exchange.getResponseHeaders().set("Content-Type", media.type);
        if (media.location != null) exchange.getResponseHeaders().set("Location", media.location);
        exchange.sendResponseHeaders(media.status, media.body.length == 0 ? -1 : media.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(media.body);
        }
    }

    /** The path's groups when the method is one of methods and the path is prefix + rest (a regex). */
    private static Matcher match(Req r, String methods, String prefix, String rest) {
        Matcher m = Pattern.compile(Pattern.quote(prefix) + rest).matcher(r.path);
        return r.method.matches(methods) && m.matches() ? m : null;
    }

    /** HTTP 200 with the outcome in the body's code: how the app's account and user calls read it. */
    private static Reply answer(int code, Object... more) {
        return new Reply(200, body(code, more));
    }

    /** The outcome as the HTTP status as well: how the feeds, progress and recommendation calls read it. */
    private static Reply fail(int code, Object... more) {
        return new Reply(code, body(code, more));
    }

    private static JsonObject body(int code, Object... more) {
        JsonObject body = obj("code", code, "status", REASONS.get(code));
        obj(more).entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
        return body;
    }

    /** A JSON object of the given keys and values. */
    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return object;
    }

    // ---------------------------------------------------------------------------------------------
    // Feeds

    private Reply screen(String id) {
        JsonElement layouts = data.getAsJsonObject("screens").get(id);
        return layouts == null ? fail(404, "results", List.of()) : answer(200, "results", List.of(obj("layouts", layouts)));
    }

    private Reply playlist(String id) {
        JsonObject list = list("lists", id);
        return list == null ? fail(404, "results", List.of())
                : answer(200, "data", obj("total", 1, "page", 1), "results", List.of(playlistResult(id, list)));
    }

    private Reply location(String id) {
        JsonObject location = list("locations", id);
        return location == null ? fail(404) : new Reply(200, playlistResult(id, location));
    }

    /** A VideoPlaylistResult: the list's entries as {type, id, doc}, in the data's order. */
    private JsonObject playlistResult(String id, JsonObject list) {
        JsonArray entries = new JsonArray();
        for (String type : new String[]{"videos", "expositions"}) {
            Map<String, JsonObject> source = type.equals("videos") ? videos : expositions;
            for (JsonElement ref : list.has(type) ? list.getAsJsonArray(type) : new JsonArray()) {
                entries.add(obj("type", type, "id", ref, "doc", source.get(ref.getAsString())));
            }
        }
        String title = list.get("title").getAsString();
        return obj("_id", "list-" + id, "id", id, "slug", slug(title), "title", title, "display_title", title,
                "date_gmt", "", "modified_gmt", "", "list", entries, "programType", "list",
                "programId", Integer.parseInt(id), "canonical", "/lists/" + slug(title));
    }

    private Reply exposition(String id) {
        JsonObject exposition = expositions.get(id);
        return exposition == null ? fail(404, "results", List.of()) : videoResult(List.of(exposition));
    }

    /** The programs (by title) of the videos that carry the ppl id. */
    private Reply programs(String pplId) {
        List<JsonObject> programs = videos.values().stream().filter(v -> hasPplId(v, pplId))
                .map(v -> v.get("programTitle").getAsString()).distinct().map(title -> obj("title", title))
                .collect(Collectors.toList());
        return programs.isEmpty() ? fail(404, "programs", programs) : answer(200, "programs", programs);
    }

    private List<JsonObject> movies() {
        return videos.values().stream().filter(v -> v.get("videoType").getAsString().equals("Movie")).collect(Collectors.toList());
    }

    /** The filters, order and page size the app sends: filter[title|id|ppl_id], orderby, sort, perpage. */
    private static List<JsonObject> query(Iterable<JsonObject> source, Req r) {
        String title = r.param("filter[title]"), id = r.param("filter[id]"), pplId = r.param("filter[ppl_id]");
        String orderBy = r.param("orderby");
        Pattern titlePattern = title == null ? null : glob(title);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : source) {
            if (titlePattern != null && !titlePattern.matcher(v.get("title").getAsString()).matches()) continue;
            if (id != null && !v.get("id").getAsString().equals(id)) continue;
            if (pplId != null && !hasPplId(v, pplId)) continue;
            found.add(v);
        }
        if (orderBy != null) {
            Comparator<JsonObject> order = Comparator.comparing(v -> v.get(orderBy), Backend::compare);
            found.sort("desc".equalsIgnoreCase(r.param("sort")) ? order.reversed() : order);
        }
        return found.subList(0, Math.min(found.size(), r.number("perpage", found.size())));
    }

    /** "**Vikings**" → any title holding "vikings", whatever its case; "*" stands for any text. */
    private static Pattern glob(String filter) {
        String regex = Pattern.compile("\\*+").splitAsStream(filter).map(Pattern::quote).collect(Collectors.joining(".*"));
        if (filter.startsWith("*")) regex = ".*" + regex;
        if (filter.endsWith("*")) regex = regex + ".*";
        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    private static int compare(JsonElement a, JsonElement b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : 1) : -1;
        JsonPrimitive x = a.getAsJsonPrimitive(), y = b.getAsJsonPrimitive();
        return x.isNumber() && y.isNumber() ? Double.compare(x.getAsDouble(), y.getAsDouble())
                : x.getAsString().compareToIgnoreCase(y.getAsString());
    }

    private static boolean hasPplId(JsonObject video, String pplId) {
        return video.getAsJsonArray("ppl_id").contains(new JsonPrimitive(pplId));
    }

    private static Reply videoResult(List<JsonObject> found) {
        return answer(200, "data", obj("total", found.size(), "page", 1), "results", found);
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts, users, subscriptions, products

    private Reply accounts(String action, Req r) {
        if (action.equals("exists")) {
            return answer(200, "results", obj("available", !byEmail.containsKey(form(r.body, "email").toLowerCase())));
        }
        if (action.equals("logout")) {
            Account account = byUid.get(form(r.body, "uid"));
            if (account == null) return answer(404);
            // a signed session stays valid after the logout: the app reads the watch progress with
            // it right after logging out, to keep it on the device
            return answer(200);
        }
        JsonObject request = json(r.body);
        String email = string(request, "email").toLowerCase(), password = string(request, "password");
        Account account = byEmail.get(email);
        switch (action) {
            case "reset-password":
                if (account == null) return answer(404, "results", obj("available", true));
                System.out.println("backend: password reset requested for " + email);
                return answer(200, "results", obj("available", false));
            case "login":
                boolean known = account != null && account.hash.equals(hash(password, account.salt));
                return known ? answer(200, "results", session(account)) : answer(401);
            default: // register
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.isEmpty()) return answer(400);
                if (account != null) return answer(409);
                String salt = Base64.getEncoder().encodeToString(bytes(16));
                return answer(200, "results", session(add(email, salt, hash(password, salt), string(request, "firstname"))));
        }
    }

    private Account add(String email, String salt, String hash, String firstName) {
        Account account = new Account();
        account.uid = hex(bytes(12));
        account.email = email.toLowerCase();
        account.salt = salt;
        account.hash = hash;
        account.firstName = firstName;
        byEmail.put(account.email, account);
        byUid.put(account.uid, account);
        return account;
    }

    private Reply profile(Req r) {
        Account account = signedIn(r);
        if (account == null) return answer(401, "results", obj("firstname", ""));
        if (r.method.equals("POST")) account.firstName = string(json(r.body), "firstname");
        return answer(200, "results", obj("firstname", account.firstName, "email", account.email));
    }

    private Reply subscriptions(Req r) {
        Account account = signedIn(r);
        if (account == null) return answer(401, "results", List.of());
        List<JsonObject> results = account.receipts.keySet().stream().map(p -> subscriptionResult(account, p)).collect(Collectors.toList());
        return answer(200, "results", results);
    }

    private Reply subscription(Req r, String productId) {
        Account account = signedIn(r);
        if (account == null) return answer(401, "result", subscriptionResult(new Account(), productId));
        if (product(productId).status != 200) return answer(404, "result", subscriptionResult(account, productId));
        if (r.method.equals("POST")) return postReceipt(account, productId, json(r.body));
        if (r.method.equals("DELETE")) {
            account.receipts.remove(productId);
            account.verified.remove(productId);
            account.conversions.remove(productId);
        }
        return answer(200, "result", subscriptionResult(account, productId));
    }

    /** Keeps the receipt; the subscription turns active only when the receipt's store verifies it. */
    private Reply postReceipt(Account account, String productId, JsonObject receipt) {
        if (string(receipt, "type").isEmpty() || string(receipt, "receipt").isEmpty()) {
            return answer(400, "result", subscriptionResult(account, productId));
        }
        account.receipts.computeIfAbsent(productId, k -> new ArrayList<>()).add(receipt);
        if (!verify(receipt)) return answer(402, "result", subscriptionResult(account, productId));
        account.verified.put(productId, receipt);
        return answer(200, "result", subscriptionResult(account, productId));
    }

    /**
     * A receipt is verified by asking the store that issued it (Google Play for "googleplay").
     * No store can be reached from here, so no receipt verifies and no purchase succeeds.
     */
    private static boolean verify(JsonObject receipt) {
        return false;
    }

    /** Switches the conversion flag of an active subscription: unset → false → true → false ... */
    private Reply conversion(Req r, String productId) {
        Account account = signedIn(r);
        if (account == null) return answer(401, "result", subscriptionResult(new Account(), productId));
        if (!account.verified.containsKey(productId)) return answer(404, "result", subscriptionResult(account, productId));
        Boolean conversion = account.conversions.get(productId);
        account.conversions.put(productId, conversion != null && !conversion);
        return answer(200, "result", subscriptionResult(account, productId));
    }

    private static JsonObject subscriptionResult(Account account, String productId) {
        List<JsonObject> receipts = account.receipts.getOrDefault(productId, List.of());
        return obj("product_id", productId, "active", account.verified.containsKey(productId), "trial_period", false,
                "token", receipts.isEmpty() ? "" : string(receipts.get(receipts.size() - 1), "receipt"),
                "purchase_date", 0, "original_purchase_date", 0,
                "conversion", Boolean.TRUE.equals(account.conversions.get(productId)));
    }

    private Reply product(String id) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("product_id").getAsString().equals(id)) return answer(200, "results", product);
        }
        return fail(404);
    }

    /** Opens a session: the signature is HMAC-SHA1 over uid and timestamp, in hex. */
    private JsonObject session(Account account) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signature = sign(account.uid + timestamp);
        account.sessions.add(signature);
        return obj("uid", account.uid, "signature", signature, "signature_timestamp", timestamp);
    }

    /** The account whose open session the X-Signature header names, or null. */
    private Account signedIn(Req r) {
        Matcher m = X_SIGNATURE.matcher(r.signature == null ? "" : r.signature);
        if (!m.matches()) return null;
        Account account = byUid.get(m.group(1));
        boolean valid = account != null && m.group(3).equals(sign(m.group(1) + m.group(2))) && account.sessions.contains(m.group(3));
        return valid ? account : null;
    }

    // ---------------------------------------------------------------------------------------------
    // Video progress (seconds), per account and video

    private Reply progress(Req r, String videoId) {
        Account account = signedIn(r);
        if (account == null) return fail(401);
        JsonObject stored = account.progress.get(videoId);
        if (r.method.equals("POST")) {
            if (!videos.containsKey(videoId)) return fail(404);
            stored = store(account, videoId, json(r.body));
        } else if (r.method.equals("DELETE")) {
            account.progress.remove(videoId);
        }
        return stored == null ? fail(404) : answer(200, "results", stored);
    }

    /** The progress of the videos named by ids[] (of all when none is named), paged by skip and limit. */
    private Reply progresses(Req r) {
        Account account = signedIn(r);
        if (account == null) return fail(401);
        List<String> ids = r.query.getOrDefault("ids[]", List.of());
        List<JsonObject> found = account.progress.values().stream()
                .filter(p -> ids.isEmpty() || ids.contains(p.get("videoId").getAsString())).collect(Collectors.toList());
        int skip = Math.min(found.size(), r.number("skip", 0));
        return answer(200, "results", found.subList(skip, Math.min(found.size(), skip + r.number("limit", found.size()))));
    }

    /** The most recently updated first; filter=true leaves out the videos watched to the end. */
    private Reply recent(Req r) {
        Account account = signedIn(r);
        if (account == null) return fail(401);
        List<JsonObject> found = new ArrayList<>(account.progress.values());
        Collections.reverse(found);
        if ("true".equals(r.param("filter"))) {
            found.removeIf(p -> p.get("duration").getAsLong() - p.get("progress").getAsLong() <= WATCHED_MARGIN_SECONDS);
        }
        return answer(200, "results", found.subList(0, Math.min(found.size(), r.number("limit", found.size()))));
    }

    private Reply sync(Req r) {
        Account account = signedIn(r);
        if (account == null) return fail(401);
        List<JsonObject> stored = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(r.body).getAsJsonArray()) {
            String videoId = e.getAsJsonObject().get("videoId").getAsString();
            if (videos.containsKey(videoId)) stored.add(store(account, videoId, e.getAsJsonObject()));
        }
        return answer(200, "results", stored);
    }

    private static JsonObject store(Account account, String videoId, JsonObject progress) {
        JsonObject p = obj("videoId", videoId, "progress", progress.get("progress").getAsLong(), "duration", progress.get("duration").getAsLong());
        account.progress.remove(videoId);
        account.progress.put(videoId, p);
        return p;
    }

    // ---------------------------------------------------------------------------------------------
    // Recommendations: popularity counts the accounts with progress on a video and the plays logged

    private Reply mostPopular(Req r) {
        if (signedIn(r) == null) return fail(401);
        Map<String, Integer> score = new HashMap<>();
        for (Account account : byUid.values()) account.progress.keySet().forEach(id -> score.merge(id, 1, Integer::sum));
        List<JsonObject> ranked = new ArrayList<>(videos.values());
        ranked.sort(Comparator.comparing((JsonObject v) -> score.getOrDefault(v.get("id").getAsString(), 0)
                + views.getOrDefault(pplId(v), 0)).reversed());
        return recommended(ranked);
    }

    /** The videos that share most genres with the one asked for (by ppl id), best first. */
    private Reply youMayAlsoLike(Req r) {
        if (signedIn(r) == null) return fail(401);
        String pplId = String.valueOf(r.param(assetParam));
        JsonObject asked = videos.values().stream().filter(v -> hasPplId(v, pplId)).findFirst().orElse(null);
        if (asked == null) return recommended(List.of());
        Map<JsonObject, Long> shared = new LinkedHashMap<>();
        for (JsonObject v : videos.values()) {
            long common = StreamSupport.stream(v.getAsJsonArray("genres").spliterator(), false)
                    .filter(asked.getAsJsonArray("genres")::contains).count();
            if (v != asked && common > 0) shared.put(v, common);
        }
        List<JsonObject> ranked = new ArrayList<>(shared.keySet());
        ranked.sort(Comparator.comparing((JsonObject v) -> shared.get(v)).reversed());
        return recommended(ranked);
    }

    /** Logs a play of the video (by ppl id), which counts towards its popularity. */
    private Reply learn(Req r) {
        if (signedIn(r) == null) return fail(401);
        String pplId = r.param(assetParam);
        if (pplId == null || r.param(playTimeParam) == null) return fail(400);
        views.merge(pplId, 1, Integer::sum);
        return new Reply(204, null);
    }

    /** A RecommendedSection of the first ten: {"result": {"list": [{"ppl_id": ...}]}}. */
    private static Reply recommended(List<JsonObject> ranked) {
        List<JsonObject> list = ranked.stream().limit(10).map(v -> obj("ppl_id", pplId(v))).collect(Collectors.toList());
        return new Reply(200, obj("result", obj("list", list)));
    }

    private static String pplId(JsonObject video) {
        return video.getAsJsonArray("ppl_id").get(0).getAsString();
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    /** A feed document: the defaults, then the program's fields, then the entry's; {id}, {slug}, {title} filled in. */
    private static JsonObject document(JsonObject defaults, JsonObject program, JsonObject entry) {
        JsonObject doc = defaults.deepCopy();
        program.entrySet().forEach(e -> doc.add(e.getKey(), e.getValue()));
        entry.entrySet().forEach(e -> doc.add(e.getKey(), e.getValue()));
        String title = doc.get("title").getAsString(), id = doc.get("id").getAsString();
        String text = GSON.toJson(doc).replace("{id}", id).replace("{slug}", slug(title)).replace("{title}", title.replace("\"", "\\\""));
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private JsonObject list(String table, String id) {
        JsonElement list = data.getAsJsonObject(table).get(id);
        return list == null ? null : list.getAsJsonObject();
    }

    private static String slug(String title) {
        return title.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String path(JsonObject api, String service) {
        return URI.create(api.get(service).getAsString()).getPath();
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String form(String body, String key) {
        List<String> values = parse(body).get(key);
        return values == null ? "" : values.get(0);
    }

    private static Map<String, List<String>> parse(String raw) {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return params;
    }

    private byte[] bytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    private String sign(String text) {
        return hex(hmac(secret, text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/CBC/PKCS5 of the text with the Base64 key and IV, in Base64: how the app's config carries signing values. */
    private static String encrypt(String text, String key, String vector) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"),
                    new IvParameterSpec(Base64.getDecoder().decode(vector)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] unhex(String hex) {
        if (!hex.matches("([0-9a-fA-F]{2})*")) return new byte[0];
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    /** PBKDF2 of the password with the account's salt, in Base64. */
    private static String hash(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 10000, 256);
            return Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }
}
