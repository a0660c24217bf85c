package apiserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's API server: a small HTTP server on 127.0.0.1 that answers every api the
 * app sends from its own state. POST /api with form params ("api" names the call) answers the
 * envelope {"code":0,"msg":"","data":...}; an ApiException answers its code and message.
 * Other paths (outside URLs routed here by the host setting) answer the handler's JSON as it is.
 * start() points the app at it through the host setting.
 */
public class ApiServer {
    public static final String HOST_PROPERTY = "aldatro.api.host";

    /** One api call: the request's params in, the data of the answer out. */
    public interface Api {
        Object handle(Map<String, String> params) throws ApiException;
    }

    public static class ApiException extends Exception {
        final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, Api> paths = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    /** Every api call received, in order, with its params. */
    public final List<Map<String, String>> calls = new CopyOnWriteArrayList<>();
    /** The remote config the app loads at start. */
    public final Map<String, String> config = new LinkedHashMap<>();
    /** User profiles and received reports. */
    public final UserApis users = new UserApis();

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        on("common.config", params -> config);
        CoreApis.install(this);
        UserApis.install(this);
        FindApis.install(this);
        FunApis.install(this);
        SnsApis.install(this);
        SettingsApis.install(this);
    }

    /**
     * Starts a server on a free port and points the app's host setting at it.
     */
    public static ApiServer start() throws IOException {
        ApiServer apiServer = new ApiServer();
        apiServer.server.start();
        System.setProperty(HOST_PROPERTY, "http://127.0.0.1:" + apiServer.server.getAddress().getPort());
        return apiServer;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(HOST_PROPERTY);
    }

    public ApiServer on(String api, Api handler) {
        apis.put(api, handler);
        return this;
    }

    /** The answer registered for an api, so a module can answer a shared api's other cases. */
    Api handler(String api) {
        return apis.get(api);
    }

    public ApiServer onPath(String path, Api handler) {
        paths.put(path, handler);
        return this;
    }

    /** While set, the api (or path) answers HTTP 500, as a broken server would. */
    public void setFailing(String apiOrPath, boolean fail) {
        if (fail) {
            failing.add(apiOrPath);
        } else {
            failing.remove(apiOrPath);
        }
    }

    /** The calls received for one api. */
    public int count(String api) {
        int n = 0;
        for (Map<String, String> call : calls) {
            if (api.equals(call.get("api"))) {
                n++;
            }
        }
        return n;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        boolean isApi = "/api".equals(path);
        String name = isApi ? params.get("api") : path;
        if (isApi) {
            calls.add(params);
        }
        Api handler = isApi ? apis.get(name) : paths.get(path);
        if (handler == null || failing.contains(name)) {
            send(exchange, handler == null ? 404 : 500, "{}");
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            Object data = handler.handle(params);
            if (!isApi) {
                send(exchange, 200, JSON.toJSONString(data));
                return;
            }
            envelope.put("code", 0);
            envelope.put("msg", "");
            envelope.put("data", data);
        } catch (ApiException e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
        }
        send(exchange, 200, JSON.toJSONString(envelope));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }
}
