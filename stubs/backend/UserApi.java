// Backend replacement written for this project: the user/* endpoints (codes, accounts, sign-in, profile, covers, likes).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

class UserApi {
    private static final String[] PRIVATE = {"password", "imPwd", "mobile", "coverTime", "verifyVideo"};
    /** Left out when someone else looks at the profile. */
    private static final String[] OWN = {"amount", "gifts", "cny", "income", "consume", "inviter", "lat", "lng"};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private final Store st;

    UserApi(Backend b) {
        st = b.store;
        b.open("user/vcode", this::vcode);
        b.open("user/register", this::register);
        b.open("user/login", this::login);
        b.open("user/resetPwd", this::resetPwd);
        b.user("user/update", this::update);
        b.user("user/uploc", this::uploc);
        b.user("user/profile", this::profile);
        b.user("user/redPoint", this::redPoint);
        b.user("user/cover", this::cover);
        b.user("user/setCover", this::setCover);
        b.user("user/upPic", this::upPic);
        b.user("user/upVideo", this::upPic);
        b.user("user/upVideoVerify", this::upVideoVerify);
        b.user("user/inviteCode", this::inviteCode);
        b.user("user/subordinates", this::subordinates);
        b.user("user/likes", this::likes);
    }

    private Object vcode(Req r) {
        String phone = r.s("mobile");
        if (!phone.matches("1\\d{10}")) return Backend.fail("请输入正确的手机号码");
        String code = String.format("%06d", st.random.nextInt(1000000));
        st.codes.put(phone, code);
        // The code is only printed to standard output and nothing is sent to the phone, though the
        // answer says it was sent; registering, code sign-in and password reset then need this
        // printed code.
        System.out.println("SMS code for " + phone + ": " + code);
        return Backend.ok("验证码已发送", null);
    }

    /** True when the code matches the last one sent to the phone; a matched code is used up. */
    private boolean codeOk(String phone, String code) {
        if (code.isEmpty() || !code.equals(st.codes.get(phone))) return false;
        st.codes.remove(phone);
        return true;
    }

    private JsonObject newUser(String phone, String hash, String inviter) {
        int id = st.id();
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(id));
        u.addProperty("imid", "dt" + (100000 + id));
        u.addProperty("imPwd", st.hex(8));
        u.addProperty("mobile", phone);
        u.addProperty("password", hash);
        u.addProperty("nick", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("gender", "0");
        u.addProperty("ulevel", "1");
        u.addProperty("height", "0");
        u.addProperty("weight", 0);
        u.addProperty("age", "0");
        u.addProperty("video_cert", "0");
        u.addProperty("icode", st.hex(3).toUpperCase());
        u.addProperty("inviter", inviter);
        u.addProperty("amount", "0.00");
        u.addProperty("gifts", 0);
        u.addProperty("time", Store.now());
        st.users.add(u);
        return u;
    }

    private Object register(Req r) {
        String phone = r.s("mobile");
        if (phone.isEmpty() || r.s("password").isEmpty()) return Backend.fail("请输入手机号和密码");
        if (st.byPhone(phone) != null) return Backend.fail("该手机号已注册");
        if (!codeOk(phone, r.s("vcode"))) return Backend.fail("验证码错误");
        String inviter = "";
        if (!r.s("icode").isEmpty()) {
            for (JsonObject u : st.users) if (r.s("icode").equalsIgnoreCase(Store.str(u, "icode"))) inviter = Store.str(u, "imid");
            if (inviter.isEmpty()) return Backend.fail("邀请码不存在");
        }
        newUser(phone, r.s("password"), inviter);
        return Backend.ok("注册成功", null);
    }

    private Object login(Req r) {
        String phone = r.s("mobile");
        JsonObject u = st.byPhone(phone);
        if (!r.s("vcode").isEmpty()) {
            if (!codeOk(phone, r.s("vcode"))) return Backend.fail("验证码错误");
            if (u == null) u = newUser(phone, "", "");
        } else if (u == null || r.s("password").isEmpty() || !r.s("password").equalsIgnoreCase(Store.str(u, "password"))) {
            return Backend.fail("手机号或密码错误");
        }
        JsonObject data = view(u, u);
        data.add("imPwd", u.get("imPwd"));
        data.addProperty("bearToken", st.token(u));
        return Backend.ok("登录成功", data);
    }

