// Backend replacement written for this project: party/* (publish, appointments, apply, choose, answer, check in).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * type "0" is an open party (members apply, the host chooses), type "1" an appointment with one
 * invited user who agrees or refuses. Status as the app shows it: 2 open, 5 to start, 6 started,
 * 8 waiting for the invitee, 9 refused. participate: 0 none, 1 applied, 2 host, 3 taking part.
 */
class PartyApi {
    private final Store st;

    PartyApi(Backend b) {
        st = b.store;
        b.user("party/feeSets", r -> {
            JsonObject data = new JsonObject();
            data.add("feeSets", st.seedList("feeSets"));
            return Backend.ok(data);
        });
        b.user("party/publish", r -> publish(r, "0"));
        b.user("party/appoint", r -> publish(r, "1"));
        b.user("party/all", this::all);
        b.user("party/get", this::get);
        b.user("party/apply", this::apply);
        b.user("party/candidates", this::candidates);
        b.user("party/invite", this::invite);
        b.user("party/answer", this::answer);
        b.user("party/checkin", this::checkin);
    }

    /** The users who applied to (or were invited to) a party, each with status 0 waiting, 1 chosen, 2 refused. */
    static List<JsonObject> candidates(JsonObject party) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : party.getAsJsonArray("candidates")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String id) {
        for (JsonObject p : st.list("parties")) if (id.equals(Store.str(p, "id"))) return p;
        return null;
    }

    private static JsonObject candidate(JsonObject p, String imid) {
        for (JsonObject c : candidates(p)) if (imid.equals(Store.str(c, "imid"))) return c;
        return null;
    }

    /** The reward (roses) is paid by the host at the seed's rosePrice in diamonds. */
    private Object publish(Req r, String type) throws Exception {
        String subject = "1".equals(type) ? r.s("title") : r.s("subject");
        String time = "1".equals(type) ? r.s("time") : r.s("start_time");
        if (subject.isEmpty() || time.isEmpty() || r.s("merchant").isEmpty() || r.s("award").isEmpty()) return Backend.fail("请填写完整的聚会信息");
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        JsonObject invitee = null;
        if ("1".equals(type)) {
            invitee = st.byImid(r.s("imid"));
            if (invitee == null || invitee == r.user) return Backend.fail("邀请的用户不存在");
        } else if (!r.s("members").matches("\\d+") || Integer.parseInt(r.s("members")) <= 0) {
            return Backend.fail("请选择聚会人数");
        }
        if (!r.s("award").matches("\\d+")) return Backend.fail("请填写活动奖励");
        double cost = Integer.parseInt(r.s("award")) * st.seed.get("rosePrice").getAsDouble();
        if (Store.num(r.user, "amount") < cost) return Backend.fail("余额不足，请充值");
        WalletApi.change(st, r.user, "0", -cost, "聚会奖励", invitee, null);
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(st.id()));
        p.addProperty("type", type);
        p.add("imid", r.user.get("imid"));
        p.addProperty("subject", subject);
        p.addProperty("time", time);
        for (String k : new String[]{"location", "merchant", "lat", "lng", "desc", "award", "members", "is_anonymous"}) p.addProperty(k, r.s(k));
        p.add("candidates", new JsonArray());
        p.add("checks", new JsonArray());
        if (invitee != null) {
            JsonObject c = new JsonObject();
            c.add("imid", invitee.get("imid"));
            c.addProperty("status", 0);
            c.addProperty("invited", "1");
            p.getAsJsonArray("candidates").add(c);
        }
        st.list("parties").add(0, p);
        return Backend.ok("发布成功", null);
    }

    private int participate(JsonObject p, String me) {
        if (me.equals(Store.str(p, "imid"))) return 2;
        JsonObject c = candidate(p, me);
        if (c == null) return 0;
        return Store.num(c, "status") == 1 ? 3 : 1;
    }

    private int status(JsonObject p, String me) throws Exception {
        JsonObject mine = candidate(p, me);
        boolean started = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.str(p, "time")).getTime() <= System.currentTimeMillis();
        if ("1".equals(Store.str(p, "type"))) {
            JsonObject c = candidates(p).get(0);
            if (Store.num(c, "status") == 0) return 8;
            if (Store.num(c, "status") == 2) return 9;
        } else {
            boolean chosen = false;
            for (JsonObject c : candidates(p)) if (Store.num(c, "status") != 0) chosen = true;
            if (!chosen) return 2;
            if (mine != null && Store.num(mine, "status") == 2) return 9;
        }
        return started ? 6 : 5;
    }

    private JsonObject item(JsonObject p, String me) throws Exception {
        JsonObject host = st.byImid(Store.str(p, "imid"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "type", "subject", "members", "location", "merchant", "time", "lat", "lng", "desc", "award"}) o.add(k, p.get(k));
        o.add("award", p.get("award"));
        o.addProperty("status", status(p, me));
        o.addProperty("participate", participate(p, me));
        o.add("cover", host.get("headurl"));
        o.add("background", host.get("headurl"));
        o.add("tags", new JsonArray());
        return o;
    }

    /** tag "0": every open party; tag "1": the caller's own, applied and invited parties. */
    private Object all(Req r) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.list("parties")) {
            boolean mine = participate(p, r.uid()) != 0;
            if ("1".equals(r.s("tag")) ? mine : "0".equals(Store.str(p, "type"))) out.add(item(p, r.uid()));
        }
        return Backend.ok(Store.page(out, r.i("index"), Store.PAGE, "parties"));
    }

    private Object get(Req r) throws Exception {
        JsonObject p = find(r.s("id"));
        if (p == null) return Backend.fail("聚会不存在");
        JsonObject data = item(p, r.uid());
        JsonObject host = st.byImid(Store.str(p, "imid"));
        data.add("imid", host.get("imid"));
        data.add("nick", host.get("nick"));
        data.add("avatar", host.get("headurl"));
        data.add("level", host.get("ulevel"));
        JsonArray enrolls = new JsonArray();
        int chosen = 0;
        for (JsonObject c : candidates(p)) {
            if (Store.num(c, "status") == 2) continue;
            if (Store.num(c, "status") == 1) chosen++;
            JsonObject u = st.byImid(Store.str(c, "imid"));
            JsonObject e = FriendApi.friend(u);
            if (participate(p, r.uid()) == 2 && Store.num(c, "status") == 1) e.add("mobile", u.get("mobile"));
            enrolls.add(e);
        }
        data.add("enrolls", enrolls);
        data.addProperty("asigned", "已报名" + enrolls.size() + "人，已选" + chosen + "人");
        JsonArray checks = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("checks")) if (r.uid().equals(Store.str(e.getAsJsonObject(), "imid"))) checks.add(e);
        data.add("checks", checks);
        data.addProperty("checked", checks.size() > 0);
        return Backend.ok(data);
    }

    private Object apply(Req r) throws Exception {
        JsonObject p = find(r.s("id"));
        if (p == null) return Backend.fail("聚会不存在");
        if (!"0".equals(Store.str(p, "type")) || status(p, r.uid()) != 2) return Backend.fail("聚会不在报名中");
        if (participate(p, r.uid()) != 0) return Backend.fail("已报名");
        JsonObject c = new JsonObject();
        c.add("imid", r.user.get("imid"));
        c.addProperty("status", 0);
        p.getAsJsonArray("candidates").add(c);
        return Backend.ok("报名成功", null);
    }

    private Object candidates(Req r) {
        JsonObject p = find(r.s("id"));
        if (p == null || !r.uid().equals(Store.str(p, "imid"))) return Backend.fail("只有发起人可以选择");
        JsonArray items = new JsonArray();
        for (JsonObject c : candidates(p)) {
            JsonObject o = FriendApi.friend(st.byImid(Store.str(c, "imid")));
            o.addProperty("status", Store.num(c, "status") == 1 ? "1" : "0");
            items.add(o);
        }
        return SystemApi.items(items);
    }

    /** The host's choice: users (in order, the last entry for an imid wins) with status "1" take part, the others are refused. */
    private Object invite(Req r) throws Exception {
        JsonObject p = find(r.s("pid"));
        if (p == null || !r.uid().equals(Store.str(p, "imid"))) return Backend.fail("只有发起人可以选择");
        JsonArray users = r.body.has("users") ? r.body.getAsJsonArray("users") : new JsonArray();
        List<String> picked = new ArrayList<>();
        for (JsonElement e : users) {
            String imid = Store.str(e.getAsJsonObject(), "imid");
            picked.remove(imid);
            if ("1".equals(Store.str(e.getAsJsonObject(), "status"))) picked.add(imid);
        }
        if (picked.isEmpty()) return Backend.fail("请选择参加的人");
        if (picked.size() > Integer.parseInt(Store.str(p, "members"))) return Backend.fail("超过聚会人数");
        for (JsonObject c : candidates(p)) c.addProperty("status", picked.contains(Store.str(c, "imid")) ? 1 : 2);
        return Backend.ok("邀请已发送", null);
    }

    /** The invitee of an appointment agrees (status 1) or refuses (0). */
    private Object answer(Req r) {
        JsonObject p = find(r.s("pid"));
        JsonObject c = p == null ? null : candidate(p, r.uid());
        if (c == null || !"1".equals(Store.str(p, "type"))) return Backend.fail("没有这个邀请");
        if (Store.num(c, "status") != 0) return Backend.fail("已经回复过了");
        c.addProperty("status", r.i("status") == 1 ? 1 : 2);
        return Backend.ok(r.i("status") == 1 ? "已同意" : "已拒绝", null);
    }

    /** Someone taking part checks in within the seed's checkinKm of the party's place. */
    private Object checkin(Req r) {
        JsonObject p = find(r.s("pid"));
        if (p == null || participate(p, r.uid()) != 3) return Backend.fail("只有参加的人可以打卡");
        for (JsonElement e : p.getAsJsonArray("checks")) if (r.uid().equals(Store.str(e.getAsJsonObject(), "imid"))) return Backend.fail("已打卡");
        double km = Tencent.km(r.d("lat"), r.d("lng"), Store.num(p, "lat"), Store.num(p, "lng"));
        if (km > st.seed.get("checkinKm").getAsDouble()) return Backend.fail("不在聚会地点附近，无法打卡");
        JsonObject c = new JsonObject();
        c.add("imid", r.user.get("imid"));
        c.addProperty("location", r.s("merchant").isEmpty() ? r.s("location") : r.s("merchant"));
        c.addProperty("time", Store.now());
        p.getAsJsonArray("checks").add(c);
        return Backend.ok("打卡成功", null);
    }
}
