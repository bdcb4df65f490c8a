// StubServer: a small HTTP server on 127.0.0.1 (any free port) that stands in for the app's backend
// (every call a POST of one form field info={"head":{...},"body":{...}}, replies
// {"state":{"code","msg"},"info":{...}}) and, on the same port, for the Aliyun OSS bucket store
// (OssStore: Host localhost:PORT, or path style /<bucket>/<key>). Data lives in memory (SeedStore,
// loaded from seed.json) and grows with what the app sends. Started in-process by the tests and the
// start command (startAndPointApp()).
package stubserver;

import com.aldemex.lib.base.BaseConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** System property the app's dev server root reads (URLConfig / APIConfig). */
    public static final String SERVER_PROPERTY = "engineer.server";
    /** The host name the OSS endpoint uses (CNAME style, see OssStore); the API uses 127.0.0.1. */
    public static final String OSS_HOST = "localhost";

    public static final String CODE_OK = "10000";
    public static final String CODE_OTHER_LOGIN = "30007";
    public static final String CODE_TOKEN_ENDED = "30008";
    public static final String CODE_ENGINEER_OUT = "30009";
    public static final String CODE_UPDATE = "30030";
    /** Refusals that trigger no broadcast in the app: only state.msg reaches the screen. */
    public static final String CODE_REFUSED = "30001";

    /** An endpoint: gets the parsed call, returns the whole reply envelope (use ok()/fail()). */
    public interface Handler {
        JsonObject handle(Request request) throws Exception;
    }

    private static StubServer shared;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsToken = new HashMap<>();
    private final SeedStore store;
    private final OssStore oss;
    private StubHttp http;
    private StubHttp presignRelay;

    public StubServer() throws IOException {
        store = new SeedStore();
        oss = new OssStore();
        // one line per area: each registers its endpoints with route()/publicRoute()
        CoreApi.register(this);
        TaskListApi.register(this);
        AcceptanceApi.register(this);
        TaskApi.register(this);
        ReportApi.register(this);
    }

    /**
     * Starts the shared server once per class loader (again after stop()), points the app's dev
     * root at it and selects the dev environment. Returns the running server.
     */
    public static synchronized StubServer startAndPointApp() throws IOException {
        if (shared == null) {
            shared = new StubServer();
            shared.start();
        }
        System.setProperty(SERVER_PROPERTY, shared.getBaseUrl());
        BaseConfig.environmentType = BaseConfig.ENVIRONMENT_TYPE_DELVELOP;
        return shared;
    }

    public static synchronized StubServer shared() {
        return shared;
    }

    /** Binds 127.0.0.1 at a free port and returns that port. */
    public int start() throws IOException {
        // one worker: calls are handled one at a time, so the store needs no locking
        http = new StubHttp(new StubHttp.Handler() {
            @Override
            public void handle(StubHttp.Exchange exchange) throws Exception {
                dispatch(exchange);
            }
        });
        int port = http.start();
        ensurePresignRelay();
        return port;
    }

    /**
     * The OSS SDK's presigned URLs drop the endpoint's port (http://localhost/<key>?...): when port
     * 80 of 127.0.0.1 is free and may be bound, a relay there redirects each such GET to the port
     * written in its OSSAccessKeyId ("STS.<port>.<random>", see CoreApi). Best effort: presigned
     * GETs fail where it cannot bind. Tried again on every /oss_token/info.
     */
    synchronized void ensurePresignRelay() {
        if (presignRelay != null) {
            return;
        }
        StubHttp relay = new StubHttp(new StubHttp.Handler() {
            @Override
            public void handle(StubHttp.Exchange exchange) throws Exception {
                String keyId = readForm(exchange).get("OSSAccessKeyId");
                String[] parts = keyId == null ? new String[0] : keyId.split("\\.");
                if (parts.length < 3) {
                    exchange.reply(404, "text/plain", "no OSSAccessKeyId of a stub server".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String query = exchange.rawQuery == null ? "" : "?" + exchange.rawQuery;
                exchange.setHeader("Location", "http://" + OSS_HOST + ":" + parts[1]
                        + new java.net.URI(null, null, exchange.path, null).toASCIIString() + query);
                exchange.reply(302, null, null);
            }
        });
        try {
            relay.start(80);
            presignRelay = relay;
        } catch (IOException e) {
            // taken (by another stub server's relay, which redirects just as well) or not allowed
        }
    }

    public void stop() {
        if (http != null) {
            http.stop();
            http = null;
        }
        synchronized (this) {
            if (presignRelay != null) {
                presignRelay.stop();
                presignRelay = null;
            }
        }
        synchronized (StubServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    public int getPort() {
        return http.port();
    }

    /** http://127.0.0.1:PORT, no trailing slash (the app appends paths starting with "/"). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** http://localhost:PORT, the OSS endpoint the app is given (CNAME style on the seed's bucket). */
    public String getOssEndpoint() {
        return "http://" + OSS_HOST + ":" + getPort();
    }

    /** Back to the seed: reloads every table and drops every stored object (tests call it first). */
    public void reset() throws IOException {
        store.reload();
        oss.clear();
    }

    public SeedStore store() {
        return store;
    }

    public OssStore oss() {
        return oss;
    }

    /** Registers an endpoint that needs a live head token (else 30008 / 30007 / 30030). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
        needsToken.put(path, Boolean.TRUE);
    }

    /** Registers an endpoint that answers without a token (login, version check). */
    public void publicRoute(String path, Handler handler) {
        routes.put(path, handler);
        needsToken.put(path, Boolean.FALSE);
    }

    // ---- envelope helpers -------------------------------------------------------------------

    public static JsonObject ok(JsonObject info) {
        return envelope(CODE_OK, "成功", info == null ? new JsonObject() : info);
    }

    /** A success whose info holds the rows under key. */
    public static JsonObject list(String key, List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        JsonObject info = new JsonObject();
        info.add(key, array);
        return ok(info);
    }

    public static JsonObject fail(String code, String msg) {
        return envelope(code, msg, new JsonObject());
    }

    private static JsonObject envelope(String code, String msg, JsonObject info) {
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        state.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("state", state);
        reply.add("info", info);
        return reply;
    }

    /** One app call: its form fields, the parsed head and body, and the token's engineer. */
    public static class Request {
        public final String path;
        public final Map<String, String> form;
        public final JsonObject head;
        public final JsonObject body;
        /** The engineer row of the head token, for routes that need a token; else null. */
        public JsonObject engineer;

        Request(String path, Map<String, String> form, JsonObject head, JsonObject body) {
            this.path = path;
            this.form = form;
            this.head = head;
            this.body = body;
        }

        /** A body field as text ("" when absent or null). */
        public String str(String key) {
            return text(body, key);
        }

        public String headStr(String key) {
            return text(head, key);
        }

        public String token() {
            return headStr("token");
        }
    }

    /** A field of a JSON object as text ("" when absent or JSON null). */
    public static String text(JsonObject obj, String key) {
        if (obj == null) {
            return "";
        }
        JsonElement e = obj.get(key);
        if (e == null || e instanceof JsonNull) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Compares dotted versions numerically: "3.2.10" > "3.2.8". */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? leadingInt(x[i]) : 0;
            int q = i < y.length ? leadingInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingInt(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    // ---- dispatch ---------------------------------------------------------------------------

    private void dispatch(StubHttp.Exchange exchange) throws Exception {
        String path = exchange.path;
        Handler handler = routes.get(path);
        String host = exchange.header("Host");
        if (host != null && host.toLowerCase().startsWith(OSS_HOST + ":")) {
            oss.handle(exchange, text(store.first("oss"), "bucket"), path.substring(1));
        } else if (handler != null) {
            answerApi(exchange, path, handler);
        } else if (path.equals(text(store.first("version"), "up_url"))) {
            // the app package of the version row, to a GET (the update dialog) or a POST (About's 升级)
            exchange.reply(200, "application/vnd.android.package-archive", CoreApi.appPackage(store.first("version")));
        } else if (oss.isBucketPath(path, store)) {
            oss.handle(exchange);
        } else {
            System.err.println("StubServer: no endpoint " + exchange.method + " " + path);
            exchange.reply(404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void answerApi(StubHttp.Exchange exchange, String path, Handler handler) throws Exception {
        Map<String, String> form = readForm(exchange);
        JsonObject head = new JsonObject();
        JsonObject body = new JsonObject();
        String info = form.get("info");
        if (info != null && !info.isEmpty()) {
            JsonObject parsed = new JsonParser().parse(info).getAsJsonObject();
            if (parsed.has("head") && parsed.get("head").isJsonObject()) {
                head = parsed.getAsJsonObject("head");
            }
            if (parsed.has("body") && parsed.get("body").isJsonObject()) {
                body = parsed.getAsJsonObject("body");
            }
        }
        Request request = new Request(path, form, head, body);
        JsonObject reply = null;
        if (Boolean.TRUE.equals(needsToken.get(path))) {
            reply = CoreApi.checkToken(this, request);
        }
        if (reply == null) {
            reply = handler.handle(request);
        }
        exchange.reply(200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Query string plus a url-encoded or multipart form body (text fields only). */
    static Map<String, String> readForm(StubHttp.Exchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        parseUrlEncoded(exchange.rawQuery, form);
        String type = exchange.header("Content-Type");
        String text = new String(exchange.body, StandardCharsets.UTF_8);
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int nameAt = part.indexOf("name=\"");
                int split = part.indexOf("\r\n\r\n");
                if (nameAt < 0 || split < 0) {
                    continue;
                }
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) {
                    value = value.substring(0, value.length() - 2);
                }
                form.put(name, value);
            }
        } else {
            parseUrlEncoded(text, form);
        }
        return form;
    }

    private static void parseUrlEncoded(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }
}
