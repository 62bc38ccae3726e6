// Backend replacement written for this project: redenvlp/* (red packets: give, status, snatch, detail).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * couponKind "1" is lucky (amount is the total, split at random over userCount), "2" normal (amount
 * each). Packet status for a caller: 1 can snatch, 2 already got a share, 3 expired, 4 all taken.
 */
class RedPacketApi {
    private static final long EXPIRE_MS = 24 * 3600 * 1000L;
    private final Store st;

    RedPacketApi(Backend b) {
        st = b.store;
        b.user("redenvlp/give", this::give);
        b.user("redenvlp/status", r -> status(r, false));
        b.user("redenvlp/snatch", r -> status(r, true));
        b.user("redenvlp/detail", this::detail);
    }

    private Object give(Req r) {
        int count = r.s("userCount").matches("\\d+") ? Integer.parseInt(r.s("userCount")) : 0;
        long cents = Math.round(r.d("amount") * 100);
        boolean lucky = "1".equals(r.s("couponKind"));
        if (!lucky && !"2".equals(r.s("couponKind"))) return Backend.fail("请选择红包类型");
        if (count <= 0) return Backend.fail("请输入红包个数");
        if (cents <= 0) return Backend.fail("请输入金额");
        long total = lucky ? cents : cents * count;
        if (lucky && total < count) return Backend.fail("每个红包至少0.01");
        if (Store.num(r.user, "amount") * 100 < total) return Backend.fail("余额不足，请充值");
        JsonArray shares = new JsonArray();
        long left = total;
        for (int i = count; i > 0; i--) {
            long share = !lucky ? cents : i == 1 ? left : 1 + (long) (st.random.nextDouble() * (left / i * 2 - 1));
            shares.add(share);
            left -= share;
        }
        String title = r.s("subject").isEmpty() ? "恭喜发财，大吉大利" : r.s("subject");
        WalletApi.change(st, r.user, "0", -total / 100.0, "发红包", null, null);
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(st.id()));
        p.add("imid", r.user.get("imid"));
        p.addProperty("title", title);
        p.addProperty("kind", r.s("couponKind"));
        p.addProperty("groupImid", r.s("groupImid"));
        p.add("shares", shares);
        p.add("asigns", new JsonArray());
        p.addProperty("created", System.currentTimeMillis());
        st.list("redPackets").add(p);
        JsonObject data = new JsonObject();
        data.add("id", p.get("id"));
        data.addProperty("title", title);
        return Backend.ok("发送成功", data);
    }

    private JsonObject find(String id) {
        for (JsonObject p : st.list("redPackets")) if (id.equals(Store.str(p, "id"))) return p;
        return null;
    }

    private JsonObject share(JsonObject p, String imid) {
        for (int i = 0; i < p.getAsJsonArray("asigns").size(); i++) {
            JsonObject a = p.getAsJsonArray("asigns").get(i).getAsJsonObject();
            if (imid.equals(Store.str(a, "imid"))) return a;
        }
        return null;
    }

    /** Expired packets give what was left back to the sender, once. */
    private int status(JsonObject p, String imid) {
        if (share(p, imid) != null) return 2;
        if (p.getAsJsonArray("asigns").size() >= p.getAsJsonArray("shares").size()) return 4;
        if (System.currentTimeMillis() - p.get("created").getAsLong() > EXPIRE_MS) {
            if (!p.has("refunded")) {
                long left = 0;
                for (int i = p.getAsJsonArray("asigns").size(); i < p.getAsJsonArray("shares").size(); i++) left += p.getAsJsonArray("shares").get(i).getAsLong();
                WalletApi.change(st, st.byImid(Store.str(p, "imid")), "0", left / 100.0, "红包过期退回", null, null);
                p.addProperty("refunded", true);
            }
            return 3;
        }
        return 1;
    }

    private Object status(Req r, boolean snatch) {
        JsonObject p = find(r.s("id"));
        if (p == null) return Backend.fail("红包不存在");
        int status = status(p, r.uid());
        JsonObject data = new JsonObject();
        if (snatch) {
            if (status != 1) return Backend.fail(status == 2 ? "已经领过了" : status == 3 ? "红包已过期" : "红包已被抢光");
            JsonArray asigns = p.getAsJsonArray("asigns");
            double amount = p.getAsJsonArray("shares").get(asigns.size()).getAsLong() / 100.0;
            JsonObject a = new JsonObject();
            a.add("imid", r.user.get("imid"));
            a.addProperty("amount", amount);
            a.addProperty("createTime", Store.now());
            asigns.add(a);
            WalletApi.change(st, r.user, "0", amount, "领取红包", st.byImid(Store.str(p, "imid")), null);
            data.addProperty("amount", amount);
            status = 2;
        }
        data.addProperty("status", status);
        data.add("id", p.get("id"));
        data.add("title", p.get("title"));
        return Backend.ok(snatch ? "领取成功" : "成功", data);
    }

    /** Sender, title, who got how much (best luck marked once a lucky packet is all taken), and the caller's share. */
    private Object detail(Req r) {
        JsonObject p = find(r.s("id"));
        if (p == null) return Backend.fail("红包不存在");
        JsonObject from = st.byImid(Store.str(p, "imid"));
        JsonArray asigns = p.getAsJsonArray("asigns");
        boolean done = asigns.size() == p.getAsJsonArray("shares").size() && "1".equals(Store.str(p, "kind"));
        double best = 0;
        for (int i = 0; i < asigns.size(); i++) best = Math.max(best, asigns.get(i).getAsJsonObject().get("amount").getAsDouble());
        JsonArray out = new JsonArray();
        for (int i = 0; i < asigns.size(); i++) {
            JsonObject a = asigns.get(i).getAsJsonObject().deepCopy();
            JsonObject u = st.byImid(Store.str(a, "imid"));
            a.add("nick", u.get("nick"));
            a.add("avatar", u.get("headurl"));
            a.addProperty("bestLuck", done && a.get("amount").getAsDouble() == best);
            out.add(a);
        }
        JsonObject mine = share(p, r.uid());
        JsonObject data = new JsonObject();
        data.add("nick", from.get("nick"));
        data.add("avatar", from.get("headurl"));
        data.add("title", p.get("title"));
        data.add("asigns", out);
        data.addProperty("get", mine != null);
        if (mine != null) data.add("amount", mine.get("amount"));
        data.addProperty("status", status(p, r.uid()));
        return Backend.ok(data);
    }
}