    private Object resetPwd(Req r) {
        JsonObject u = st.byPhone(r.s("mobile"));
        if (u == null) return Backend.fail("该手机号未注册");
        if (r.s("npwd").isEmpty()) return Backend.fail("请输入新密码");
        if (!codeOk(r.s("mobile"), r.s("vcode"))) return Backend.fail("验证码错误");
        u.addProperty("password", r.s("npwd"));
        return Backend.ok("密码已重置", null);
    }

    private Object update(Req r) {
        String key = r.s("key");
        if (key.isEmpty() || isPrivate(key) || key.equals("imid") || key.equals("id")) return Backend.fail("不能修改该项");
        if (key.equals("gender") && !r.s("value").matches("[12]")) return Backend.fail("请选择性别");
        r.user.addProperty(key, r.s("value"));
        return Backend.ok("修改成功", null);
    }

    private static boolean isPrivate(String key) {
        for (String p : PRIVATE) if (p.equals(key)) return true;
        return false;
    }

    private Object uploc(Req r) {
        if (r.s("lat").isEmpty() || r.s("lng").isEmpty()) return Backend.fail("没有位置");
        r.user.addProperty("lat", r.s("lat"));
        r.user.addProperty("lng", r.s("lng"));
        return Backend.ok("位置已更新", null);
    }

    /** The user named by "imid" (or the caller when none is given). */
    JsonObject target(Req r) {
        return r.s("imid").isEmpty() ? r.user : st.byImid(r.s("imid"));
    }

    private Object profile(Req r) {
        JsonObject u = target(r);
        if (u == null) return Backend.fail("用户不存在");
        return Backend.ok(view(u, r.user));
    }

    /** A user's profile as `viewer` sees it, with the counts worked out from what is stored. */
    JsonObject view(JsonObject u, JsonObject viewer) {
        JsonObject o = u.deepCopy();
        for (String p : PRIVATE) o.remove(p);
        if (u != viewer) for (String p : OWN) o.remove(p);
        String imid = Store.str(u, "imid");
        String birthday = Store.str(u, "birthday");
        if (!birthday.isEmpty()) {
            LocalDate b = LocalDate.parse(birthday);
            o.addProperty("age", String.valueOf(Period.between(b, LocalDate.now()).getYears()));
            int m = b.getMonthValue() - 1;
            o.addProperty("starSign", SIGNS[b.getDayOfMonth() >= SIGN_START[m] ? (m + 1) % 12 : m]);
        }
        o.add("avatar", u.get("headurl"));
        o.add("level", u.get("ulevel"));
        int circles = 0, likes = 0, praises = 0;
        for (JsonObject c : st.list("circles")) if (imid.equals(Store.str(c, "imid"))) circles++;
        for (JsonObject p : st.list("coverPraises")) {
            if (imid.equals(Store.str(p, "from"))) likes++;
            if (imid.equals(Store.str(p, "to"))) praises++;
        }
        o.addProperty("circles", String.valueOf(circles));
        o.addProperty("likes", String.valueOf(likes));
        o.addProperty("praises", String.valueOf(praises));
        o.addProperty("friend", FriendApi.friends(st, Store.str(viewer, "imid"), imid));
        return o;
    }

    private Object redPoint(Req r) {
        String me = r.uid();
        int friendAsks = 0, partyAsks = 0, invites = 0, activities = 0;
        for (JsonObject a : st.list("applications")) if (me.equals(Store.str(a, "to")) && Store.num(a, "status") == 0) friendAsks++;
        for (JsonObject p : st.list("parties")) {
            for (JsonObject c : PartyApi.candidates(p)) {
                if (Store.num(c, "status") != 0) continue;
                if (me.equals(Store.str(p, "imid")) && !Store.str(c, "invited").equals("1")) partyAsks++;
                if (me.equals(Store.str(c, "imid")) && Store.str(c, "invited").equals("1")) invites++;
            }
        }
        for (JsonObject a : st.list("activities")) if (me.equals(Store.str(a, "toImid")) && a.get("status").getAsInt() == 0) activities++;
        JsonArray items = new JsonArray();
        items.add(point(1, partyAsks));
        items.add(point(2, invites));
        items.add(point(3, activities));
        items.add(point(6, friendAsks));
        JsonObject data = new JsonObject();
        data.add("items", items);
        return Backend.ok(data);
    }

