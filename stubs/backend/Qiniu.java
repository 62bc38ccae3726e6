// Backend replacement written for this project: Qiniu cloud storage's form upload and the file host.
package backend;

import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;

/** Takes the SDK's form upload (parts token, key, file) at "/" and serves stored files under files/&lt;key&gt;. */
class Qiniu {
    private static final byte[] SECRET = "backend-replacement".getBytes(StandardCharsets.UTF_8);

    private final Store st;

    Qiniu(Backend b) {
        st = b.store;
        b.open("", this::upload);
        b.open("files/", r -> {
            Path p = file(st, r.path.substring("files/".length()));
            if (Files.isRegularFile(p)) return Files.readAllBytes(p);
            r.status = 404;
            return Backend.fail("文件不存在");
        });
    }

    static Path file(Store st, String key) {
        return st.files.resolve(key.replace("..", "_"));
    }

    /** An upload token as the SDK parses it: access key, signature, url-safe base64 of the put policy. */
    static String token() throws Exception {
        String policy = "{\"scope\":\"app\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String encoded = b64(policy.getBytes(StandardCharsets.UTF_8));
        return "backend:" + sign(encoded) + ":" + encoded;
    }

    private static String sign(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
        return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private Object upload(Req r) throws Exception {
        String[] t = r.part("token").split(":");
        if (t.length != 3 || !sign(t[2]).equals(t[1])) return error("bad token");
        String key = r.part("key");
        byte[] data = r.parts.get("file");
        if (key.isEmpty() || data == null) return error("no key or file");
        Path p = file(st, key);
        Files.createDirectories(p.getParent());
        Files.write(p, data);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("hash", b64(MessageDigest.getInstance("SHA-1").digest(data)));
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }
}
