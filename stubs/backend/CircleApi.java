// Backend replacement written for this project: circle/* (posts, praise, comments) and cover likes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class CircleApi {
    private final Store st;
    private final UserApi users;

    CircleApi(Backend b) {
        st = b.store;
        users = b.users;
        b.user("circle/publish", this::publish);
        b.user("circle/wall", r -> circles(r, null));
        b.user("circle/get", r -> circles(r, r.s("imid")));
        b.user("circle/praise", this::praise);
        b.user("circle/comment", this::comment);
        b.user("circle/delete", this::delete);
        b.user("circle/praiseCover", this::praiseCover);
    }

    static boolean coverPraised(Store st, String from, String to) {
        for (JsonObject p : st.list("coverPraises")) if (from.equals(Store.str(p, "from")) && to.equals(Store.str(p, "to"))) return true;
        return false;
    }

    private JsonObject find(String id) {
        for (JsonObject c : st.list("circles")) if (id.equals(Store.str(c, "id"))) return c;
        return null;
    }

    private Object publish(Req r) {
        JsonArray pics = r.body.has("pics") ? r.body.getAsJsonArray("pics") : new JsonArray();
        if (r.s("text").isEmpty() && pics.size() == 0) return Backend.fail("请填写朋友圈内容");
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(st.id()));
        c.addProperty("imid", r.uid());
        c.addProperty("text", r.s("text"));
        c.add("pics", pics);
        c.addProperty("address", r.s("address"));
        c.addProperty("lat", r.s("lat"));
        c.addProperty("lng", r.s("lng"));
        c.addProperty("time", Store.now());
        c.add("praises", new JsonArray());
        c.add("comments", new JsonArray());
        st.list("circles").add(0, c);
        return Backend.ok("发布成功", null);
    }

    /**
     * Posts newest first: all of them (the wall), one user's (imid given), or, with imid empty on
     * circle/get, the caller's and the caller's friends'. Answered in the CircleBean shape.
     */
    private Object circles(Req r, String imid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.list("circles")) {
            String owner = Store.str(c, "imid");
            if (imid != null && !imid.isEmpty() && !imid.equals(owner)) continue;
            if (imid != null && imid.isEmpty() && !owner.equals(r.uid()) && !FriendApi.friends(st, r.uid(), owner)) continue;
            JsonObject o = c.deepCopy();
            JsonObject u = users.view(st.byImid(owner), r.user);
            for (String k : new String[]{"nick", "avatar", "level", "age", "city", "starSign"}) o.add(k, u.get(k));
            out.add(o);
        }
        return Backend.ok(Store.page(out, r.i("index"), Store.PAGE, "circles"));
    }

    /** A praise costs the seed's praiseCost in diamonds and may be repeated. */
    private Object praise(Req r) {
        JsonObject c = find(r.s("circleID"));
        if (c == null) return Backend.fail("动态不存在");
        if (r.uid().equals(Store.str(c, "imid"))) return Backend.fail("不能给自己点赞");
        double cost = st.seed.get("praiseCost").getAsDouble();
        if (Store.num(r.user, "amount") < cost) return Backend.fail("余额不足，请充值");
        WalletApi.change(st, r.user, "0", -cost, "点赞动态", st.byImid(Store.str(c, "imid")), null);
        JsonObject p = new JsonObject();
        p.add("imid", r.user.get("imid"));
        p.add("nick", r.user.get("nick"));
        p.add("avatar", r.user.get("headurl"));
        c.getAsJsonArray("praises").add(p);
        return Backend.ok("点赞成功", null);
    }

    /** type "0" comments on the post, "1" replies to comment commentID. */
    private Object comment(Req r) {
        JsonObject c = find(r.s("circleID"));
        if (c == null) return Backend.fail("动态不存在");
        if (r.s("text").trim().isEmpty()) return Backend.fail("评论不能为空");
        String parent = "0";
        if ("1".equals(r.s("type"))) {
            parent = r.s("commentID");
            boolean found = false;
            for (int i = 0; i < c.getAsJsonArray("comments").size(); i++) {
                if (parent.equals(Store.str(c.getAsJsonArray("comments").get(i).getAsJsonObject(), "id"))) found = true;
            }
            if (!found) return Backend.fail("评论不存在");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(st.id()));
        m.addProperty("parentCommentID", parent);
        m.add("imid", r.user.get("imid"));
        m.add("nick", r.user.get("nick"));
        m.add("avatar", r.user.get("headurl"));
        m.addProperty("content", r.s("text"));
        m.addProperty("time", Store.now());
        c.getAsJsonArray("comments").add(m);
        return Backend.ok("评论成功", null);
    }

    private Object delete(Req r) {
        JsonObject c = find(r.s("id"));
        if (c == null || !r.uid().equals(Store.str(c, "imid"))) return Backend.fail("只能删除自己的动态");
        st.list("circles").remove(c);
        return Backend.ok("删除成功", null);
    }

    /** status 0 likes the cover cover_id, 1 takes the like back. */
    private Object praiseCover(Req r) {
        JsonObject owner = null;
        for (JsonObject u : st.users) if (Store.str(u, "cid").equals(String.valueOf(r.i("cover_id")))) owner = u;
        if (owner == null) return Backend.fail("封面不存在");
        String to = Store.str(owner, "imid");
        boolean liked = coverPraised(st, r.uid(), to);
        if (r.i("status") == 0) {
            if (liked) return Backend.fail("已经喜欢过了");
            JsonObject p = new JsonObject();
            p.addProperty("from", r.uid());
            p.addProperty("to", to);
            st.list("coverPraises").add(p);
            return Backend.ok("喜欢成功", null);
        }
        if (!liked) return Backend.fail("还没有喜欢");
        st.list("coverPraises").removeIf(p -> r.uid().equals(Store.str(p, "from")) && to.equals(Store.str(p, "to")));
        return Backend.ok("已取消喜欢", null);
    }
}
