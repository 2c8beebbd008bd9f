/*
 * Stand-in for the group's web servers, http://app.example and http://portal.example, which can't
 * be had here. It listens on 127.0.0.1 port 80 (stubs/hosts points both names there) and answers
 * what the app asks from the site data in stubs/site: pages/<lang>/<menu id>.html, site.json (the
 * reports per menu id and the branches) and the files under files/ and images/.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SiteServer {

    private static final File SITE = new File("stubs/site");

    /** The decoded path of each request, in the order they came. */
    public static final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/", SiteServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requested.add(path);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String lang = query.get("lang");
        byte[] body = null;
        String type = "application/json; charset=UTF-8";
        try {
            if (path.equals("/page_json.php")) {
                File page = new File(SITE, "pages/" + lang + "/" + query.get("mid") + ".html");
                JSONObject answer = new JSONObject();
                if (page.isFile()) {
                    answer.put("page_info", new JSONObject().put("content", read(page)));
                }
                else {
                    answer.put("error", "no page " + query.get("mid") + " in " + lang);
                }
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
            else if (path.equals("/media_json.php")) {
                body = records(site().getJSONObject("media").optJSONArray(query.get("mid")), lang);
            }
            else if (path.equals("/json/branch.php")) {
                body = records(site().getJSONArray("branches"), lang);
            }
            else if (path.matches("/(files/images|images/images|files/pdf)/[^/]+") && new File(SITE, path).isFile()) {
                File file = new File(SITE, path);
                body = Files.readAllBytes(file.toPath());
                type = Files.probeContentType(file.toPath());
            }
        }
        catch (JSONException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        }
        else {
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** {"dataArr": the records, each field that holds one text per language given in lang}. */
    private static byte[] records(JSONArray records, String lang) throws JSONException {
        JSONArray dataArr = new JSONArray();
        for (int i = 0; records != null && i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            JSONObject item = new JSONObject();
            for (Iterator<String> keys = record.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = record.get(key);
                item.put(key, value instanceof JSONObject ? ((JSONObject) value).optString(lang) : value);
            }
            dataArr.put(item);
        }
        return new JSONObject().put("dataArr", dataArr).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    private static JSONObject site() throws IOException, JSONException {
        return new JSONObject(read(new File(SITE, "site.json")));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
