// Backend replacement written for this project: wallet/* (balance, records, Alipay orders, exchange, withdrawal) and the Alipay gateway stand-in.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Balance ("amount") is in diamonds, bought with yuan at the seed's charge sets; gift income ("gifts")
 * is exchanged into withdrawable yuan ("cny") at the seed's ratio; orders stay unpaid (billing).
 */
class WalletApi {
    private final Store st;

    WalletApi(Backend b) {
        st = b.store;
        b.user("wallet/account1", this::account);
        b.user("wallet/balanceList", this::balanceList);
        b.user("wallet/gifts1", r -> Backend.ok(Store.page(mine(r, "changes", "1"), r.i("index"), Store.PAGE, "items")));
        b.user("wallet/rechargeList1", r -> Backend.ok(Store.page(mine(r, "1".equals(r.s("type")) ? "withdrawals" : "recharges", null), r.i("index"), Store.PAGE, "items")));
        b.user("user/rechargeList", r -> Backend.ok(Store.page(mine(r, "recharges", null), r.i("index"), Store.PAGE, "recharges")));
        b.user("wallet/exchangeList", r -> Backend.ok(Store.page(mine(r, "exchanges", null), r.i("index"), Store.PAGE, "items")));
        b.user("wallet/exchange", this::exchange);
        b.user("wallet/createAliOrder", this::createAliOrder);
        b.user("wallet/prewithdraw", this::prewithdraw);
        b.user("wallet/withdraw", this::withdraw);
        b.user("wallet/bindingAlipay", this::bindingAlipay);
        b.open("gateway.do", this::gateway);
    }

    /**
     * Changes a user's balance (type "0") or gift income (type "1") by delta and records it;
     * `other` is the user on the other side, `giftUrl` the gift's picture.
     */
    static void change(Store st, JsonObject u, String type, double delta, String description, JsonObject other, String giftUrl) {
        if ("0".equals(type)) {
            u.addProperty("amount", Store.money(Store.num(u, "amount") + delta));
        } else {
            u.addProperty("gifts", Math.round(Store.num(u, "gifts") + delta));
        }
        JsonObject c = new JsonObject();
        c.add("imid", u.get("imid"));
        c.addProperty("type", type);
        c.addProperty("atype", "0".equals(type) ? 1 : 2);
        c.addProperty("balance", (delta >= 0 ? "+" : "") + Store.money(delta));
        c.addProperty("description", description);
        c.addProperty("time", Store.now());
        JsonObject g = other == null ? new JsonObject() : Store.brief(other);
        if (giftUrl != null) g.addProperty("url", giftUrl);
        c.add("gift", g);
        c.add("img", g.get("avatar"));
        st.list("changes").add(0, c);
    }

