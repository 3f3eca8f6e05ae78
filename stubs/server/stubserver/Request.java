// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One incoming call: path and query parameters, headers, the Bearer token, and the body as text,
 * JSON or multipart parts. JSON keys are looked up case-insensitively (the app sends PascalCase
 * for hand-built bodies, camelCase for Gson-built ones).
 */
public final class Request {
    private final String method;
    private final String path;
    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final Headers headers;
    private final byte[] body;
    private JsonObject json;
    private List<Part> parts;

    /** One multipart part; filename is null for plain form fields. */
    public record Part(String name, String filename, String contentType, byte[] data) {
        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    Request(String method, String path, Map<String, String> pathParams, String rawQuery, Headers headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.pathParams = pathParams;
        this.query = parseQuery(rawQuery);
        this.headers = headers;
        this.body = body;
    }

    public String method() {
        return method;
    }

    public String path() {
        return path;
    }

    public String param(String name) {
        return pathParams.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    /** An integer query parameter, def when absent; 400 when not a number. */
    public int queryInt(String name, int def) {
        String v = query.get(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, "参数 " + name + " 格式错误");
        }
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The token after "Bearer ", or null without such a header (the app sends "Bearer 1" or "Bearer " when logged out). */
    public String bearerToken() {
        String auth = header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return auth.substring(7).trim();
    }

    /** "http://host:port" as the client reached this server, for URLs handed back to it. */
    public String baseUrl() {
        String host = header("Host");
        return "http://" + (host == null ? "localhost" : host);
    }

    public byte[] body() {
        return body;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty body is an empty object, anything else not an object is a 400. */
    public JsonObject json() {
        if (json == null) {
            String text = text().trim();
            try {
                json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new HttpError(400, "请求格式错误");
            }
        }
        return json;
    }

    /** A JSON body field, key matched case-insensitively; null when missing or null. */
    public JsonElement field(String key) {
        JsonObject o = json();
        JsonElement v = o.get(key);
        if (v == null) {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key)) {
                    v = e.getValue();
                    break;
                }
            }
        }
        return v == null || v.isJsonNull() ? null : v;
    }

    public String str(String key) {
        JsonElement v = field(key);
        if (v == null) {
            return null;
        }
        if (!v.isJsonPrimitive()) {
            throw new HttpError(400, key + " 格式错误");
        }
        return v.getAsString();
    }

    public Integer integer(String key) {
        JsonElement v = field(key);
        if (v == null) {
            return null;
        }
        try {
            return v.getAsJsonPrimitive().getAsInt();
        } catch (RuntimeException e) {
            throw new HttpError(400, key + " 格式错误");
        }
    }

    /** JSON true/false, or the strings "true"/"false". */
    public Boolean bool(String key) {
        JsonElement v = field(key);
        if (v == null) {
            return null;
        }
        if (v.isJsonPrimitive()) {
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isBoolean()) {
                return p.getAsBoolean();
            }
            if (p.isString() && (p.getAsString().equalsIgnoreCase("true") || p.getAsString().equalsIgnoreCase("false"))) {
                return Boolean.parseBoolean(p.getAsString());
            }
        }
        throw new HttpError(400, key + " 格式错误");
    }

    /** The parts of a multipart/form-data body (empty for any other body). */
    public List<Part> parts() {
        if (parts == null) {
            String type = header("Content-Type");
            Matcher m = type == null ? null : Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
            parts = m != null && m.find() ? parseMultipart(body, m.group(1)) : List.of();
        }
        return parts;
    }

    /** The first part with that name, or null. */
    public Part part(String name) {
        return parts().stream().filter(p -> p.name().equals(name)).findFirst().orElse(null);
    }

    private static List<Part> parseMultipart(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> result = new ArrayList<>();
        int pos = indexOf(body, first, 0);
        if (pos < 0) {
            return result;
        }
        pos += first.length;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2; // the CRLF after the boundary line
            int end = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, headerEnd, start);
            if (end < 0 || headersEnd < 0 || headersEnd > end) {
                break;
            }
            String partHeaders = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            String contentType = null;
            for (String line : partHeaders.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    filename = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring("content-type:".length()).trim();
                }
            }
            result.add(new Part(name, filename, contentType, Arrays.copyOfRange(body, headersEnd + 4, end)));
            pos = end + delimiter.length;
        }
        return result;
    }

    private static String headerParam(String line, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + key + "=\"([^\"]*)\"").matcher(line);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return result;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            result.putIfAbsent(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return result;
    }

    /** Percent-decoding; the app encodes only some of its values, so anything undecodable is kept as sent. */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
