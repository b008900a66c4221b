/*
 * Stand-in for the news web service at UrlFactory's BASE_URL, which can't be reached here: a plain
 * HTTP server on loopback that answers the app's acts from the data file news-service.json beside
 * it, keeps the comments and device ids it is sent, and serves a placeholder for every image.
 * start() also makes it the JVM's HTTP proxy (http.proxyHost, http.proxyPort), so the app's own
 * URLs reach it and never the real host.
 */
package com.pelbevan.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsService implements HttpHandler {

    private final JSONArray categories;
    private final List<JSONObject> news = new ArrayList<JSONObject>();
    private final byte[] placeholder;
    private final Map<String, List<JSONObject>> comments = new HashMap<String, List<JSONObject>>();
    private final List<String> devices = new ArrayList<String>();
    private HttpServer server;

    public NewsService() throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(read("news-service.json"), StandardCharsets.UTF_8));
        categories = data.getJSONArray("categories");
        JSONArray items = data.getJSONArray("news");
        for (int i = 0; i < items.length(); i++) {
            news.add(items.getJSONObject(i));
        }
        placeholder = read("placeholder.png");
    }

    /** Starts a stand-in on a free loopback port and points the JVM's HTTP proxy at it. */
    public static NewsService start() throws IOException, JSONException {
        NewsService service = new NewsService();
        service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.server.createContext("/", service);
        service.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.server.getAddress().getPort()));
        return service;
    }

    /** Stops answering; the proxy setting stays, so the app finds no service. */
    public void stop() {
        server.stop(0);
    }

    public synchronized List<JSONObject> commentsFor(String newsId) {
        List<JSONObject> kept = comments.get(newsId);
        return kept == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(kept);
    }

    public synchronized List<String> devices() {
        return new ArrayList<String>(devices);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                reply(exchange, 200, "image/png", placeholder);
            } else if (path.equals("/webservices.php")) {
                JSONObject answer = answer(parameters(exchange.getRequestURI().getRawQuery()));
                if (answer == null) {
                    reply(exchange, 404, "text/plain", "unknown act".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized JSONObject answer(Map<String, String> query) throws JSONException {
        String act = query.get("act");
        if ("get_category".equals(act)) {
            return new JSONObject().put("result", categories);
        } else if ("get_newslist".equals(act)) {
            JSONArray result = new JSONArray();
            for (JSONObject item : news) {
                if (item.getString("category_id").equals(query.get("catid"))) {
                    result.put(summary(item));
                }
            }
            return new JSONObject().put("result", result);
        } else if ("get_latestnews".equals(act)) {
            List<JSONObject> latest = new ArrayList<JSONObject>(news);
            Collections.sort(latest, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return b.optString("date").compareTo(a.optString("date"));
                }
            });
            JSONArray result = new JSONArray();
            for (JSONObject item : latest) {
                result.put(summary(item));
            }
            return new JSONObject().put("result", result);
        } else if ("get_newsdetail".equals(act)) {
            JSONArray result = new JSONArray();
            JSONObject item = findNews(query.get("newsid"));
            if (item != null) {
                result.put(new JSONObject().put("content", item.getString("content")));
            }
            return new JSONObject().put("result", result);
        } else if ("add_comment".equals(act)) {
            String newsId = query.get("news_id");
            String message;
            if (findNews(newsId) == null) {
                message = "No news with id " + newsId;
            } else {
                JSONObject comment = new JSONObject();
                for (String key : new String[] {"name", "email", "website", "content"}) {
                    comment.put(key, query.get(key));
                }
                if (!comments.containsKey(newsId)) {
                    comments.put(newsId, new ArrayList<JSONObject>());
                }
                comments.get(newsId).add(comment);
                message = "Thank you, your comment has been added";
            }
            return new JSONObject().put("result", new JSONObject().put("message", message));
        } else if ("reg_device".equals(act)) {
            String deviceId = query.get("device_id");
            String message = "No device id";
            if (deviceId != null && deviceId.length() > 0) {
                devices.add(deviceId);
                message = "Device registered";
            }
            return new JSONObject().put("result", new JSONObject().put("message", message));
        }
        return null;
    }

    /** Lists carry no content: the app fetches it with get_newsdetail. */
    private static JSONObject summary(JSONObject item) throws JSONException {
        return new JSONObject(item, new String[] {"news_id", "category_id", "date", "title", "image_url"});
    }

    private JSONObject findNews(String newsId) throws JSONException {
        for (JSONObject item : news) {
            if (item.getString("news_id").equals(newsId)) {
                return item;
            }
        }
        return null;
    }

    private static Map<String, String> parameters(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(String resource) throws IOException {
        InputStream in = NewsService.class.getResourceAsStream(resource);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