    /** The caller's records of a kind, newest first (type filters when given). */
    private List<JsonObject> mine(Req r, String kind, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.list(kind)) {
            if (r.uid().equals(Store.str(o, "imid")) && (type == null || type.equals(Store.str(o, "type")))) out.add(o);
        }
        return out;
    }

    private String ratio() {
        return Store.str(st.seed.getAsJsonObject("exchange"), "ratio");
    }

    private Object account(Req r) {
        JsonObject data = new JsonObject();
        data.add("amount", r.user.get("amount"));
        data.add("gifts", r.user.get("gifts"));
        data.addProperty("cny", Store.money(Store.num(r.user, "cny")));
        data.addProperty("ratio", ratio());
        return Backend.ok(data);
    }

    private Object balanceList(Req r) {
        return Backend.ok(Store.page(mine(r, "changes", "1".equals(r.s("type")) ? "1" : "0"), r.i("index"), Store.PAGE, "items"));
    }

    /** Turns `amount` of gift income into yuan: amount × ratio × the seed's yuan per gift unit. */
    private Object exchange(Req r) {
        double amount = r.d("amount");
        if (amount <= 0 || amount != Math.floor(amount)) return Backend.fail("请输入整数兑换数量");
        if (amount > Store.num(r.user, "gifts")) return Backend.fail("可兑换数量不足");
        double cny = Math.floor(amount * Double.parseDouble(ratio()) * Store.num(st.seed.getAsJsonObject("exchange"), "unit") * 100) / 100;
        change(st, r.user, "1", -amount, "兑换", null, null);
        r.user.addProperty("cny", Store.money(Store.num(r.user, "cny") + cny));
        JsonObject e = new JsonObject();
        e.add("imid", r.user.get("imid"));
        e.addProperty("exchangeNum", (long) amount);
        e.addProperty("cny", Store.money(cny));
        e.addProperty("ratio", ratio());
        e.addProperty("time", Store.now());
        st.list("exchanges").add(0, e);
        return Backend.ok("兑换成功", null);
    }

    /** An unpaid order for one of the seed's charge sets; data.order is the string the Alipay SDK takes. */
    private Object createAliOrder(Req r) throws Exception {
        JsonObject set = null;
        for (JsonElement e : st.seedList("chargeSets")) if (Store.num(e.getAsJsonObject(), "amount") == r.d("amount")) set = e.getAsJsonObject();
        if (set == null) return Backend.fail("请选择充值金额");
        JsonObject order = new JsonObject();
        order.addProperty("no", "R" + System.currentTimeMillis() + st.hex(2));
        order.add("imid", r.user.get("imid"));
        order.add("amount", set.get("amount"));
        order.add("diamend", set.get("diamend"));
        order.addProperty("paid", false);
        st.list("orders").add(order);
        String biz = "{\"out_trade_no\":\"" + Store.str(order, "no") + "\",\"total_amount\":\"" + Store.money(Store.num(set, "amount"))
                + "\",\"subject\":\"充值" + Store.str(set, "diamend") + "钻石\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        JsonObject data = new JsonObject();
        data.addProperty("order", "app_id=backend&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + URLEncoder.encode(biz, "UTF-8") + "&timestamp=" + URLEncoder.encode(Store.now(), "UTF-8") + "&version=1.0");
        return Backend.ok(data);
    }

    private Object prewithdraw(Req r) {
        JsonObject data = new JsonObject();
        data.addProperty("cny", Store.money(Store.num(r.user, "cny")));
        data.add("rname", r.user.get("alipayName"));
        return Backend.ok(data);
    }

    private Object withdraw(Req r) {
        double amount = r.d("amount");
        if (amount <= 0 || amount != Math.floor(amount)) return Backend.fail("请输入整数提现金额");
        if (amount > Store.num(r.user, "cny")) return Backend.fail("超出可提现金额");
        r.user.addProperty("cny", Store.money(Store.num(r.user, "cny") - amount));
        JsonObject w = new JsonObject();
        w.add("imid", r.user.get("imid"));
        w.addProperty("amount", (long) amount);
        w.add("restYuan", r.user.get("cny"));
        w.add("rname", r.user.get("alipayName"));
        w.addProperty("time", Store.now());
        st.list("withdrawals").add(0, w);
        return Backend.ok("提现申请已提交", null);
    }

    /** Binds the Alipay user id (value) that the gateway's token answer gave; withdrawals show it. */
    private Object bindingAlipay(Req r) {
        if (r.s("value").isEmpty()) return Backend.fail("支付宝授权失败，无法绑定");
        r.user.addProperty("alipayName", r.s("value"));
        return Backend.ok("绑定成功", null);
    }

    /** The Alipay open-platform gateway stand-in: every call is kept ("gateway", its parameters, for tests) and refused. */
    private Object gateway(Req r) {
        JsonObject call = new JsonObject();
        r.query.forEach(call::addProperty);
        st.list("gateway").add(call);
        JsonObject err = new JsonObject();
        err.addProperty("code", "40002");
        err.addProperty("msg", "Invalid Arguments");
        err.addProperty("sub_code", "isv.code-invalid");
        err.addProperty("sub_msg", "授权码code无效");
        JsonObject o = new JsonObject();
        o.add("error_response", err);
        return o;
    }
}
