// Stands in for the loyalty API server: one request as the handlers see it. Parameters come from the
// query (taken as sent: only %XX is decoded, since the client does not encode values) and from a
// form, multipart or JSON body; "Authorization: token <t>" names the caller. (The JDK server itself
// answers 400 before any handler when the raw query holds what java.net.URI refuses: space " | { } ^ ` \.)
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    final String method, path;                       // path: relative to the root, no outer "/"
    final String token, appId;
    final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Store store;
    Matcher match;

    Req(HttpExchange ex, String path, Store store) throws IOException {
        this.method = ex.getRequestMethod();
        this.path = path;
        this.store = store;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.regionMatches(true, 0, "token ", 0, 6) ? auth.substring(6).trim() : null;
        appId = ex.getRequestHeaders().getFirst("App-Id");
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) put(query, kv, false);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        else if (type.contains("json") && body.length > 0) json(new String(body, StandardCharsets.UTF_8));
        else if (body.length > 0) for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) put(form, kv, true);
    }

    /** Path group i of the route's pattern. */
    String group(int i) { return match.group(i); }

    /** A parameter from the body, else from the query; null when absent. */
    String param(String name) { return form.containsKey(name) ? form.get(name) : query.get(name); }

    String param(String name, String otherwise) {
        String v = param(name);
        return v == null || v.isEmpty() ? otherwise : v;
    }

    /** A parameter that must be present and non-empty, else 400. */
    String need(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) throw ApiError.bad("Missing " + name);
        return v;
    }

    int num(String name, int otherwise) {
        try { return Integer.parseInt(param(name, "")); } catch (NumberFormatException e) { return otherwise; }
    }

    /** The caller named by the token, else 401. */
    Store.User user() {
        Store.User u = store.user(token);
        if (u == null) throw ApiError.unauthorized();
        return u;
    }

    /** The caller if a valid token came, else null (for calls that also work signed out). */
    Store.User userOrNull() { return store.user(token); }

    private static void put(Map<String, String> into, String kv, boolean form) {
        if (kv.isEmpty()) return;
        int eq = kv.indexOf('=');
        String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
        into.put(decode(k, form), decode(v, form));
    }

    /** Form bodies are URL-encoded; query values may not be, so there only valid %XX runs are decoded. */
    private static String decode(String s, boolean form) {
        if (form) try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException ignored) { return s; }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            int hi = i + 2 < b.length && b[i] == '%' ? Character.digit(b[i + 1], 16) : -1, lo = hi < 0 ? -1 : Character.digit(b[i + 2], 16);
            if (lo >= 0) { out.write(hi * 16 + lo); i += 2; } else out.write(b[i]);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** A JSON object body: its members become parameters (objects and arrays as JSON text). */
    private void json(String body) {
        JsonElement root;
        try {
            root = JsonParser.parseString(body);
        } catch (JsonParseException e) {
            throw ApiError.bad("Body is not JSON");
        }
        if (!root.isJsonObject()) throw ApiError.bad("Body is not a JSON object");
        for (Entry<String, JsonElement> e : root.getAsJsonObject().entrySet())
            form.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delim, 0); at >= 0; ) {
            int start = at + delim.length, end = indexOf(body, delim, start);
            if (end < 0) break;
            String part = new String(body, start, end - start, StandardCharsets.ISO_8859_1);
            int split = part.indexOf("\r\n\r\n");
            if (split > 0) {
                String head = part.substring(0, split);
                byte[] content = Arrays.copyOfRange(body, start + split + 4, Math.max(start + split + 4, end - 2));
                Matcher name = NAME.matcher(head), file = FILE.matcher(head);
                if (name.find()) {
                    if (file.find()) files.put(name.group(1), content);
                    else form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = end;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