    private static JsonObject point(int code, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("count", count);
        return o;
    }

    private Object cover(Req r) {
        JsonObject u = target(r);
        if (u == null) return Backend.fail("用户不存在");
        JsonObject data = new JsonObject();
        data.add("cover", u.get("cover"));
        data.add("video", u.get("video"));
        return Backend.ok(data);
    }

    private Object setCover(Req r) {
        r.user.addProperty("cover", r.s("cover").isEmpty() ? null : r.s("cover"));
        r.user.addProperty("video", r.s("video").isEmpty() ? null : r.s("video"));
        if (Store.str(r.user, "cid").isEmpty()) r.user.addProperty("cid", String.valueOf(st.id()));
        r.user.addProperty("coverTime", System.currentTimeMillis());
        return Backend.ok("保存成功", null);
    }

    /** Multipart upload of pictures or a video: each file part is stored and served under files/. */
    private Object upPic(Req r) throws Exception {
        JsonArray urls = new JsonArray();
        for (String name : r.parts.keySet()) {
            String key = "up/" + r.uid() + "/" + st.hex(8) + "-" + name.replaceAll("[^\\w.]", "_");
            Path p = Qiniu.file(st, key);
            Files.createDirectories(p.getParent());
            // Each part is written to disk with Files.write at the path Qiniu.file gives, rather
            // than uploaded to Qiniu's cloud storage; the returned URL joins the qiniu.host system
            // property and the key.
            Files.write(p, r.parts.get(name));
            urls.add(System.getProperty("qiniu.host") + key);
        }
        if (urls.size() == 0) return Backend.fail("没有文件");
        JsonObject data = new JsonObject();
        data.add("picUrls", urls);
        data.add("video", urls.get(0));
        return Backend.ok("上传成功", data);
    }

    private Object upVideoVerify(Req r) {
        if (r.s("video").isEmpty()) return Backend.fail("请上传视频");
        r.user.addProperty("verifyVideo", r.s("video"));
        r.user.addProperty("video_cert", "3");
        return Backend.ok("已提交审核", null);
    }

    /** The caller's profile, and a QR image of the invite code written among the served files. */
    private Object inviteCode(Req r) throws Exception {
        JsonObject data = view(r.user, r.user);
        String icode = Store.str(r.user, "icode"), key = "qr-" + icode + ".png";
        // The QR image is drawn locally with ZXing at 240×240 and written among the same served
        // files, so the URL is only reachable where qiniu.host serves that folder.
        MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(icode, BarcodeFormat.QR_CODE, 240, 240), "PNG", Qiniu.file(st, key));
        data.addProperty("qrCode", System.getProperty("qiniu.host") + key);
        return Backend.ok(data);
    }

    private Object subordinates(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject u : st.users) if (r.uid().equals(Store.str(u, "inviter"))) mine.add(Store.brief(u));
        return Backend.ok(Store.page(mine, r.i("index"), Integer.MAX_VALUE, "items"));
    }

    /** The covers that the user named by imid (or the caller) has liked, newest like first. */
    private Object likes(Req r) {
        JsonObject u = target(r);
        if (u == null) return Backend.fail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> praises = st.list("coverPraises");
        for (int i = praises.size() - 1; i >= 0; i--) {
            if (!Store.str(u, "imid").equals(Store.str(praises.get(i), "from"))) continue;
            JsonObject owner = st.byImid(Store.str(praises.get(i), "to"));
            if (owner != null && owner.has("cid")) out.add(coverItem(owner, r.user));
        }
        return Backend.ok(Store.page(out, r.i("index"), 20, "covers"));
    }

    /** One user's cover as the cover lists carry it. */
    JsonObject coverItem(JsonObject u, JsonObject viewer) {
        JsonObject v = view(u, viewer);
        JsonObject o = Store.brief(u);
        for (String k : new String[]{"cid", "cover", "video", "age", "starSign", "city", "praises"}) o.add(k, v.get(k));
        o.addProperty("isPraised", CircleApi.coverPraised(st, Store.str(viewer, "imid"), Store.str(u, "imid")));
        return o;
    }
}
