// Part of the stand-in for the mall's HTTP API server: finds the handler of a call and writes its answer.
package stubs.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes by method and path ("/" at the start ignored; a {name} segment matches any one segment and becomes a
 * parameter). Every call gets HTTP 200 with {"code", "message", "data"}: code 200 and the handler's data, or the
 * code and message of the ApiError it threw; 404 for an unknown path. Data that is a byte[] (a PNG image) is
 * answered as it is.
 */
public final class Router implements HttpHandler {
    /** Answers one call: returns the data (serialised with Gson; null is fine) or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }

    private final Backend backend;
    private final List<Route> routes = new ArrayList<>();

    Router(Backend backend) {
        this.backend = backend;
    }

    public void get(String path, Handler handler) {
        add("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        add("POST", path, handler);
    }

    public void add(String method, String path, Handler handler) {
        routes.add(new Route(method, split(path), handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        Object data = null;
        try {
            synchronized (backend) {
                data = dispatch(exchange);
            }
            answer.addProperty("code", 200);
            answer.addProperty("message", "操作成功");
            answer.add("data", backend.gson().toJsonTree(data));
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("message", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            answer.addProperty("code", 500);
            answer.addProperty("message", e.toString());
        }
        boolean png = data instanceof byte[];
        byte[] bytes = png ? (byte[]) data : backend.gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", png ? "image/png" : "application/json;charset=UTF-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(HttpExchange exchange) throws Exception {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String method = exchange.getRequestMethod();
        String[] segments = split(exchange.getRequestURI().getRawPath());
        for (Route route : routes) {
            Map<String, String> pathParams = match(route, method, segments);
            if (pathParams != null) {
                return route.handler.handle(new Request(backend, exchange, body, pathParams));
            }
        }
        throw new ApiError(404, "没有这个接口: " + method + " " + String.join("/", segments));
    }

    private static Map<String, String> match(Route route, String method, String[] segments) {
        if (!route.method.equals(method) || route.segments.length != segments.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < segments.length; i++) {
            String want = route.segments[i];
            if (want.startsWith("{") && want.endsWith("}")) {
                params.put(want.substring(1, want.length() - 1), segments[i]);
            } else if (!want.equals(segments[i])) {
                return null;
            }
        }
        return params;
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        if (trimmed.isEmpty()) return new String[0];
        String[] segments = trimmed.split("/+");
        for (int i = 0; i < segments.length; i++) {
            segments[i] = URLDecoder.decode(segments[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        return segments;
    }
}
