// Backend replacement written for this project: a small in-memory stand-in for the app's own server (JDK HttpServer + Gson).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The server: routes each path to the function an area class registered for it. */
public class Backend {

    /** One endpoint: takes the request, gives the answer (a JsonObject, or byte[] for files). */
    public interface Fn {
        Object call(Req r) throws Exception;
    }

    static volatile Store current;

    /** Paths set to fail, as test set-up for the app's error paths: the HTTP code to answer (200: a refusal). */
    static final Map<String, Integer> faults = new ConcurrentHashMap<>();

    private final HttpServer server;
    final Store store;
    final UserApi users;
    private final Map<String, Fn> open = new HashMap<>();
    private final Map<String, Fn> authed = new HashMap<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store("stubs/backend/seed.json", url() + "files/");
        server.createContext("/", this::handle);
        users = new UserApi(this);
        new SystemApi(this);
        new CircleApi(this);
        new FriendApi(this);
        new RedPacketApi(this);
        new PartyApi(this);
        new ActvyApi(this);
        new WalletApi(this);
        new Qiniu(this);
        new Tencent(this);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        current = b.store;
        String u = b.url();
        System.setProperty("url.ip", u);
        System.setProperty("url.alipay", u);
        System.setProperty("url.tencent", u + "ws/");
        System.setProperty("qiniu.host", u + "files/");
        System.setProperty("qiniu.upload", "127.0.0.1:" + b.server.getAddress().getPort());
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code made for this phone (tests read it here). */
    public static String lastCode(String phone) {
        return current.codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("backend at " + b.url());
    }

    /** Registers a path that needs no signed-in user. */
    void open(String path, Fn fn) {
        open.put(path, fn);
    }

    /** Registers a path that needs a bearer token; Req.user is the caller. */
    void user(String path, Fn fn) {
        authed.put(path, fn);
    }

    static JsonObject ok(String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonObject data) {
        return ok("成功", data);
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.addProperty("message", message);
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] raw = readAll(ex.getRequestBody());
            Req r = new Req(ex, raw);
            Fn fn = open.get(path);
            Fn need = authed.get(path);
            if (fn == null && need == null && path.startsWith("files/")) fn = open.get("files/");
            Object answer;
            Integer fault = faults.get(path);
            if (fault != null) {
                code = fault;
                answer = fail("服务器繁忙");
            } else if (fn == null && need == null) {
                code = 404;
                answer = fail("没有这个接口: " + path);
            } else if (fn != null) {
                answer = fn.call(r);
                code = r.status;
            } else {
                r.user = store.byToken(ex.getRequestHeaders().getFirst("Authorization"));
                if (r.user == null) {
                    code = 401;
                    answer = fail("请先登录");
                } else {
                    answer = need.call(r);
                }
            }
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                type = "application/octet-stream";
            } else {
                out = ((JsonElement) answer).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = fail(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static JsonObject parse(byte[] raw) {
        String s = new String(raw, StandardCharsets.UTF_8).trim();
        return s.startsWith("{") ? new JsonParser().parse(s).getAsJsonObject() : new JsonObject();
    }
}
