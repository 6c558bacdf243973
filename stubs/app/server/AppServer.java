// Stand-in for the maker's server behind https://app.example (/audioed/...): serves the app's form
// posts on 127.0.0.1, answering config, update and membership-plan queries from server-data.json
// beside this file, and refusing every registration, coupon, order, membership-opening and
// use-control call (nothing is ever paid). It also stands in for WeChat's login API (/sns/...),
// answering the token and user-info queries of a login from the same file.
package app.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AppServer {
    private final JsonObject data;
    private HttpServer server;

    public AppServer() throws IOException {
        try (Reader in = new InputStreamReader(AppServer.class.getResourceAsStream("server-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** Starts serving on an ephemeral port and returns the base URL to set as AppConfig.baseUrl. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/audioed/", this::handle);
        // Answers by the path alone and ignores the query string, so the appid, secret and code
        // that WeChat's API checks make no difference to the reply.
        server.createContext("/sns/", exchange -> send(exchange, data.getAsJsonObject("wechat")
                .getAsJsonObject(exchange.getRequestURI().getPath())));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String method = form.getOrDefault("method", "");
        JsonObject answer = new JsonObject();
        if (path.equals("/audioed/ninitconfig") && method.isEmpty()) {
            answer.add("data", withServerTime(data.getAsJsonObject("config")));
        } else if (path.equals("/audioed/ninitconfig") && method.equals("com.audioed.app.update")) {
            answer.add("data", update(exchange.getRequestHeaders().getFirst("versionName")));
        } else if (path.equals("/audioed/ninitconfig") && method.equals("com.audioed.app.memberships")) {
            answer.add("data", withServerTime(data.getAsJsonObject("memberships")));
        } else {
            // A method the server knows is refused with its own message, anything else on the path's.
            JsonObject refused = data.getAsJsonObject("refused");
            JsonElement msg = refused.has(method) ? refused.get(method) : refused.get(path);
            if (msg == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            answer.addProperty("code", 1);
            answer.add("msg", msg);
        }
        if (!answer.has("code")) {
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
        }
        send(exchange, answer);
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject withServerTime(JsonObject source) {
        JsonObject copy = source.deepCopy();
        copy.addProperty("curServerTime", System.currentTimeMillis());
        return copy;
    }

    /** hasUpdate is 1 only when the version the app sends is older than the data file's. */
    private JsonObject update(String appVersion) {
        JsonObject update = data.getAsJsonObject("update").deepCopy();
        boolean older = isOlder(appVersion, update.get("updateVersion").getAsString());
        update.addProperty("hasUpdate", older ? 1 : 0);
        if (!older) {
            update.addProperty("needUpdate", 0);
        }
        return update;
    }

    private static boolean isOlder(String version, String latest) {
        String[] a = version.split("\\.");
        String[] b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
