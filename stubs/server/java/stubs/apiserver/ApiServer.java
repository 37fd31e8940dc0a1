// Stand-in for the app's back end: a local HTTP server answering the app's API paths in its envelope.
package stubs.apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import stubs.apiserver.modules.BaseModule;
import stubs.apiserver.modules.CommuneModule;
import stubs.apiserver.modules.HomeModule;
import stubs.apiserver.modules.ServiceModule;
import stubs.apiserver.modules.LoginModule;
import stubs.apiserver.modules.OrderHandlers;
import stubs.apiserver.modules.PayHandlers;
import stubs.apiserver.modules.PrivilegeHandlers;
import stubs.apiserver.modules.UserCenterModule;

/**
 * Answers every request by the handler registered for its path (the path the app's URL has;
 * the host does not matter), wrapped as {"code":100,"msg":"success","now":millis,"success":true,"data":...}
 * ("success" is true for code 100 only).
 * Each part of the app registers its paths in one {@link Module}; add it to MODULES.
 * <pre>
 *   int port = ApiServer.start(0);   // 0: a free port
 *   System.setProperty("api.server", "http://127.0.0.1:" + port);
 * </pre>
 */
public class ApiServer {
    public static final int OK = 100;

    /** The modules every server registers. */
    static final List<Module> MODULES = Arrays.asList(
            new BaseModule(),
            new UserCenterModule(),
            new CommuneModule(),
            new LoginModule(),
            new HomeModule(),
            new ServiceModule(),
            new stubs.apiserver.modules.CommunityModule(),
            new stubs.apiserver.modules.WebLockModule(),
            new stubs.apiserver.modules.LiveModule(),
            new PayHandlers(),
            new PrivilegeHandlers(),
            new OrderHandlers(),
            new stubs.apiserver.modules.ExpressModule()
    );

    private static ApiServer running;

    private final Map<String, ApiHandler> handlers = new ConcurrentHashMap<>();
    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;

    public ApiServer() {
        for (Module module : MODULES) {
            module.register(this);
        }
    }

    /**
     * Starts the server on 127.0.0.1 (a running one is stopped first) and returns the port it is
     * bound to; port 0 picks a free one.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        ApiServer apiServer = new ApiServer();
        apiServer.listen(port);
        running = apiServer;
        return apiServer.port();
    }

    /**
     * Stops the running server and clears the api.server setting that pointed the app at it, so
     * later requests go to the hosts the code names again.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
        System.clearProperty("api.server");
    }

    /** The running server, or null. */
    public static synchronized ApiServer get() {
        return running;
    }

    public void register(String path, ApiHandler handler) {
        handlers.put(path, handler);
    }

    public Store store() {
        return store;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            String path = exchange.getRequestURI().getRawPath();
            ApiHandler handler = handlers.get(path);
            JsonObject file = store.first("files", Store.eq("path", path));
            if (file != null) {
                // an uploaded file, as it was sent
                byte[] bytes = java.util.Base64.getDecoder().decode(file.get("bytes").getAsString());
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
                return;
            }
            if (handler == null) {
                status = 404;
                answer = envelope(404, "no handler for " + path, JsonNull.INSTANCE);
            } else {
                ApiRequest request = new ApiRequest(exchange.getRequestMethod(), path,
                        exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()), store);
                Object result;
                try {
                    result = handler.handle(request);
                } catch (ApiError e) {
                    result = e;
                }
                if (result instanceof HtmlPage) {
                    byte[] page = ((HtmlPage) result).html.getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    exchange.sendResponseHeaders(200, page.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(page);
                    }
                    return;
                }
                if (result instanceof RawJson) {
                    status = ((RawJson) result).status;
                    answer = ((RawJson) result).body;
                } else if (result instanceof ApiError) {
                    answer = envelope(((ApiError) result).code, ((ApiError) result).getMessage(), JsonNull.INSTANCE);
                } else {
                    answer = envelope(OK, "success", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
                }
                // the update check's own answer is the release to update to, so it carries no flag
                if (answer.isJsonObject() && answer.getAsJsonObject().has("code") && !path.endsWith("/app/checkupdate.json") && mustUpdate(request)) {
                    answer.getAsJsonObject().addProperty("opercode", 1);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = envelope(500, String.valueOf(e), JsonNull.INSTANCE);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Whether the app that sent the request ("appversion" android1.6.2) is older than the
     * latestVersion of data/app_update.json and that release is forced; such answers carry opercode 1,
     * the update flag (the app drops a flagged answer and offers the update).
     */
    static boolean mustUpdate(ApiRequest request) {
        String version = request.param("appversion", "").replace("android", "");
        if (version.isEmpty() || !Seed.load("app_update").getAsJsonObject().get("force").getAsBoolean()) {
            return false;
        }
        String latest = Seed.load("app_update").getAsJsonObject().get("latestVersion").getAsString();
        String[] a = version.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0, y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.addProperty("now", System.currentTimeMillis());
        json.addProperty("success", code == OK);
        json.add("data", data == null ? JsonNull.INSTANCE : data);
        return json;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /** Runs the server until the process ends: java stubs.apiserver.ApiServer [port] (8089). */
    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("API server on http://127.0.0.1:" + port + " (data: " + Seed.dataDir().toAbsolutePath() + ")");
        Thread.currentThread().join();
    }
}
