// Backend replacement written for this project: one request as the endpoints read it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The JSON body (fields named as the app's BaseBody), query parameters, multipart parts and the caller. */
class Req {
    final JsonObject body;
    final Map<String, String> query = new HashMap<>();
    final Map<String, byte[]> parts = new HashMap<>();
    final String path;
    JsonObject user;
    /** The answer's HTTP status; an endpoint sets it when it is not 200. */
    int status = 200;

    Req(HttpExchange ex, byte[] raw) {
        path = ex.getRequestURI().getPath().substring(1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String q = ex.getRequestURI().getRawQuery();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) q = new String(raw, StandardCharsets.UTF_8);
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
        }
        if (type != null && type.startsWith("multipart/")) {
            readParts(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            body = new JsonObject();
        } else {
            body = Backend.parse(raw);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Splits a multipart body on its boundary; each part is kept by its name. */
    private void readParts(byte[] raw, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0 || start >= raw.length) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            parts.put(name, Arrays.copyOfRange(raw, headEnd + 4, next - 2));
            at = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A body field as text ("" when absent). */
    String s(String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    int i(String key) {
        String v = s(key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    double d(String key) {
        String v = s(key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    String part(String name) {
        byte[] b = parts.get(name);
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    String uid() {
        return user.get("imid").getAsString();
    }
}
