// Stands in for the app's remote API server (not available here): in-memory state seeded from stubs/server/data.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.Predicate;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final JsonObject d;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>(), movies = new LinkedHashMap<>();
    private final List<JsonObject> posts = new ArrayList<>(), comments = new ArrayList<>(), replies = new ArrayList<>();
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>(), saved = new HashMap<>(), tasksDone = new HashMap<>();
    private final Map<Integer, List<int[]>> collect = new HashMap<>();
    private final Map<Integer, List<long[]>> history = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom rnd = new SecureRandom();
    private int nextId = 1000;

    static class ApiError extends RuntimeException {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        Integer uid;
        byte[] body;
        String type;
        String get(String k) { return p.getOrDefault(k, ""); }
        int num(String k, int def) {
            try { return Integer.parseInt(get(k).trim()); } catch (NumberFormatException e) { return def; }
        }
    }

    private ApiServer(int port) throws IOException {
        d = JsonParser.parseString(loadData()).getAsJsonObject();
        for (JsonElement e : d.getAsJsonArray("users")) users.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("movies")) movies.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            posts.add(o);
            likes.put("post:" + o.get("id").getAsInt(), ints(o.getAsJsonArray("liked_by")));
        }
        for (JsonElement e : d.getAsJsonArray("comments")) comments.add(e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("replies")) replies.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("follows").entrySet())
            follows.put(Integer.parseInt(e.getKey()), ints(e.getValue().getAsJsonArray()));
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("saved").entrySet())
            saved.put(Integer.parseInt(e.getKey()), ints(e.getValue().getAsJsonArray()));
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("collect").entrySet()) {
            List<int[]> l = new ArrayList<>();
            for (JsonElement c : e.getValue().getAsJsonArray()) l.add(GSON.fromJson(c, int[].class));
            collect.put(Integer.parseInt(e.getKey()), l);
        }
        long now = System.currentTimeMillis();
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("history").entrySet()) {
            List<long[]> l = new ArrayList<>();
            for (JsonElement c : e.getValue().getAsJsonArray()) {
                long[] h = GSON.fromJson(c, long[].class);
                h[4] = now - h[4] * 86_400_000L; // days ago -> time
                l.add(h);
            }
            history.put(Integer.parseInt(e.getKey()), l);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
    }

    private static String loadData() throws IOException {
        Path f = Path.of(System.getProperty("server.data", "stubs/server/data.json"));
        if (Files.exists(f)) return Files.readString(f);
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("data.json not found: " + f.toAbsolutePath());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Set<Integer> ints(JsonArray a) {
        Set<Integer> s = new LinkedHashSet<>();
        if (a != null) for (JsonElement e : a) s.add(e.getAsInt());
        return s;
    }

    public static ApiServer start(int port) {
        try { return new ApiServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static ApiServer start() { return start(0); }

    public int getPort() { return http.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public synchronized String lastCode(String account) { return codes.get(account); }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] listening on " + s.getBaseUrl() + " (route config: " + s.getBaseUrl() + "route/config.json)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Req r = new Req();
            parse(ex.getRequestURI().getRawQuery(), r.p);
            r.body = ex.getRequestBody().readAllBytes();
            r.type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (r.type.contains("form-urlencoded")) parse(new String(r.body, StandardCharsets.UTF_8), r.p);
            String auth = Objects.toString(ex.getRequestHeaders().getFirst("Authorization"), "");
            if (path.startsWith("/media/")) { media(ex, path); return; }
            String html = null, raw = null, out;
            synchronized (this) {
                if (auth.startsWith("Bearer ")) r.uid = tokens.get(auth.substring(7).trim());
                if (path.startsWith("/page/")) html = page(path);
                else if (path.equals("/route/config.json")) raw = GSON.toJson(urls());
            }
            if (html != null) { send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); return; }
            if (raw != null) { send(ex, 200, "application/json", raw.getBytes(StandardCharsets.UTF_8)); return; }
            int status = 200;
            try {
                if (r.type.contains("json") && r.body.length > 0) {
                    JsonElement j = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
                    if (j.isJsonObject()) for (Map.Entry<String, JsonElement> e : j.getAsJsonObject().entrySet())
                        r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
                Object data;
                synchronized (this) { data = api(path.replaceFirst("^/short(?=/api/)", ""), r); }
                out = GSON.toJson(wrap(true, 0, "Success", data));
            } catch (ApiError e) {
                if (e.code == 404) status = 404;
                out = GSON.toJson(wrap(false, e.code, e.getMessage(), null));
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = GSON.toJson(wrap(false, 500, "Server error: " + e, null));
            }
            send(ex, status, "application/json; charset=utf-8", out.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> wrap(boolean ok, int code, String msg, Object data) {
        return m("status", ok, "code", code, "msg", msg, "error", ok ? "" : msg, "data", data, "time", "");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    private static void parse(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int n(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsInt() : 0; }

    private String url(String rel) { return rel.startsWith("/") ? getBaseUrl() + rel.substring(1) : rel; }

    /** Data-file JSON with server-relative links ("/media/..", "/page/..") made absolute. */
    private JsonElement abs(JsonElement e) {
        return JsonParser.parseString(e.toString().replaceAll("\":\"/(media|page)/", "\":\"" + getBaseUrl() + "$1/"));
    }

    private static JsonObject json(Object o) { return GSON.toJsonTree(o).getAsJsonObject(); }

    private static String now() { return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static Map<String, Object> page(List<?> all, Req r, int defSize) {
        int page = Math.max(1, r.num("page", 1)), size = r.num("pageSize", defSize);
        if (size <= 0) size = defSize;
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return m("list", new ArrayList<>(all.subList(from, to)), "page", page, "pageSize", size, "total", all.size());
    }

    private int auth(Req r) {
        if (r.uid == null) throw new ApiError(401, "Please log in");
        return r.uid;
    }

    private static ApiError bad(String msg) { return new ApiError(1001, msg); }

    private Object api(String path, Req r) {
        switch (path) {
            case "/api/v1/app/time": return m("timezone", TimeZone.getDefault().getID(), "timestamp", System.currentTimeMillis());
            case "/api/v1/app/config": return appConfig();
            case "/api/v1/advert/config": return adverts();
            case "/api/v1/app/version": return version(r);
            case "/api/v1/movie/index_recommend": return recommend(r);
            case "/api/v1/notice_v2/list": return abs(d.get("notices"));
            case "/api/v1/search/ranking": return ranking();
            case "/api/v1/search/tips": return tips(r);
            case "/api/v1/movie/search": return page(movieList(mv -> s(mv, "name").toLowerCase().contains(key(r)), r), r, 10);
            case "/api/v1/movie/query": return query(r);
            case "/api/v1/movie/detail": return detail(r);
            case "/api/v1/movie/play_resources": return detailOf(r).get("resources");
            case "/api/v1/movie/index_label": return encrypt(d.get("index_labels").toString());
            case "/api/v1/theme/list": return encrypt(GSON.toJson(page(GSON.fromJson(d.get("themes"), List.class), r, 10).get("list")));
            case "/api/v1/topic/detail": return topic(r);
            case "/api/v1/short/display": return shorts(r);
            case "/api/v1/user/send_code": return sendCode(r);
            case "/api/v1/user/login": return login(r, false);
            case "/api/v1/user/register": return login(r, true);
            case "/api/v1/user/refresh_token": return refresh(r);
            case "/api/v1/user/logout": tokens.values().remove(auth(r)); return new ArrayList<>();
            case "/api/v1/user/info": return userInfo(auth(r));
            case "/api/v1/user/share_info": return shareInfo(r);
            case "/api/v1/user/avatar_list": return avatarList(auth(r));
            case "/api/v1/user/change_avatar": return changeAvatar(r);
            case "/api/v1/user/upload_avatar": return upload(r);
            case "/api/v1/user/set_nickname": return setNickname(r);
            case "/api/v1/user/set_username": return setUsername(r);
            case "/api/v1/user/change_password": return changePassword(r);
            case "/api/v1/user/change_email": return changeContact(r, "email", "new_email", "email_code");
            case "/api/v1/user/change_phone": return changeContact(r, "phone", "new_phone", "sms_code");
            case "/api/v1/user/invite_notice": return d.get("invite_notices");
            case "/api/v1/user/invite_list": return inviteList(r);
            case "/api/v1/user/bind_invite": return bindInvite(r);
            case "/api/v1/user/follow": return follow(r);
            case "/api/v1/post/list": return page(postList(p -> true, r.uid, true), r, 10);
            case "/api/v1/post/recommend/list": return page(postList(p -> p.has("recommend"), r.uid, true), r, 10);
            case "/api/v1/post/follow/list": {
                Set<Integer> f = follows.getOrDefault(auth(r), Set.of());
                return page(postList(p -> f.contains(n(p, "user")), r.uid, false), r, 10);
            }
            case "/api/v1/post/my/list": return myPosts(r);
            case "/api/v1/post/saved/list": {
                Set<Integer> sv = saved.getOrDefault(auth(r), Set.of());
                return page(postList(p -> sv.contains(n(p, "id")), r.uid, false), r, 10);
            }
            case "/api/v1/post/save": return toggle(saved.computeIfAbsent(auth(r), k -> new LinkedHashSet<>()), post(r).get("id").getAsInt(), r);
            case "/api/v1/post/detail": return post(post(r), r.uid);
            case "/api/v1/post/comment/list": return commentList(r);
            case "/api/v1/post/reply/list": return page(replyList(r.num("comment_id", -1), r.uid), r, 10);
            case "/api/v1/post/comment/create": return createComment(r);
            case "/api/v1/post/reaction": post(r); return react("post:" + r.get("post_id"), r);
            case "/api/v1/post/comment/reaction": find(comments, r.get("comment_id"), "Comment"); return react("comment:" + r.get("comment_id"), r);
            case "/api/v1/post/reply/reaction": find(replies, r.get("reply_id"), "Reply"); return react("reply:" + r.get("reply_id"), r);
            case "/api/v1/user/movie_collect/list": return collectList(r);
            case "/api/v1/user/movie_collect/add": return collectAdd(r);
            case "/api/v1/user/movie_collect/delete": return collectDelete(r);
            case "/api/v1/user/playback/list": return playbackList(r);
            case "/api/v1/user/playback/report": return playbackReport(r);
            case "/api/v1/user/playback/delete": return playbackDelete(r);
            case "/api/v1/task/daily": return tasks(auth(r));
            case "/api/v1/task/receive": return receiveTask(r);
            default: throw new ApiError(404, "Not found: " + path);
        }
    }

    private Map<String, Object> urls() {
        String b = getBaseUrl();
        return m("mainUrl", b, "shortUrl", b.substring(0, b.length() - 1), "captchaUrlBlack", b + "page/captcha.html",
                "helpUrl", b + "page/help.html", "pointsMallUrl", b + "page/points_mall.html",
                "chatroomUrl", "ws://127.0.0.1:" + getPort() + "/chat");
    }

    private String page(String path) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        switch (path) {
            case "/page/points_mall.html":
                h.append("Points mall</title></head><body><h1>Points mall</h1><ul>");
                for (JsonElement e : d.getAsJsonArray("mall"))
                    h.append("<li>").append(s(e.getAsJsonObject(), "name")).append(" - ").append(s(e.getAsJsonObject(), "points")).append(" points</li>");
                return h.append("</ul></body></html>").toString();
            case "/page/help.html":
                return h.append("Help centre</title></head><body><h1>Help centre</h1><p>Log in with the code sent to your e-mail or phone.</p></body></html>").toString();
            case "/page/captcha.html":
                return h.append("Captcha</title></head><body><p>ok</p></body></html>").toString();
            default: return "<html><body>Not found</body></html>";
        }
    }

    private void media(HttpExchange ex, String path) throws IOException {
        byte[] up;
        synchronized (this) { up = uploads.get(path); }
        if (up != null) send(ex, 200, "image/png", up);
        else if (path.endsWith(".mp3")) send(ex, 200, "audio/mpeg", Media.silentMp3(10));
        else if (path.endsWith(".mp4")) send(ex, 200, "video/mp4", Media.placeholder("video"));
        else send(ex, 200, "image/png", Media.png(path.hashCode()));
    }

    private Object appConfig() {
        JsonObject c = abs(d.get("config")).getAsJsonObject();
        JsonArray nav = new JsonArray();
        nav.add(d.getAsJsonArray("index_labels").get(0));
        d.getAsJsonArray("types").forEach(nav::add);
        c.add("index_top_nav", nav);
        c.add("movie_type_tabs", d.get("types"));
        List<Object> screens = new ArrayList<>();
        for (JsonElement t : d.getAsJsonArray("types"))
            screens.add(m("type_id", n(t.getAsJsonObject(), "type_id"), "type_name", s(t.getAsJsonObject(), "type_name"),
                    "area", d.get("areas"), "lang", List.of("All", "English", "Japanese", "Korean"), "class", d.get("classes"), "year", d.get("years")));
        Map<String, Object> screen = m("list", screens, "sort", List.of(m("key", "time", "name", "Latest"), m("key", "score", "name", "Top rated"), m("key", "hot", "name", "Popular")));
        c.add("movie_screen", GSON.toJsonTree(screen));
        c.add("movie_search_screen", GSON.toJsonTree(screen));
        c.addProperty("latest_notice_hash", Integer.toHexString(d.get("notices").toString().hashCode()));
        return c;
    }

    private Object adverts() {
        JsonObject a = abs(d.get("adverts")).getAsJsonObject();
        JsonObject out = new JsonObject();
        for (String k : List.of("start", "index_popup", "search_input_under", "screen_index", "player_episode_up", "player_recommend_up",
                "search_result_up", "play_record_up", "downloaded_up", "collect_up", "projection_up", "player_pause", "notice_up", "user_index", "ranking"))
            out.add(k, a.has(k) ? a.get(k) : new JsonArray());
        return out;
    }

    private Object version(Req r) {
        JsonObject v = abs(d.get("version")).getAsJsonObject();
        v.addProperty("has_update", r.num("current", 0) < n(v, "version_code"));
        return v;
    }

    private String typeName(int t) {
        for (JsonElement e : d.getAsJsonArray("types")) if (n(e.getAsJsonObject(), "type_id") == t) return s(e.getAsJsonObject(), "type_name");
        return "";
    }

    private Map<String, Object> movie(JsonObject mv, Integer uid) {
        String id = s(mv, "id"), name = s(mv, "name"), cover = getBaseUrl() + "media/cover/" + id + ".jpg", score = s(mv, "score");
        int eps = n(mv, "eps");
        String dyn = eps > 1 ? "Updated to EP" + eps : "HD";
        List<Object> members = new ArrayList<>();
        for (JsonElement a : mv.getAsJsonArray("actors")) members.add(m("name", a.getAsString()));
        boolean col = uid != null && collect.getOrDefault(uid, List.of()).stream().anyMatch(c -> c[0] == n(mv, "id"));
        return m("id", id, "movie_id", id, "movie_name", name, "name", name, "movie_cover", cover, "cover", cover,
                "type_id", n(mv, "type"), "type_name", typeName(n(mv, "type")), "movie_dynamic", dyn, "dynamic", dyn,
                "label", s(mv, "label"), "year", s(mv, "year"), "area", s(mv, "area"), "class", s(mv, "class"), "score", score,
                "blurb", s(mv, "blurb"), "tags", List.of(m("name", s(mv, "class")), m("name", s(mv, "area"))), "members", members,
                "episode_count", eps, "is_collect", col, "vodId", id, "vodName", name, "vodPic", cover, "vodScore", score);
    }

    private List<Object> movieList(Predicate<JsonObject> f, Req r) {
        List<Object> l = new ArrayList<>();
        for (JsonObject mv : movies.values()) if (f.test(mv)) l.add(movie(mv, r.uid));
        return l;
    }

    private static String key(Req r) {
        return (r.get("keyword").isBlank() ? r.get("wd") : r.get("keyword")).trim().toLowerCase();
    }

    private Object query(Req r) {
        int type = r.num("type_id", 0);
        String cls = r.get("class"), area = r.get("area"), year = r.get("year"), sort = r.get("sort");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject mv : movies.values())
            if ((type == 0 || n(mv, "type") == type) && ok(cls, s(mv, "class")) && ok(area, s(mv, "area")) && ok(year, s(mv, "year"))) l.add(mv);
        if (sort.equals("score") || sort.equals("hot"))
            l.sort(Comparator.comparing((JsonObject mv) -> Double.parseDouble(s(mv, "score"))).reversed());
        else l.sort(Comparator.comparing((JsonObject mv) -> s(mv, "year")).thenComparing(mv -> n(mv, "id")).reversed());
        List<Object> items = new ArrayList<>();
        for (JsonObject mv : l) items.add(movie(mv, r.uid));
        Map<String, Object> p = page(items, r, 12);
        p.put("type_id", type);
        return p;
    }

    private static boolean ok(String want, String have) {
        return want.isEmpty() || want.equalsIgnoreCase("all") || want.equals("0") || want.equalsIgnoreCase(have);
    }

    private JsonObject movieById(String id) {
        JsonObject mv;
        try { mv = movies.get(Integer.parseInt(id.trim())); } catch (NumberFormatException e) { mv = null; }
        if (mv == null) throw new ApiError(1004, "Movie not found");
        return mv;
    }

    private Map<String, Object> detailOf(Req r) {
        JsonObject mv = movieById(r.get("id").isEmpty() ? r.get("movie_id") : r.get("id"));
        Map<String, Object> o = movie(mv, r.uid);
        int id = n(mv, "id"), eps = n(mv, "eps");
        List<Object> res = new ArrayList<>(), first = null;
        int si = 0;
        for (JsonElement src : d.getAsJsonArray("sources")) {
            si++;
            List<Object> el = new ArrayList<>();
            for (int e = 1; e <= eps; e++)
                el.add(m("episode_id", String.valueOf(id * 100 + e), "episode_name", eps == 1 ? "Full" : "EP" + e,
                        "url", getBaseUrl() + "media/movie/" + id + "/" + si + "/" + e + ".mp4"));
            if (first == null) first = el;
            res.add(m("id", si, "name", src.getAsString(), "episodes", el));
        }
        o.put("episodes", first);
        o.put("resources", res);
        return o;
    }

    private Object detail(Req r) {
        Map<String, Object> o = detailOf(r);
        long[] h = r.uid == null ? null : history.getOrDefault(r.uid, List.of()).stream()
                .filter(x -> String.valueOf(x[0]).equals(o.get("id"))).findFirst().orElse(null);
        o.put("playback", h == null ? null : m("episode_id", String.valueOf(h[1]), "current_time", h[2], "duration", h[3]));
        JsonObject mv = movieById((String) o.get("id"));
        List<Object> rec = movieList(x -> n(x, "type") == n(mv, "type") && x != mv, r);
        o.put("recommend", rec.subList(0, Math.min(5, rec.size())));
        return o;
    }

    private Map<String, Object> recItem(JsonObject mv, Integer uid) {
        Map<String, Object> o = movie(mv, uid);
        o.put("duration", 0);
        o.put("current_time", 0);
        o.put("episode_name", "");
        o.put("episode_id", "");
        return o;
    }

    private Object recommend(Req r) {
        List<Object> out = new ArrayList<>();
        Map<String, Object> right0 = m("text", "", "type", "", "data", m("index", 0));
        List<Object> car = new ArrayList<>();
        for (int id : new int[]{1, 2, 3, 4, 5}) car.add(recItem(movies.get(id), r.uid));
        out.add(m("layout", "index_recommend_carousel", "title", "", "list", car, "data", List.of(), "right", right0));
        if (r.uid != null) {
            List<Object> pl = new ArrayList<>();
            for (long[] h : history.getOrDefault(r.uid, List.of())) pl.add(historyItem(h));
            out.add(m("layout", "index_recommend_playback", "title", "Recently watched", "list", pl, "data", List.of(), "right", right0));
        }
        int idx = 1;
        for (JsonElement t : d.getAsJsonArray("types")) {
            int type = n(t.getAsJsonObject(), "type_id");
            List<Object> l = new ArrayList<>();
            for (JsonObject mv : movies.values()) if (n(mv, "type") == type && l.size() < 6) l.add(recItem(mv, r.uid));
            out.add(m("layout", idx == 2 ? "card" : "base", "title", s(t.getAsJsonObject(), "type_name"), "list", l, "data", List.of(),
                    "right", m("text", "More", "type", "tabs", "data", m("index", idx++))));
            if (idx == 2) out.add(m("layout", "advert_self", "title", "", "list", List.of(),
                    "data", abs(d.getAsJsonObject("adverts").get("index_advert")), "right", right0));
        }
        return out;
    }

    private Object ranking() {
        List<JsonObject> l = new ArrayList<>(movies.values());
        l.sort(Comparator.comparing((JsonObject mv) -> Double.parseDouble(s(mv, "score"))).reversed());
        List<Object> out = new ArrayList<>();
        for (JsonObject mv : l.subList(0, 10)) out.add(m("word", s(mv, "name"), "id", n(mv, "id"), "score", s(mv, "score")));
        return out;
    }

    private Object tips(Req r) {
        String k = key(r);
        List<Object> out = new ArrayList<>();
        for (JsonObject mv : movies.values())
            if (s(mv, "name").toLowerCase().contains(k) && out.size() < 10) out.add(m("name", s(mv, "name"), "id", n(mv, "id")));
        return out;
    }

    private Object topic(Req r) {
        for (JsonElement e : d.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "id").equals(r.get("topic_id").isEmpty() ? r.get("id") : r.get("topic_id"))) {
                Set<Integer> ids = ints(t.getAsJsonArray("movies"));
                return m("id", n(t, "id"), "title", s(t, "title"), "description", s(t, "description"),
                        "cover", getBaseUrl() + "media/topic/" + n(t, "id") + ".jpg", "list", movieList(mv -> ids.contains(n(mv, "id")), r));
            }
        }
        throw new ApiError(1004, "Topic not found");
    }

    private Object shorts(Req r) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray("shorts")) {
            JsonObject o = abs(e).getAsJsonObject();
            o.addProperty("cover", getBaseUrl() + "media/short/" + s(o, "id") + ".jpg");
            if (l.size() < r.num("num", 10)) l.add(o);
        }
        return m("list", l, "total", l.size());
    }

    private String encrypt(String json) { return Media.aesHex(json, s(d, "aesKey")); }

    private JsonObject byAccount(String acc) {
        for (JsonObject u : users.values())
            if (!acc.isEmpty() && (acc.equalsIgnoreCase(s(u, "email")) || acc.equals(s(u, "phone")) || acc.equals(s(u, "username")))) return u;
        return null;
    }

    private static boolean isEmail(String a) { return a.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}"); }

    private static boolean isPhone(String a) { return a.matches("\\+?\\d{6,15}"); }

    private Object sendCode(Req r) {
        String to = r.get("to").isEmpty() ? r.get("account") : r.get("to");
        to = to.trim();
        if (to.isEmpty()) throw bad("Please enter your e-mail or phone number");
        if (!isEmail(to) && !isPhone(to)) throw bad("Invalid e-mail or phone number");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(to, code);
        System.out.println("[server] login code for " + to + ": " + code);
        return new ArrayList<>();
    }

    private void checkCode(String acc, String code) {
        if (code.isEmpty()) throw bad("Please enter the code");
        if (!code.equals(codes.get(acc))) throw new ApiError(1002, "Wrong or expired code");
    }

    private Object login(Req r, boolean signUp) {
        String acc = (r.get("account").isEmpty() ? r.get("to") : r.get("account")).trim();
        if (acc.isEmpty()) throw bad("Please enter your e-mail or phone number");
        JsonObject u = byAccount(acc);
        if (!r.get("password").isEmpty() && r.get("code").isEmpty()) {
            if (u == null || !r.get("password").equals(s(u, "password"))) throw new ApiError(1003, "Wrong account or password");
        } else {
            if (!isEmail(acc) && !isPhone(acc)) throw bad("Invalid e-mail or phone number");
            checkCode(acc, r.get("code"));
            if (u == null) {
                int id = ++nextId;
                u = json(m("id", id, "username", "user" + id, "nickname", "User " + id, "email", isEmail(acc) ? acc : "",
                        "phone", isEmail(acc) ? "" : acc, "avatar", "/media/avatar/1.png", "level", "1",
                        "invite_code", "U" + Integer.toString(id * 7919, 36).toUpperCase()));
                String inv = r.get("invite_code").trim();
                if (!inv.isEmpty()) bind(u, inv);
                users.put(id, u);
            } else if (signUp) throw bad("Account already exists, please log in");
            codes.remove(acc);
        }
        return issue(n(u, "id"));
    }

    private Object issue(int uid) {
        String a = token(), rf = token();
        tokens.put(a, uid);
        refreshTokens.put(rf, uid);
        return m("access_token", a, "refresh_token", rf, "expires_in", 7200, "user_id", uid);
    }

    private String token() {
        byte[] b = new byte[16];
        rnd.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private Object refresh(Req r) {
        Integer uid = refreshTokens.remove(r.get("refresh_token"));
        if (uid == null) throw new ApiError(401, "Please log in");
        return issue(uid);
    }

    private Map<String, Object> userBrief(int id) {
        JsonObject u = users.get(id);
        return m("avatar", url(s(u, "avatar")), "id", (long) id, "level", s(u, "level"), "nickname", s(u, "nickname"));
    }

    private Object userInfo(int uid) {
        JsonObject u = users.get(uid);
        int inviter = n(u, "invited_by");
        return m("id", uid, "user_id", uid, "username", s(u, "username"), "nickname", s(u, "nickname"), "avatar", url(s(u, "avatar")),
                "email", s(u, "email"), "phone", s(u, "phone"), "level", s(u, "level"), "points", n(u, "points"),
                "invite_code", s(u, "invite_code"), "invited_by", inviter == 0 ? "" : s(users.get(inviter), "invite_code"),
                "invite_count", invitees(uid).size(), "has_password", !s(u, "password").isEmpty(),
                "follow_count", follows.getOrDefault(uid, Set.of()).size(),
                "fans_count", follows.values().stream().filter(f -> f.contains(uid)).count());
    }

    private Object shareInfo(Req r) {
        String code = r.uid == null ? "" : s(users.get(r.uid), "invite_code");
        String link = getBaseUrl() + "share?code=" + code;
        Map<String, Object> qr = r.get("qr_create").equals("1") ? m("mode", 2, "data", getBaseUrl() + "media/qr/" + code + ".png")
                : m("mode", 1, "data", "data:image/png;base64," + Base64.getEncoder().encodeToString(Media.png(code.hashCode())));
        return m("content", link, "invite_code", code, "qrcode", qr);
    }

    private JsonArray avatarList(int uid) {
        JsonArray a = abs(d.get("avatars")).getAsJsonArray();
        for (JsonElement e : a) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("is_available", g.get("is_available").getAsBoolean() || n(users.get(uid), "points") >= n(g, "amount"));
        }
        return a;
    }

    private Object changeAvatar(Req r) {
        int uid = auth(r);
        String id = r.get("new_level_avatar_id").isEmpty() ? r.get("avatar_id") : r.get("new_level_avatar_id");
        for (JsonElement e : avatarList(uid))
            for (JsonElement av : e.getAsJsonObject().getAsJsonArray("avatar_list"))
                if (s(av.getAsJsonObject(), "id").equals(id)) {
                    if (!e.getAsJsonObject().get("is_available").getAsBoolean()) throw new ApiError(1005, "Not enough points for this avatar");
                    users.get(uid).addProperty("avatar", s(av.getAsJsonObject(), "avatar"));
                    return new ArrayList<>();
                }
        throw bad("Unknown avatar");
    }

    private Object upload(Req r) {
        int uid = auth(r);
        byte[] img = Media.multipartFile(r.body, r.type, "avatar_file");
        if (img == null || img.length == 0) throw bad("Please choose an image");
        String p = "/media/upload/" + uid + "_" + (++nextId) + ".png";
        uploads.put(p, img);
        users.get(uid).addProperty("avatar", p);
        return m("avatar", url(p));
    }

    private Object setNickname(Req r) {
        int uid = auth(r);
        String nn = r.get("new_nickname").trim();
        if (nn.isEmpty() || nn.length() > 20) throw bad("Nickname must be 1 to 20 characters");
        users.get(uid).addProperty("nickname", nn);
        return new ArrayList<>();
    }

    private Object setUsername(Req r) {
        int uid = auth(r);
        String un = r.get("new_username").trim();
        if (!un.matches("[A-Za-z0-9_]{4,16}")) throw bad("User name must be 4 to 16 letters, digits or _");
        JsonObject o = byAccount(un);
        if (o != null && n(o, "id") != uid) throw bad("User name already taken");
        users.get(uid).addProperty("username", un);
        return new ArrayList<>();
    }

    private Object changePassword(Req r) {
        int uid = auth(r);
        String p = r.get("password"), rp = r.get("repassword");
        if (!p.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,25}")) throw bad("Password must be 8 to 25 letters and digits");
        if (!p.equals(rp)) throw bad("The two passwords differ");
        users.get(uid).addProperty("password", p);
        tokens.values().removeIf(v -> v == uid);
        refreshTokens.values().removeIf(v -> v == uid);
        return new ArrayList<>();
    }

    private Object changeContact(Req r, String field, String valueKey, String codeKey) {
        int uid = auth(r);
        String v = r.get(valueKey).trim();
        if (field.equals("email") ? !isEmail(v) : !isPhone(v)) throw bad(field.equals("email") ? "Invalid e-mail" : "Invalid phone number");
        JsonObject o = byAccount(v);
        if (o != null && n(o, "id") != uid) throw bad("Already used by another account");
        checkCode(v, r.get(codeKey).trim());
        users.get(uid).addProperty(field, v);
        codes.remove(v);
        return new ArrayList<>();
    }

    private List<Object> invitees(int uid) {
        List<Object> l = new ArrayList<>();
        for (JsonObject u : users.values())
            if (n(u, "invited_by") == uid)
                l.add(m("user_id", n(u, "id"), "nickname", s(u, "nickname"), "avatar", url(s(u, "avatar")),
                        "create_time", s(u, "invited_time").isEmpty() ? "2026-12-01 12:00:00" : s(u, "invited_time")));
        return l;
    }

    private Object inviteList(Req r) { return page(invitees(auth(r)), r, 10); }

    private void bind(JsonObject u, String code) {
        if (n(u, "invited_by") != 0) throw bad("An invitation code is already bound");
        if (code.equalsIgnoreCase(s(u, "invite_code"))) throw bad("You cannot use your own invitation code");
        for (JsonObject o : users.values())
            if (code.equalsIgnoreCase(s(o, "invite_code"))) {
                u.addProperty("invited_by", n(o, "id"));
                u.addProperty("invited_time", now());
                o.addProperty("points", n(o, "points") + 100);
                return;
            }
        throw bad("Invitation code not found");
    }

    private Object bindInvite(Req r) {
        String code = r.get("invite_code").trim();
        if (code.isEmpty()) throw bad("Please enter an invitation code");
        bind(users.get(auth(r)), code);
        return new ArrayList<>();
    }

    private Object toggle(Set<Integer> set, int id, Req r) {
        if (r.num("status", 1) == 1) set.add(id); else set.remove(id);
        return new ArrayList<>();
    }

    private Object follow(Req r) {
        int uid = auth(r), other = r.num("user_id", -1);
        if (!users.containsKey(other)) throw new ApiError(1004, "User not found");
        if (other == uid) throw bad("You cannot follow yourself");
        return toggle(follows.computeIfAbsent(uid, k -> new LinkedHashSet<>()), other, r);
    }

    private Object react(String key, Req r) { return toggle(likes.computeIfAbsent(key, k -> new LinkedHashSet<>()), auth(r), r); }

    private static JsonObject find(List<JsonObject> l, String id, String what) {
        for (JsonObject o : l) if (s(o, "id").equals(id.trim())) return o;
        throw new ApiError(1004, what + " not found");
    }

    private JsonObject post(Req r) { return find(posts, r.get("post_id"), "Post"); }

    private int count(String key, JsonObject o) { return n(o, "likes") + likes.getOrDefault(key, Set.of()).size(); }

    private Map<String, Object> post(JsonObject p, Integer uid) {
        int id = n(p, "id");
        List<Object> files = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            String u = s(f, "url");
            files.add(m("size", "102400", "width", s(f, "w"), "height", s(f, "h"), "suffix", u.substring(u.lastIndexOf('.') + 1),
                    "resourceURL", url(u), "thumbnail", url(f.has("thumb") ? s(f, "thumb") : u), "duration", s(f, "dur")));
        }
        long cc = comments.stream().filter(c -> n(c, "post") == id).count()
                + replies.stream().filter(x -> comments.stream().anyMatch(c -> n(c, "post") == id && n(c, "id") == n(x, "comment"))).count();
        return m("comment_count", String.valueOf(cc), "create_time", s(p, "time"), "description", s(p, "text"),
                "file_type", s(p, "file_type"), "files", files, "is_followed", uid != null && follows.getOrDefault(uid, Set.of()).contains(n(p, "user")),
                "is_liked", uid != null && likes.getOrDefault("post:" + id, Set.of()).contains(uid),
                "is_saved", uid != null && saved.getOrDefault(uid, Set.of()).contains(id), "like_count", String.valueOf(count("post:" + id, p)),
                "post_id", id, "user", userBrief(n(p, "user")), "is_top", n(p, "top"), "ads_info", null, "type", "post", "status", status(p));
    }

    private static int status(JsonObject p) { return p.has("status") ? n(p, "status") : 1; }

    private List<Object> postList(Predicate<JsonObject> f, Integer uid, boolean ads) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : posts) if (status(p) == 1 && f.test(p)) l.add(p);
        l.sort(Comparator.comparing((JsonObject p) -> n(p, "top")).thenComparing(p -> s(p, "time")).reversed());
        List<Object> out = new ArrayList<>();
        for (JsonObject p : l) {
            out.add(post(p, uid));
            if (ads && out.size() % 6 == 5) out.add(ad(out.size()));
        }
        return out;
    }

    private Map<String, Object> ad(int i) {
        JsonElement info = abs(d.getAsJsonObject("adverts").getAsJsonArray("post_ads").get(0));
        Map<String, Object> f = m("size", "0", "width", "800", "height", "450", "suffix", "jpg",
                "resourceURL", getBaseUrl() + "media/ad/post.jpg", "thumbnail", getBaseUrl() + "media/ad/post.jpg", "duration", "");
        return m("comment_count", "0", "create_time", "", "description", s(info.getAsJsonObject(), "description"), "file_type", "image",
                "files", List.of(f), "is_followed", false, "is_liked", false, "is_saved", false, "like_count", "0", "post_id", -i,
                "user", m("avatar", getBaseUrl() + "media/ad/icon.png", "id", 0L, "level", "0", "nickname", "Sponsored"),
                "is_top", 0, "ads_info", info, "type", "ads");
    }

    private Object myPosts(Req r) {
        int uid = auth(r), st = r.num("status", 1);
        List<Object> l = new ArrayList<>();
        for (JsonObject p : posts) if (n(p, "user") == uid && status(p) == st) l.add(post(p, uid));
        return page(l, r, 10);
    }

    private Map<String, Object> reply(JsonObject x, Integer uid) {
        return m("id", n(x, "id"), "comment_id", n(x, "comment"), "content", s(x, "text"), "create_time", s(x, "time"),
                "like_count", count("reply:" + n(x, "id"), x), "is_liked", uid != null && likes.getOrDefault("reply:" + n(x, "id"), Set.of()).contains(uid),
                "user", userBrief(n(x, "user")));
    }

    private List<Object> replyList(int cid, Integer uid) {
        List<Object> l = new ArrayList<>();
        for (JsonObject x : replies) if (n(x, "comment") == cid) l.add(0, reply(x, uid));
        return l;
    }

    private Map<String, Object> comment(JsonObject c, Integer uid) {
        List<Object> rl = replyList(n(c, "id"), uid);
        return m("id", n(c, "id"), "post_id", n(c, "post"), "content", s(c, "text"), "create_time", s(c, "time"),
                "like_count", count("comment:" + n(c, "id"), c), "is_liked", uid != null && likes.getOrDefault("comment:" + n(c, "id"), Set.of()).contains(uid),
                "user", userBrief(n(c, "user")), "reply_count", rl.size(), "expand", false,
                "replies", m("list", new ArrayList<>(rl.subList(0, Math.min(2, rl.size()))), "page", 1, "pageSize", 10, "total", rl.size()));
    }

    private Object commentList(Req r) {
        int pid = post(r).get("id").getAsInt();
        List<Object> l = new ArrayList<>();
        for (JsonObject c : comments) if (n(c, "post") == pid) l.add(0, comment(c, r.uid));
        return page(l, r, 10);
    }

    private Object createComment(Req r) {
        int uid = auth(r);
        JsonObject p = post(r);
        String text = r.get("content").trim(), parent = r.get("parent").trim();
        if (text.isEmpty()) throw bad("Please write something");
        JsonObject o = json(m("id", ++nextId, "user", uid, "text", text, "time", now()));
        if (parent.isEmpty() || parent.equals("0")) {
            o.addProperty("post", n(p, "id"));
            comments.add(o);
            return comment(o, uid);
        }
        JsonObject c = find(comments, parent, "Comment");
        if (n(c, "post") != n(p, "id")) throw bad("Comment is not on this post");
        o.addProperty("comment", n(c, "id"));
        replies.add(o);
        return reply(o, uid);
    }

    private Object collectList(Req r) {
        int uid = auth(r), type = r.num("type", 0);
        List<Object> l = new ArrayList<>();
        List<int[]> cl = collect.getOrDefault(uid, List.of());
        for (int i = cl.size() - 1; i >= 0; i--)
            if (cl.get(i)[1] == type) {
                Map<String, Object> o = movie(movies.get(cl.get(i)[0]), uid);
                o.put("collect_type", type);
                l.add(o);
            }
        return page(l, r, 12);
    }

    private Object collectAdd(Req r) {
        int uid = auth(r), id = n(movieById(r.get("movie_id")), "id"), type = r.num("type", 0);
        List<int[]> cl = collect.computeIfAbsent(uid, k -> new ArrayList<>());
        if (cl.stream().noneMatch(c -> c[0] == id)) cl.add(new int[]{id, type});
        return new ArrayList<>();
    }

    private Object collectDelete(Req r) {
        int uid = auth(r), type = r.num("type", 0);
        List<int[]> cl = collect.getOrDefault(uid, new ArrayList<>());
        if (r.get("all").equals("1")) cl.removeIf(c -> c[1] == type);
        else {
            Set<String> ids = new HashSet<>(Arrays.asList((r.get("ids").isEmpty() ? r.get("movie_id") : r.get("ids")).split("[,\\[\\]\" ]+")));
            if (cl.removeIf(c -> ids.contains(String.valueOf(c[0]))) == false) throw bad("Nothing to remove");
        }
        return new ArrayList<>();
    }

    private Map<String, Object> historyItem(long[] h) {
        JsonObject mv = movies.get((int) h[0]);
        Map<String, Object> o = movie(mv, null);
        int ep = (int) (h[1] % 100);
        o.put("id", String.valueOf(h[0]));
        o.put("title", s(mv, "name"));
        o.put("episode_id", String.valueOf(h[1]));
        o.put("episode_name", n(mv, "eps") == 1 ? "Full" : "EP" + ep);
        o.put("current_time", (int) h[2]);
        o.put("duration", (int) h[3]);
        o.put("update_time", h[4]);
        o.put("selected", false);
        return o;
    }

    private Object playbackList(Req r) {
        int uid = auth(r);
        boolean shortSeries = r.get("is_short_series").equals("1");
        long dayStart = System.currentTimeMillis() - System.currentTimeMillis() % 86_400_000L;
        List<Object> today = new ArrayList<>(), earlier = new ArrayList<>();
        List<long[]> hl = new ArrayList<>(history.getOrDefault(uid, List.of()));
        hl.sort(Comparator.comparingLong(h -> -h[4]));
        for (long[] h : hl)
            if ((n(movies.get((int) h[0]), "type") == 3) == shortSeries) (h[4] >= dayStart ? today : earlier).add(historyItem(h));
        List<Object> out = new ArrayList<>();
        if (!today.isEmpty()) out.add(m("title", "Today", "list", today));
        if (!earlier.isEmpty()) out.add(m("title", "Earlier", "list", earlier));
        return out;
    }

    private Object playbackReport(Req r) {
        int uid = auth(r), id = n(movieById(r.get("movie_id")), "id");
        List<long[]> hl = history.computeIfAbsent(uid, k -> new ArrayList<>());
        hl.removeIf(h -> h[0] == id);
        long ep = r.num("episode_id", id * 100 + 1);
        hl.add(new long[]{id, ep, r.num("current_time", 0), r.num("duration", 0), System.currentTimeMillis()});
        return new ArrayList<>();
    }

    private Object playbackDelete(Req r) {
        int uid = auth(r);
        List<long[]> hl = history.getOrDefault(uid, new ArrayList<>());
        if (r.get("all").equals("1")) hl.clear();
        else {
            Set<String> ids = new HashSet<>(Arrays.asList((r.get("ids").isEmpty() ? r.get("movie_id") : r.get("ids")).split("[,\\[\\]\" ]+")));
            hl.removeIf(h -> ids.contains(String.valueOf(h[0])));
        }
        return new ArrayList<>();
    }

    private Object tasks(int uid) {
        List<Object> l = new ArrayList<>();
        Set<Integer> done = tasksDone.getOrDefault(uid, Set.of());
        for (JsonElement e : d.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            l.add(m("id", n(t, "id"), "icon", getBaseUrl() + "media/task/" + n(t, "id") + ".png", "title", s(t, "title"),
                    "content", s(t, "content"), "integral", n(t, "integral"), "status", done.contains(n(t, "id")) ? 2 : 0));
        }
        return m("points", n(users.get(uid), "points"), "list", l);
    }

    private Object receiveTask(Req r) {
        int uid = auth(r), id = r.num("task_id", -1);
        JsonObject t = null;
        for (JsonElement e : d.getAsJsonArray("tasks")) if (n(e.getAsJsonObject(), "id") == id) t = e.getAsJsonObject();
        if (t == null) throw new ApiError(1004, "Task not found");
        if (!tasksDone.computeIfAbsent(uid, k -> new HashSet<>()).add(id)) throw bad("Task already done today");
        users.get(uid).addProperty("points", n(users.get(uid), "points") + n(t, "integral"));
        return tasks(uid);
    }
}
