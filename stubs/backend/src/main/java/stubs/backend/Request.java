// Part of the stand-in for the mall's HTTP API server: what one call sent.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One call: its parameters as strings (path {name} segments, query, form fields and text parts together), the
 * JSON body, the multipart parts, and the member its "token" header names.
 */
public final class Request {
    /** One multipart part (@Part); fileName and contentType are null when the part has none. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Backend backend;
    private final Headers headers;
    private final byte[] body;
    private final Map<String, String> params = new HashMap<>();
    private final List<Part> parts = new ArrayList<>();

    Request(Backend backend, HttpExchange exchange, byte[] body, Map<String, String> pathParams) {
        this.backend = backend;
        this.headers = exchange.getRequestHeaders();
        this.body = body;
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = contentType();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(header("Content-Type"));
            if (boundary.find()) parseMultipart(boundary.group(1));
        }
        params.putAll(pathParams);
    }

    public Map<String, String> params() {
        return params;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    public long longParam(String name, long fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
    }

    public int intParam(String name, int fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    public double doubleParam(String name, double fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : Double.parseDouble(value);
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The JSON body (@Body), or JsonNull when there is none. */
    public JsonElement json() {
        if (body.length == 0 || !contentType().startsWith("application/json")) return JsonNull.INSTANCE;
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }

    /** The JSON body bound to a class. */
    public <T> T body(Class<T> type) {
        return backend.gson().fromJson(json(), type);
    }

    public List<Part> parts() {
        return parts;
    }

    /** The first part with this name, or null. */
    public Part part(String name) {
        for (Part part : parts) {
            if (name.equals(part.name)) return part;
        }
        return null;
    }

    /** The logged-in member, or null. */
    public JsonObject user() {
        return backend.members().forToken(header("token"));
    }

    /** The logged-in member; without one the call is refused with code 403. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) throw new ApiError(403, "请先登录");
        return user;
    }

    /** The page pageNum (from 1) of pageSize items (10 when not sent) out of all. */
    public <T> List<T> page(List<T> all) {
        int size = intParam("pageSize", 10);
        int from = Math.min(all.size(), Math.max(0, (intParam("pageNum", 1) - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private String contentType() {
        String type = header("Content-Type");
        return type == null ? "" : type.toLowerCase();
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blankLine, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = find(partHeaders, "name=\"([^\"]*)\"");
            String fileName = find(partHeaders, "filename=\"([^\"]*)\"");
            Part part = new Part(name, fileName, find(partHeaders, "(?i)content-type:\\s*(\\S+)"),
                Arrays.copyOfRange(body, headerEnd + blankLine.length, next - 2));
            parts.add(part);
            if (fileName == null && name != null) params.put(name, new String(part.bytes, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile("(?:^|[;\\s])" + regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] sought, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - sought.length; i++) {
            for (int j = 0; j < sought.length; j++) {
                if (data[i + j] != sought[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
