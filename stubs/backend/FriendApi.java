// Backend replacement written for this project: the friend/* endpoints (contacts, requests, gifts).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class FriendApi {
    private final Store st;

    FriendApi(Backend b) {
        st = b.store;
        b.user("friend/list1", this::list);
        b.user("friend/applications", this::applications);
        b.user("friend/confirm", this::confirm);
        b.user("friend/delete", this::delete);
        b.user("friend/gift", this::gift);
    }

    /** Friendship is a pair stored in "friends" with imids a and b. */
    static boolean friends(Store st, String a, String b) {
        for (JsonObject f : st.list("friends")) {
            String x = Store.str(f, "a"), y = Store.str(f, "b");
            if (x.equals(a) && y.equals(b) || x.equals(b) && y.equals(a)) return true;
        }
        return false;
    }

    static JsonObject friend(JsonObject u) {
        return Store.brief(u);
    }

    private Object list(Req r) {
        JsonArray friends = new JsonArray();
        for (JsonObject u : st.users) if (friends(st, r.uid(), Store.str(u, "imid"))) friends.add(friend(u));
        JsonObject data = new JsonObject();
        data.add("friends", friends);
        data.add("staffs", st.seedList("staffs"));
        return Backend.ok(data);
    }

    private Object applications(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : st.list("applications")) {
            if (!r.uid().equals(Store.str(a, "to")) || Store.num(a, "status") != 0) continue;
            JsonObject from = st.byImid(Store.str(a, "from"));
            if (from != null) out.add(friend(from));
        }
        JsonObject data = new JsonObject();
        data.add("friends", out);
        return Backend.ok(data);
    }

    /** Answers the pending request from imid: status 1 accepts (they become friends), 2 refuses. */
    private Object confirm(Req r) {
        int status = r.i("status");
        if (status != 1 && status != 2) return Backend.fail("参数错误");
        for (JsonObject a : st.list("applications")) {
            if (!r.uid().equals(Store.str(a, "to")) || !r.s("imid").equals(Store.str(a, "from")) || Store.num(a, "status") != 0) continue;
            a.addProperty("status", status);
            if (status == 1 && !friends(st, r.uid(), r.s("imid"))) {
                JsonObject f = new JsonObject();
                f.addProperty("a", r.uid());
                f.addProperty("b", r.s("imid"));
                st.list("friends").add(f);
            }
            return Backend.ok(status == 1 ? "已添加好友" : "已拒绝", null);
        }
        return Backend.fail("没有这个好友申请");
    }

    private Object delete(Req r) {
        boolean removed = st.list("friends").removeIf(f ->
                Store.str(f, "a").equals(r.uid()) && Store.str(f, "b").equals(r.s("imid"))
                        || Store.str(f, "b").equals(r.uid()) && Store.str(f, "a").equals(r.s("imid")));
        return removed ? Backend.ok("已删除", null) : Backend.fail("不是好友");
    }

    /**
     * Sends gift giftID of the seed's gift sets to imid: its price leaves the sender's balance and is
     * added to the receiver's gift income. To someone who is not yet a friend it is also a friend request.
     */
    private Object gift(Req r) {
        JsonObject to = st.byImid(r.s("imid"));
        if (to == null || to == r.user) return Backend.fail("不能给该用户送礼物");
        JsonObject gift = null;
        for (JsonElement e : st.seedList("giftSets")) if (Store.num(e.getAsJsonObject(), "gid") == r.i("giftID")) gift = e.getAsJsonObject();
        if (gift == null) return Backend.fail("礼物不存在");
        double price = Store.num(gift, "price");
        if (Store.num(r.user, "amount") < price) return Backend.fail("余额不足，请充值");
        String img = Store.str(gift, "img");
        WalletApi.change(st, r.user, "0", -price, "赠送礼物 " + Store.str(gift, "name"), to, img);
        WalletApi.change(st, to, "1", price, "收到礼物 " + Store.str(gift, "name"), r.user, img);
        r.user.addProperty("consume", Store.num(r.user, "consume") + price);
        to.addProperty("income", Store.num(to, "income") + price);
        JsonObject rec = new JsonObject();
        rec.addProperty("from", r.uid());
        rec.addProperty("to", Store.str(to, "imid"));
        rec.add("gift", gift);
        rec.addProperty("time", Store.now());
        st.list("gifts").add(rec);
        if (!friends(st, r.uid(), Store.str(to, "imid"))) {
            boolean pending = false;
            for (JsonObject a : st.list("applications")) {
                if (Store.str(a, "from").equals(r.uid()) && Store.str(a, "to").equals(Store.str(to, "imid")) && Store.num(a, "status") == 0) pending = true;
            }
            if (!pending) {
                JsonObject a = new JsonObject();
                a.addProperty("from", r.uid());
                a.addProperty("to", Store.str(to, "imid"));
                a.addProperty("status", 0);
                st.list("applications").add(a);
            }
        }
        return Backend.ok("赠送成功", null);
    }
}
