// Backend replacement written for this project: the in-memory state, seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Users, tokens, codes and the seed's configuration; the area classes keep their own lists here too. */
class Store {
    static final int PAGE = 10;
    final SecureRandom random = new SecureRandom();
    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    /** Everything the area classes publish, by kind ("circles", "parties", ...). */
    final Map<String, List<JsonObject>> lists = new HashMap<>();
    /** Where uploaded files are kept while this backend runs; it starts with the backend's own files (stubs/backend/files). */
    final Path files = Files.createTempDirectory("backend-files");
    private int nextId = 1;

    /** The seed names the backend's own files as {files}name; filesHost is the address they are served at. */
    Store(String seedPath, String filesHost) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        seed = new JsonParser().parse(text.replace("{files}", filesHost)).getAsJsonObject();
        for (File f : new File("stubs/backend/files").listFiles()) Files.copy(f.toPath(), files.resolve(f.getName()));
    }

    int id() {
        return nextId++;
    }

    List<JsonObject> list(String kind) {
        return lists.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    JsonArray seedList(String name) {
        return seed.getAsJsonArray(name).deepCopy();
    }

    JsonObject byToken(String header) {
        return header == null ? null : tokens.get(header.replace("Bearer", "").trim());
    }

    JsonObject byPhone(String phone) {
        for (JsonObject u : users) if (phone.equals(str(u, "mobile"))) return u;
        return null;
    }

    JsonObject byImid(String imid) {
        for (JsonObject u : users) if (imid.equals(str(u, "imid"))) return u;
        return null;
    }

    String token(JsonObject u) {
        String t = hex(16);
        tokens.put(t, u);
        return t;
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** The public fields of a user as list items carry them. */
    static JsonObject brief(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "imid", "nick", "headurl", "gender", "age", "ulevel", "city", "sign"}) {
            o.add(k, u.get(k));
        }
        o.add("avatar", u.get("headurl"));
        o.add("level", u.get("ulevel"));
        return o;
    }

    /** One page (index from 0) of a list, under the given key, with "index" and "pages" as the app reads them. */
    static JsonObject page(List<JsonObject> all, int index, int size, String key) {
        JsonArray items = new JsonArray();
        for (long i = (long) index * size; i < all.size() && i < (long) (index + 1) * size; i++) items.add(all.get((int) i));
        JsonObject data = new JsonObject();
        data.add(key, items);
        data.addProperty("index", String.valueOf(index));
        data.addProperty("pages", String.valueOf((all.size() + (long) size - 1) / size));
        return data;
    }
}
