// Backend replacement written for this project: actvy/* (activities one user offers another: answer, check in, cancel).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Status: 0 waiting for the invitee, 1 accepted, 2 started (checked in), 3 ended, refused or cancelled. */
class ActvyApi {
    private final Store st;

    ActvyApi(Backend b) {
        st = b.store;
        b.user("actvy/appoint", this::appoint);
        b.user("actvy/myActivities", this::mine);
        b.user("actvy/get", this::get);
        b.user("actvy/answer", this::answer);
        b.user("actvy/setStatus", this::setStatus);
    }

    private JsonObject find(int aid) {
        for (JsonObject a : st.list("activities")) if (a.get("aid").getAsInt() == aid) return a;
        return null;
    }

    private Object appoint(Req r) {
        JsonObject to = st.byImid(r.s("imid"));
        if (to == null || to == r.user) return Backend.fail("邀请的用户不存在");
        if (r.s("title").isEmpty() || r.s("time").isEmpty() || r.s("merchant").isEmpty()) return Backend.fail("请填写完整的活动信息");
        JsonObject a = new JsonObject();
        a.addProperty("aid", st.id());
        a.add("fromImid", r.user.get("imid"));
        a.add("toImid", to.get("imid"));
        for (String k : new String[]{"title", "type", "location", "merchant", "time", "desc"}) a.addProperty(k, r.s(k));
        a.addProperty("price", r.s("fee"));
        a.addProperty("status", 0);
        st.list("activities").add(0, a);
        return Backend.ok("保存成功", null);
    }

    /** The caller's activities (offered or received) in one status; the row shows the other user. */
    private Object mine(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.list("activities")) {
            boolean from = r.uid().equals(Store.str(a, "fromImid"));
            if (!from && !r.uid().equals(Store.str(a, "toImid")) || a.get("status").getAsInt() != r.i("status")) continue;
            JsonObject other = st.byImid(Store.str(a, from ? "toImid" : "fromImid"));
            JsonObject o = new JsonObject();
            o.add("aid", a.get("aid"));
            o.add("customerNick", other.get("nick"));
            o.add("customerAvatar", other.get("headurl"));
            o.addProperty("location", Store.str(a, "merchant"));
            o.add("apTime", a.get("time"));
            out.add(o);
        }
        JsonObject data = Store.page(out, 0, Integer.MAX_VALUE, "activities");
        return Backend.ok(data);
    }

    private Object get(Req r) {
        JsonObject a = find(r.i("aid"));
        if (a == null) return Backend.fail("活动不存在");
        JsonObject data = a.deepCopy();
        data.add("fromNick", st.byImid(Store.str(a, "fromImid")).get("nick"));
        data.addProperty("location", Store.str(a, "merchant"));
        return Backend.ok(data);
    }

    /** The invitee accepts (1) or refuses (3) a waiting activity. */
    private Object answer(Req r) {
        JsonObject a = find(r.i("aid"));
        if (a == null || !r.uid().equals(Store.str(a, "toImid"))) return Backend.fail("没有这个邀请");
        if (a.get("status").getAsInt() != 0) return Backend.fail("已经回复过了");
        a.addProperty("status", r.i("status") == 1 ? 1 : 3);
        return Backend.ok(r.i("status") == 1 ? "已接受" : "已拒绝", null);
    }

    /** The publisher cancels (to 3); the invitee starts (2, from 1) and ends (3, from 2) with the place checked in. */
    private Object setStatus(Req r) {
        JsonObject a = find(r.i("aid"));
        if (a == null) return Backend.fail("活动不存在");
        int now = a.get("status").getAsInt();
        if (r.uid().equals(Store.str(a, "fromImid"))) {
            if (now >= 2) return Backend.fail("活动已开始，不能取消");
            if (r.i("status") != 3) return Backend.fail("发起人只能取消活动");
            a.addProperty("status", 3);
            return Backend.ok("活动已取消", null);
        }
        if (!r.uid().equals(Store.str(a, "toImid"))) return Backend.fail("没有这个活动");
        int to = r.i("status");
        if (to != now + 1 || to < 2 || r.s("location").isEmpty()) return Backend.fail("现在不能打卡");
        a.addProperty("status", to);
        a.addProperty(to == 2 ? "startTime" : "endTime", Store.now());
        a.addProperty(to == 2 ? "startLocation" : "endLocation", r.s("location"));
        return Backend.ok(to == 2 ? "开始打卡成功" : "结束打卡成功", null);
    }
}
