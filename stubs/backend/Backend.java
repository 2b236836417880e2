/*
 * Stand-in for the app's servers: the config document (android.json), feeds v1 and v2, accounts,
 * users and subscriptions, products, video progress (pulse), recommendations (insights) and
 * cedexis, all answered by one HTTPS server on this machine from the data file it ships
 * (data.json). Accounts, sessions and progress live in memory until the program ends.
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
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

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    private static final Gson GSON = new Gson();
    /** What the app's SignatureHeaderInterceptor sends: "AETN uid=U; signature_timestamp=T; signature=S;". */
    private static final Pattern X_SIGNATURE =
            Pattern.compile("AETN uid=([^;]*); signature_timestamp=([^;]*); signature=([^;]*);");
    /** A video counts as watched once less than this share of it is left. */
    private static final double WATCHED_SHARE = 0.95;

    /** One request: method, decoded path, query and body. */
    private record Req(String method, String path, Map<String, List<String>> query, String body, String signature) {
        String param(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }
    }

    /** One answer: HTTP status and a JSON body (null for none). */
    private record Reply(int status, Object body) {}

    private static final class Account {
        String uid, email, salt, hash, firstName = "";
        final Set<String> sessions = new HashSet<>();
        /** product id → the receipts posted for it, and the last one its store verified. */
        final Map<String, List<JsonObject>> receipts = new HashMap<>();
        final Map<String, JsonObject> verified = new HashMap<>();
        final Map<String, Boolean> conversions = new HashMap<>();
        /** video id → {videoId, progress, duration, updated}, most recently updated last. */
        final Map<String, JsonObject> progress = new LinkedHashMap<>();
    }

    private final JsonObject config;
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> expositions = new LinkedHashMap<>();
    private final JsonObject data;
    private final Map<String, Account> byEmail = new HashMap<>(), byUid = new HashMap<>();
    private final Map<String, Integer> views = new HashMap<>();
    private final byte[] secret = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private final String feeds, feedsV2, entitlements, videoProgress, videoProgresses, syncProgresses,
            mostPopular, youMayAlsoLike, learnAction, cedexis, assetParam, playTimeParam;

    private Backend(JsonObject data) {
        this.data = data;
        random.nextBytes(secret);
        config = data.getAsJsonObject("config");
        JsonObject defaults = data.getAsJsonObject("videoDefaults");
        for (JsonElement p : data.getAsJsonArray("programs")) {
            JsonObject program = p.getAsJsonObject().deepCopy();
            JsonArray entries = program.remove("videos").getAsJsonArray();
            for (JsonElement v : entries) {
                JsonObject video = document(defaults, program, v.getAsJsonObject());
                videos.put(video.get("id").getAsString(), video);
            }
        }
        for (JsonElement e : data.getAsJsonArray("expositions")) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.add("lists", lists(entry.remove("primaryList").getAsInt()));
            entry.addProperty("videoType", "exposition");
            JsonObject exposition = document(defaults, new JsonObject(), entry);
            expositions.put(exposition.get("id").getAsString(), exposition);
            // each video of a collection names the collection's list as its primary list
            for (JsonElement id : list(data.getAsJsonObject("lists"), entry.getAsJsonObject("lists").get("primaryList").getAsString()).getAsJsonArray("videos")) {
                JsonObject video = videos.get(id.getAsString());
                if (!video.has("lists")) video.add("lists", entry.get("lists"));
            }
        }
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            JsonObject seed = a.getAsJsonObject();
            Account account = new Account();
            account.uid = uid();
            account.email = seed.get("email").getAsString().toLowerCase();
            account.salt = seed.get("salt").getAsString();
            account.hash = seed.get("hash").getAsString();
            account.firstName = seed.get("firstname").getAsString();
            byEmail.put(account.email, account);
            byUid.put(account.uid, account);
        }
        // the paths follow the service URLs and endpoints of the served android.json
        JsonObject api = config.getAsJsonObject("api"), endPoints = config.getAsJsonObject("endPoints");
        JsonObject target = config.getAsJsonObject("adobeTarget");
        String program = path(api, "programService"), pulse = path(api, "pulse") + "/historyvault/";
        String insights = path(api, "insights") + "/historyvault/" + endPoints.get("recommend").getAsString() + "/";
        feeds = program + "/api/historyvault/";
        feedsV2 = program + "/api/v2/historyvault/";
        entitlements = path(api, "entitlements") + "/";
        videoProgress = pulse + endPoints.get("videoProgress").getAsString();
        videoProgresses = pulse + endPoints.get("videoProgresses").getAsString();
        syncProgresses = pulse + endPoints.get("syncProgresses").getAsString();
        mostPopular = insights + target.get("mostPopularParam").getAsString();
        youMayAlsoLike = insights + target.get("assetDetailParam").getAsString();
        learnAction = path(api, "insights") + "/historyvault/" + target.get("viewActionPath").getAsString();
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
        Backend backend = new Backend(JsonParser.parseString(text).getAsJsonObject());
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
                    exchange.getRequestHeaders().getFirst("X-Signature"));
            reply = route(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(400, status(400, "Bad Request"));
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
        if ((m = match(r, "(GET|POST)", entitlements, "users/profile")) != null) return profile(r);
        if ((m = match(r, "GET", entitlements, "users/subscriptions")) != null) return subscriptions(r);
        if ((m = match(r, "(GET|POST|DELETE)", entitlements, "users/subscriptions/([^/]+)")) != null) return subscription(r, m.group(1));
        if ((m = match(r, "POST", entitlements, "users/subscriptions/([^/]+)/conversion")) != null) return conversion(r, m.group(1));
        if ((m = match(r, "GET", entitlements, "products")) != null) return new Reply(200, envelope(200, "OK", "results", data.get("products")));
        if ((m = match(r, "GET", entitlements, "products/([^/]+)")) != null) return product(m.group(1));
        // video progress, recommendations, cedexis
        if ((m = match(r, "(GET|POST|DELETE)", videoProgress, "/([^/]+)")) != null) return progress(r, m.group(1));
        if ((m = match(r, "GET", videoProgresses, "")) != null) return progresses(r);
        if ((m = match(r, "GET", videoProgresses, "/recent")) != null) return recent(r);
        if ((m = match(r, "POST", syncProgresses, "")) != null) return sync(r);
        if ((m = match(r, "GET", mostPopular, "")) != null) return mostPopular(r);
        if ((m = match(r, "GET", youMayAlsoLike, "")) != null) return youMayAlsoLike(r);
        if ((m = match(r, "GET", learnAction, "")) != null) return learn(r);
        if ((m = match(r, "GET", cedexis, "")) != null) return new Reply(200, data.get("cedexis"));
        return new Reply(404, status(404, "Not Found"));
    }

    /** The path's groups when the method is one of methods and the path is prefix + rest (a regex). */
    private static Matcher match(Req r, String methods, String prefix, String rest) {
        Matcher m = Pattern.compile(Pattern.quote(prefix) + rest).matcher(r.path);
        return r.method.matches(methods) && m.matches() ? m : null;
    }

    // ---------------------------------------------------------------------------------------------
    // Feeds

    private Reply screen(String id) {
        JsonElement layouts = data.getAsJsonObject("screens").get(id);
        if (layouts == null) return notFound("results", new JsonArray());
        JsonObject result = new JsonObject();
        result.add("layouts", layouts);
        return new Reply(200, envelope(200, "OK", "results", array(result)));
    }

    private Reply playlist(String id) {
        JsonObject list = list(data.getAsJsonObject("lists"), id);
        if (list == null) return notFound("results", new JsonArray());
        JsonObject body = envelope(200, "OK", "data", pages(1, 1));
        body.add("results", array(playlistResult(id, list)));
        return new Reply(200, body);
    }

    private Reply location(String id) {
        JsonObject location = list(data.getAsJsonObject("locations"), id);
        return location == null ? notFound(null, null) : new Reply(200, playlistResult(id, location));
    }

    /** A VideoPlaylistResult: the list's entries as {type, id, doc}, in the data's order. */
    private JsonObject playlistResult(String id, JsonObject list) {
        JsonArray entries = new JsonArray();
        for (String type : new String[]{"videos", "expositions"}) {
            Map<String, JsonObject> source = type.equals("videos") ? videos : expositions;
            for (JsonElement ref : list.has(type) ? list.getAsJsonArray(type) : new JsonArray()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("type", type);
                entry.add("id", ref);
                entry.add("doc", source.get(ref.getAsString()));
                entries.add(entry);
            }
        }
        String title = list.get("title").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("_id", "list-" + id);
        result.addProperty("id", id);
        result.addProperty("slug", slug(title));
        result.addProperty("title", title);
        result.addProperty("display_title", title);
        result.addProperty("date_gmt", "");
        result.addProperty("modified_gmt", "");
        result.add("list", entries);
        result.addProperty("programType", "list");
        result.addProperty("programId", Integer.parseInt(id));
        result.addProperty("canonical", "/lists/" + slug(title));
        return result;
    }

    private Reply exposition(String id) {
        JsonObject exposition = expositions.get(id);
        return exposition == null ? notFound("results", new JsonArray()) : videoResult(List.of(exposition));
    }

    private Reply programs(String pplId) {
        JsonArray programs = new JsonArray();
        videos.values().stream().filter(v -> hasPplId(v, pplId)).map(v -> v.get("programTitle").getAsString())
                .distinct().forEach(title -> {
                    JsonObject program = new JsonObject();
                    program.addProperty("title", title);
                    programs.add(program);
                });
        return programs.size() == 0 ? notFound("programs", programs) : new Reply(200, envelope(200, "OK", "programs", programs));
    }

    private List<JsonObject> movies() {
        return videos.values().stream().filter(v -> v.get("videoType").getAsString().equals("Movie")).collect(Collectors.toList());
    }

    /** The filters, order and page size the app sends: filter[title|id|ppl_id], orderby, sort, perpage. */
    private static List<JsonObject> query(Iterable<JsonObject> source, Req r) {
        String title = r.param("filter[title]"), id = r.param("filter[id]"), pplId = r.param("filter[ppl_id]");
        String orderBy = r.param("orderby"), perPage = r.param("perpage");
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
        return perPage == null ? found : found.subList(0, Math.min(found.size(), Integer.parseInt(perPage)));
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

    private Reply videoResult(List<JsonObject> found) {
        JsonArray results = new JsonArray();
        found.forEach(results::add);
        JsonObject body = envelope(200, "OK", "data", pages(found.size(), 1));
        body.add("results", results);
        return new Reply(200, body);
    }

    // ---------------------------------------------------------------------------------------------
    // Accounts, users, subscriptions, products

    private Reply accounts(String action, Req r) {
        switch (action) {
            case "exists": {
                Account account = byEmail.get(form(r.body).getOrDefault("email", "").toLowerCase());
                return new Reply(200, envelope(200, "OK", "results", available(account == null)));
            }
            case "reset-password": {
                JsonObject request = json(r.body);
                Account account = byEmail.get(string(request, "email").toLowerCase());
                if (account == null) return new Reply(200, envelope(404, "Not Found", "results", available(true)));
                System.out.println("backend: password reset requested for " + account.email);
                return new Reply(200, envelope(200, "OK", "results", available(false)));
            }
            case "login": {
                JsonObject request = json(r.body);
                Account account = byEmail.get(string(request, "email").toLowerCase());
                if (account == null || !account.hash.equals(hash(string(request, "password"), account.salt))) {
                    return new Reply(200, status(401, "Unauthorized"));
                }
                return new Reply(200, envelope(200, "OK", "results", session(account)));
            }
            case "logout": {
                Account account = byUid.get(form(r.body).getOrDefault("uid", ""));
                if (account == null) return new Reply(200, status(404, "Not Found"));
                account.sessions.clear();
                return new Reply(200, status(200, "OK"));
            }
            default: {
                JsonObject request = json(r.body);
                String email = string(request, "email").toLowerCase(), password = string(request, "password");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.isEmpty()) return new Reply(200, status(400, "Bad Request"));
                if (byEmail.containsKey(email)) return new Reply(200, status(409, "Conflict"));
                Account account = new Account();
                account.uid = uid();
                account.email = email;
                account.salt = salt();
                account.hash = hash(password, account.salt);
                account.firstName = string(request, "firstname");
                byEmail.put(email, account);
                byUid.put(account.uid, account);
                return new Reply(200, envelope(200, "OK", "results", session(account)));
            }
        }
    }

    private Reply profile(Req r) {
        Account account = signedIn(r);
        if (account == null) return new Reply(200, envelope(401, "Unauthorized", "results", profile(new Account())));
        if (r.method.equals("POST")) account.firstName = string(json(r.body), "firstname");
        return new Reply(200, envelope(200, "OK", "results", profile(account)));
    }

    private Reply subscriptions(Req r) {
        Account account = signedIn(r);
        if (account == null) return new Reply(200, envelope(401, "Unauthorized", "results", new JsonArray()));
        JsonArray results = new JsonArray();
        account.receipts.keySet().forEach(productId -> results.add(subscriptionResult(account, productId)));
        return new Reply(200, envelope(200, "OK", "results", results));
    }

    private Reply subscription(Req r, String productId) {
        Account account = signedIn(r);
        if (account == null) return new Reply(200, envelope(401, "Unauthorized", "result", subscriptionResult(new Account(), productId)));
        if (product(productId).status != 200) return new Reply(200, envelope(404, "Not Found", "result", subscriptionResult(account, productId)));
        switch (r.method) {
            case "POST": return postReceipt(account, productId, json(r.body));
            case "DELETE":
                account.receipts.remove(productId);
                account.verified.remove(productId);
                account.conversions.remove(productId);
                break;
            default:
        }
        return new Reply(200, envelope(200, "OK", "result", subscriptionResult(account, productId)));
    }

    /** Keeps the receipt; the subscription turns active only when the receipt's store verifies it. */
    private Reply postReceipt(Account account, String productId, JsonObject receipt) {
        if (string(receipt, "type").isEmpty()) return new Reply(200, envelope(400, "Bad Request", "result", subscriptionResult(account, productId)));
        account.receipts.computeIfAbsent(productId, k -> new ArrayList<>()).add(receipt);
        if (!verify(receipt)) {
            return new Reply(200, envelope(402, "Payment Required: the receipt could not be verified", "result", subscriptionResult(account, productId)));
        }
        account.verified.put(productId, receipt);
        return new Reply(200, envelope(200, "OK", "result", subscriptionResult(account, productId)));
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
        if (account == null) return new Reply(200, envelope(401, "Unauthorized", "result", subscriptionResult(new Account(), productId)));
        if (!active(account, productId)) return new Reply(200, envelope(404, "Not Found", "result", subscriptionResult(account, productId)));
        Boolean conversion = account.conversions.get(productId);
        account.conversions.put(productId, conversion != null && !conversion);
        return new Reply(200, envelope(200, "OK", "result", subscriptionResult(account, productId)));
    }

    private static boolean active(Account account, String productId) {
        return account.verified.containsKey(productId);
    }

    private JsonObject subscriptionResult(Account account, String productId) {
        List<JsonObject> receipts = account.receipts.getOrDefault(productId, List.of());
        JsonObject result = new JsonObject();
        result.addProperty("product_id", productId);
        result.addProperty("active", active(account, productId));
        result.addProperty("trial_period", false);
        result.addProperty("token", receipts.isEmpty() ? "" : string(receipts.get(receipts.size() - 1), "receipt"));
        result.addProperty("purchase_date", 0);
        result.addProperty("original_purchase_date", 0);
        result.addProperty("conversion", Boolean.TRUE.equals(account.conversions.get(productId)));
        return result;
    }

    private Reply product(String id) {
        for (JsonElement product : data.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("product_id").getAsString().equals(id)) return new Reply(200, envelope(200, "OK", "results", product));
        }
        return notFound(null, null);
    }

    private static JsonObject profile(Account account) {
        JsonObject profile = new JsonObject();
        profile.addProperty("firstname", account.firstName);
        profile.addProperty("email", account.email);
        return profile;
    }

    private static JsonObject available(boolean available) {
        JsonObject results = new JsonObject();
        results.addProperty("available", available);
        return results;
    }

    /** Opens a session: the signature is HMAC-SHA1 over uid and timestamp, in hex. */
    private JsonObject session(Account account) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String signature = sign(account.uid + timestamp);
        account.sessions.add(signature);
        JsonObject results = new JsonObject();
        results.addProperty("uid", account.uid);
        results.addProperty("signature", signature);
        results.addProperty("signature_timestamp", timestamp);
        return results;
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
        if (account == null) return new Reply(401, status(401, "Unauthorized"));
        JsonObject stored = account.progress.get(videoId);
        switch (r.method) {
            case "POST":
                if (!videos.containsKey(videoId)) return new Reply(404, status(404, "Not Found"));
                JsonObject body = json(r.body);
                stored = store(account, videoId, body.get("progress").getAsLong(), body.get("duration").getAsLong());
                break;
            case "DELETE":
                account.progress.remove(videoId);
                break;
            default:
        }
        return stored == null ? new Reply(404, status(404, "Not Found")) : new Reply(200, envelope(200, "OK", "results", stored));
    }

    private Reply progresses(Req r) {
        Account account = signedIn(r);
        if (account == null) return new Reply(401, status(401, "Unauthorized"));
        List<String> ids = r.query.getOrDefault("ids[]", List.of());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : account.progress.values()) {
            if (ids.isEmpty() || ids.contains(p.get("videoId").getAsString())) found.add(p);
        }
        int skip = Math.min(found.size(), r.param("skip") == null ? 0 : Integer.parseInt(r.param("skip")));
        int limit = r.param("limit") == null ? found.size() : Integer.parseInt(r.param("limit"));
        return pulses(found.subList(skip, Math.min(found.size(), skip + limit)));
    }

    /** The most recently updated first; filter=true leaves out the videos watched to the end. */
    private Reply recent(Req r) {
        Account account = signedIn(r);
        if (account == null) return new Reply(401, status(401, "Unauthorized"));
        List<JsonObject> found = new ArrayList<>(account.progress.values());
        java.util.Collections.reverse(found);
        if ("true".equals(r.param("filter"))) found.removeIf(p -> p.get("watched").getAsBoolean());
        int limit = r.param("limit") == null ? found.size() : Integer.parseInt(r.param("limit"));
        return pulses(found.subList(0, Math.min(found.size(), limit)));
    }

    private Reply sync(Req r) {
        Account account = signedIn(r);
        if (account == null) return new Reply(401, status(401, "Unauthorized"));
        List<JsonObject> stored = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(r.body).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String videoId = p.get("videoId").getAsString();
            if (videos.containsKey(videoId)) stored.add(store(account, videoId, p.get("progress").getAsLong(), p.get("duration").getAsLong()));
        }
        return pulses(stored);
    }

    private static JsonObject store(Account account, String videoId, long progress, long duration) {
        JsonObject p = new JsonObject();
        p.addProperty("videoId", videoId);
        p.addProperty("progress", progress);
        p.addProperty("duration", duration);
        p.addProperty("watched", duration > 0 && progress >= duration * WATCHED_SHARE);
        p.addProperty("updated", System.currentTimeMillis());
        account.progress.remove(videoId);
        account.progress.put(videoId, p);
        return p;
    }

    private static Reply pulses(List<JsonObject> found) {
        JsonArray results = new JsonArray();
        found.forEach(results::add);
        return new Reply(200, envelope(200, "OK", "results", results));
    }

    // ---------------------------------------------------------------------------------------------
    // Recommendations: popularity counts the accounts with progress on a video and the plays logged

    private Reply mostPopular(Req r) {
        if (signedIn(r) == null) return new Reply(401, status(401, "Unauthorized"));
        Map<String, Integer> score = new HashMap<>();
        for (Account account : byUid.values()) account.progress.keySet().forEach(id -> score.merge(id, 1, Integer::sum));
        List<JsonObject> ranked = new ArrayList<>(videos.values());
        ranked.sort(Comparator.comparing((JsonObject v) -> score.getOrDefault(v.get("id").getAsString(), 0)
                + views.getOrDefault(pplId(v), 0)).reversed());
        return recommended(ranked.subList(0, Math.min(10, ranked.size())));
    }

    /** The videos that share most genres with the one asked for (by ppl_id), best first. */
    private Reply youMayAlsoLike(Req r) {
        if (signedIn(r) == null) return new Reply(401, status(401, "Unauthorized"));
        String pplId = String.valueOf(r.param(assetParam));
        JsonObject asked = videos.values().stream().filter(v -> hasPplId(v, pplId)).findFirst().orElse(null);
        if (asked == null) return recommended(List.of());
        Set<JsonElement> genres = new HashSet<>();
        asked.getAsJsonArray("genres").forEach(genres::add);
        Map<JsonObject, Long> shared = new LinkedHashMap<>();
        for (JsonObject v : videos.values()) {
            long common = 0;
            for (JsonElement g : v.getAsJsonArray("genres")) if (genres.contains(g)) common++;
            if (v != asked && common > 0) shared.put(v, common);
        }
        List<JsonObject> ranked = new ArrayList<>(shared.keySet());
        ranked.sort(Comparator.comparing((JsonObject v) -> shared.get(v)).reversed());
        return recommended(ranked.subList(0, Math.min(10, ranked.size())));
    }

    private Reply learn(Req r) {
        if (signedIn(r) == null) return new Reply(401, status(401, "Unauthorized"));
        String pplId = r.param(assetParam);
        if (pplId == null || r.param(playTimeParam) == null) return new Reply(400, status(400, "Bad Request"));
        views.merge(pplId, 1, Integer::sum);
        return new Reply(204, null);
    }

    private static Reply recommended(List<JsonObject> ranked) {
        JsonArray list = new JsonArray();
        for (JsonObject v : ranked) {
            JsonObject movie = new JsonObject();
            movie.addProperty("pplId", pplId(v));
            list.add(movie);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        JsonObject body = new JsonObject();
        body.add("result", result);
        return new Reply(200, body);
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

    private static JsonObject lists(int primaryList) {
        JsonObject lists = new JsonObject();
        lists.addProperty("primaryList", primaryList);
        return lists;
    }

    private static JsonObject list(JsonObject lists, String id) {
        JsonElement list = lists.get(id);
        return list == null ? null : list.getAsJsonObject();
    }

    private static JsonObject pages(int total, int page) {
        JsonObject pages = new JsonObject();
        pages.addProperty("total", total);
        pages.addProperty("page", page);
        return pages;
    }

    private static JsonObject status(int code, String status) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("status", status);
        return body;
    }

    private static JsonObject envelope(int code, String status, String key, JsonElement value) {
        JsonObject body = status(code, status);
        if (key != null) body.add(key, value);
        return body;
    }

    private static Reply notFound(String key, JsonElement value) {
        return new Reply(404, envelope(404, "Not Found", key, value));
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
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

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        parse(body).forEach((k, v) -> form.put(k, v.get(0)));
        return form;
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

    private String salt() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getEncoder().encodeToString(bytes);
    }

    private String uid() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** PBKDF2 of the password with the account's salt, in Base64. */
    static String hash(String password, String salt) {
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
