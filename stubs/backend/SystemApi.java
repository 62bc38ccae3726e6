// Backend replacement written for this project: the system/* endpoints (configuration from the seed, covers, rankings, reports).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class SystemApi {
    private final Store st;
    private final UserApi users;

    SystemApi(Backend b) {
        st = b.store;
        users = b.users;
        b.open("system/version", r -> Backend.ok(st.seed.getAsJsonObject("version").deepCopy()));
        b.open("system/giftSets", r -> items(st.seedList("giftSets")));
        b.open("system/banners", r -> named("banners"));
        b.open("system/index", r -> named("icons"));
        b.open("system/chargeSets", r -> items(st.seedList("chargeSets")));
        b.open("system/announcements", this::announcements);
        b.open("system/cooperationImgs", this::cooperationImgs);
        b.user("system/ucovers", this::ucovers);
        b.user("system/charmingRank", r -> rank(r, "1", "income"));
        b.user("system/strengthRank", r -> rank(r, "2", "consume"));
        b.user("system/report", this::report);
        b.user("system/cooperation", this::cooperation);
        b.user("system/qiniuToken", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("token", Qiniu.token());
            data.addProperty("key", "mt/" + r.uid() + "/" + st.hex(8));
            return Backend.ok(data);
        });
    }

    static JsonObject items(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("items", list);
        return Backend.ok(data);
    }

    private JsonObject named(String key) {
        JsonObject data = new JsonObject();
        data.add(key, st.seedList(key));
        return Backend.ok(data);
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private Object announcements(Req r) {
        return Backend.ok(Store.page(objects(st.seedList("announcements")), r.i("index"), Store.PAGE, "titles"));
    }

    /** This answer is read as CooperationImgsBean, whose status is a number. */
    private Object cooperationImgs(Req r) {
        JsonObject o = items(st.seedList("cooperationImgs"));
        o.addProperty("status", 1);
        return o;
    }

    /**
     * Users' covers: type "1" (active) newest cover first, type "2" (nearby) nearest to the caller first;
     * gender "1"/"2" keeps only that gender; count is the page size.
     */
    private Object ucovers(Req r) {
        List<JsonObject> owners = new ArrayList<>();
        String gender = r.s("gender");
        for (JsonObject u : st.users) {
            if (!u.has("cid") || Store.str(u, "cover").isEmpty() && Store.str(u, "video").isEmpty()) continue;
            if ((gender.equals("1") || gender.equals("2")) && !gender.equals(Store.str(u, "gender"))) continue;
            owners.add(u);
        }
        if ("2".equals(r.s("type"))) {
            owners.sort(Comparator.comparingDouble(u -> distance(r.user, u)));
        } else {
            owners.sort(Comparator.comparingDouble(u -> -Store.num(u, "coverTime")));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : owners) out.add(users.coverItem(u, r.user));
        int size = r.s("count").isEmpty() ? Store.PAGE : r.i("count");
        return Backend.ok(Store.page(out, r.i("index"), size, "covers"));
    }

    /** Kilometres between two users' last uploaded positions (far away when one is unknown). */
    static double distance(JsonObject a, JsonObject b) {
        if (Store.str(a, "lat").isEmpty() || Store.str(b, "lat").isEmpty()) return 1e9;
        return Tencent.km(Store.num(a, "lat"), Store.num(a, "lng"), Store.num(b, "lat"), Store.num(b, "lng"));
    }

    /** Women by gift income (charm) or men by spending (strength), highest first, numbered from 1. */
    private Object rank(Req r, String gender, String field) {
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject u : st.users) if (gender.equals(Store.str(u, "gender"))) ranked.add(u);
        ranked.sort(Comparator.comparingDouble(u -> -Store.num(u, field)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : ranked) {
            JsonObject o = Store.brief(u);
            o.addProperty("order", String.valueOf(out.size() + 1));
            o.addProperty(field, Store.money(Store.num(u, field)));
            out.add(o);
        }
        return Backend.ok(Store.page(out, r.i("index"), Store.PAGE, "users"));
    }

    private Object report(Req r) {
        if (r.s("tag").isEmpty()) return Backend.fail("请选择举报类型");
        JsonObject o = r.body.deepCopy();
        o.addProperty("from", r.uid());
        o.addProperty("time", Store.now());
        st.list("reports").add(o);
        return Backend.ok("举报成功", null);
    }

    private Object cooperation(Req r) {
        if (r.s("name").isEmpty() || r.s("mobile").isEmpty()) return Backend.fail("请填写姓名和电话");
        JsonObject o = r.body.deepCopy();
        o.addProperty("from", r.uid());
        o.addProperty("time", Store.now());
        st.list("cooperations").add(o);
        return Backend.ok("提交成功，我们会尽快联系您", null);
    }
}
