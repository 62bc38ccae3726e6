/*
 * Makes real accounts on the backend at the url.ip property and keeps their credentials for the
 * tests. register sends the verification code, registration and login calls in that order, reads
 * the code from Backend and keeps the token and IM credentials from the login answer; signIn then
 * writes them to preferences. call and post send JSON bodies, with the bearer token when one is
 * given, and check turns any answer whose status is not 1 into an exception.
 */
package com.belbenia.dingtaokeA;

import android.content.Context;

import com.belbenia.dingtaokeA.constant.Constants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.superpeer.base_libs.utils.MD5Util;
import com.superpeer.base_libs.utils.PreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

/** Test set-up: accounts made on the backend replacement over HTTP, and a stored sign-in as login leaves it. */
public final class Session {
    /**
     * Seeded from the clock so separate JVM runs start at different numbers, and atomic so tests
     * in one JVM never get the same number.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    public final String phone;
    public final String password;
    public String token;
    public String imid;
    public String imPwd;
    public String gender;

    private Session(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    /** A phone number no test has used yet in this JVM. */
    public static String newPhone() {
        // Keeps the last eight digits of the counter after 139; a counter of 123457 gives
        // 13900123457. Numbers come round again after 100000000 calls.
        return String.format("139%08d", NEXT.incrementAndGet() % 100000000);
    }

    /** Registers an account with a code from the backend, logs it in, and sets the gender when given ("1" or "2"). */
    public static Session register(String gender) {
        // Every account has the same plain password; only the value from MD5Util.encrypt is sent.
        Session s = new Session(newPhone(), "abc12345");
        JsonObject body = new JsonObject();
        body.addProperty("mobile", s.phone);
        // The answer to the vcode call is not checked; Backend.lastCode must then hold a code for
        // this phone.
        post(null, "user/vcode", body);
        body.addProperty("vcode", Backend.lastCode(s.phone));
        body.addProperty("password", MD5Util.encrypt(s.password));
        check(post(null, "user/register", body));
        // The same body, now holding only the mobile and the hashed password, is reused for login.
        body.remove("vcode");
        JsonObject data = check(post(null, "user/login", body)).getAsJsonObject("data");
        s.token = data.get("bearToken").getAsString();
        s.imid = data.get("imid").getAsString();
        s.imPwd = data.get("imPwd").getAsString();
        s.gender = data.get("gender").getAsString();
        // Null keeps whatever gender the login answer gave.
        if (gender != null) {
            s.update("gender", gender);
            s.gender = gender;
        }
        return s;
    }

    /** Changes one profile field on the backend, as the profile screens do. */
    public void update(String key, String value) {
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        body.addProperty("value", value);
        check(post(token, "user/update", body));
    }

    /** Stores this account's sign-in the way LoginActivity does. */
    public Session signIn() {
        Context c = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(c, Constants.FIRSTLOGIN, "1");
        PreferencesUtils.putString(c, Constants.AUTOLOGIN, "1");
        PreferencesUtils.putString(c, Constants.TOKEN, token);
        PreferencesUtils.putString(c, Constants.IMID, imid);
        PreferencesUtils.putString(c, Constants.IMPWD, imPwd);
        PreferencesUtils.putString(c, Constants.GENDER, gender);
        PreferencesUtils.putString(c, Constants.USERPHONE, phone);
        return this;
    }

    /** Calls the backend as this user (null token: signed out) and returns its JSON answer. */
    public JsonObject call(String path, JsonObject body) {
        return post(token, path, body);
    }

    /**
     * The path is appended to url.ip as it is; a null token sends no Authorization header.
     */
    public static JsonObject post(String token, String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("url.ip") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                c.setRequestProperty("Authorization", "Bearer " + token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Status 400 and above read the error stream, so error answers are still parsed as
            // JSON instead of failing in getInputStream.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            // Any failure, including an answer that is not JSON or not an object, is rethrown as
            // an unchecked exception.
            return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static JsonObject check(JsonObject answer) {
        // An answer without a status field fails here with a NullPointerException instead.
        if (!"1".equals(answer.get("status").getAsString())) {
            throw new IllegalStateException(answer.toString());
        }
        return answer;
    }
}
