// Stand-in for the app's news server, which can't be had: a small in-process HTTP server on 127.0.0.1
// that answers the app's news API from stubs/news-server/news.json and keeps comments, likes and points in memory.
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsServerStub {
    static final String DIR = "stubs/news-server/";
    private final HttpServer server;
    private final JSONObject data;
    private final JSONArray articles;
    private final Map<Integer, JSONArray> comments = new HashMap<>();
    private final Map<Integer, Set<String>> likes = new HashMap<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final Object lock = new Object();

    private NewsServerStub(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DIR + "news.json")), StandardCharsets.UTF_8);
        try {
            data = new JSONObject(text.replace("{server}", "http://127.0.0.1:" + port + "/"));
            articles = data.getJSONArray("articles");
            JSONObject seeded = data.optJSONObject("comments");
            for (int i = 0; i < articles.length(); i++) {
                int id = articles.getJSONObject(i).getInt("id");
                JSONArray c = seeded == null ? null : seeded.optJSONArray(String.valueOf(id));
                comments.put(id, c == null ? new JSONArray() : c);
                likes.put(id, new HashSet<>());
            }
        } catch (JSONException e) {
            throw new IOException("bad news.json", e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static NewsServerStub start(int port) throws IOException {
        return new NewsServerStub(port);
    }

    /** The app config that the server serves; tests change it as the app's operator would. */
    public JSONObject config() {
        return data.optJSONObject("config");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                String name = path.substring(5);
                Path f = Paths.get(DIR + "img", name);
                if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(f)) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", Files.readAllBytes(f));
                }
                return;
            }
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            JSONObject out;
            synchronized (lock) {
                out = answer(path, p);
            }
            if (out == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            send(ex, 200, "application/json; charset=utf-8", "{\"state\":false}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
                // malformed escape: skip the pair
            }
        }
    }

    private JSONObject article(String id) throws JSONException {
        for (int i = 0; i < articles.length(); i++) {
            JSONObject a = articles.getJSONObject(i);
            if (String.valueOf(a.getInt("id")).equals(id)) return a;
        }
        return null;
    }

    private static JSONObject state(boolean ok) throws JSONException {
        return new JSONObject().put("state", ok);
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        String id = p.getOrDefault("id", "").trim();
        String user = p.getOrDefault("userid", "").trim();
        JSONObject a = article(id);
        JSONArray list = new JSONArray();
        switch (path) {
            case "/config":
                return state(true).put("config", data.getJSONObject("config"));
            case "/catalogs":
                return state(true).put("navigate", data.getJSONObject("navigate")).put("list", data.getJSONArray("catalogs"));
            case "/articles":
                for (int i = 0; i < articles.length(); i++) {
                    JSONObject x = articles.getJSONObject(i);
                    if (x.getString("catid").equals(p.get("catid"))) list.put(x);
                }
                return state(true).put("list", list);
            case "/detail": {
                if (a == null) return state(false);
                JSONObject d = new JSONObject(a.toString());
                d.put("isSupport", likes.get(a.getInt("id")).contains(user) ? 1 : 0);
                return state(true).put("data", d);
            }
            case "/relative":
                for (int i = 0; i < articles.length(); i++) {
                    JSONObject x = articles.getJSONObject(i);
                    if ((x.getInt("type") == 5 || x.getInt("type") == 9) && !String.valueOf(x.getInt("id")).equals(id)) list.put(x);
                }
                return state(true).put("list", list);
            case "/comments":
                if (a == null) return state(false);
                return state(true).put("list", comments.get(a.getInt("id")));
            case "/comment": {
                String content = p.getOrDefault("content", "");
                if (a == null || content.trim().isEmpty() || user.isEmpty()) return state(false);
                comments.get(a.getInt("id")).put(new JSONObject().put("nickname", p.getOrDefault("nickname", ""))
                        .put("avatar", p.getOrDefault("avatar", "")).put("content", content));
                a.put("commentCount", a.getInt("commentCount") + 1);
                return state(true);
            }
            case "/like":
            case "/unlike": {
                if (a == null) return state(false).put("supportCount", 0);
                int n = a.getInt("supportCount");
                Set<String> s = likes.get(a.getInt("id"));
                boolean like = path.equals("/like");
                if (user.isEmpty() || s.contains(user) == like) return state(false).put("supportCount", n);
                if (like) s.add(user); else s.remove(user);
                n += like ? 1 : -1;
                a.put("supportCount", n);
                return state(true).put("supportCount", n);
            }
            case "/integral":
                if (user.isEmpty()) return state(false).put("points", 0);
                points.merge(user, data.getJSONObject("integral").optInt(p.getOrDefault("type", "").trim(), 0), Integer::sum);
                return state(true).put("points", points.get(user));
            case "/points":
                return state(!user.isEmpty()).put("points", points.getOrDefault(user, 0));
            default:
                return null;
        }
    }
}
