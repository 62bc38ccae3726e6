package backend;

import com.google.gson.JsonObject;

/** Test-only wallet state that no app screen can make: a balance and paid orders (billing never pays), gift income. */
public final class Wallets {
    private Wallets() {
    }

    /** Pays every open order of the user as Alipay's notice would: balance raised and a recharge recorded. */
    public static void payOrders(String imid) {
        Store st = Backend.current;
        for (JsonObject o : st.list("orders")) {
            if (!imid.equals(Store.str(o, "imid")) || o.get("paid").getAsBoolean()) continue;
            o.addProperty("paid", true);
            JsonObject u = st.byImid(imid);
            WalletApi.change(st, u, "0", Store.num(o, "diamend"), "充值", null, null);
            JsonObject rec = new JsonObject();
            rec.addProperty("imid", imid);
            rec.addProperty("amount", Store.str(o, "amount"));
            rec.add("rest", u.get("amount"));
            rec.add("restDiamound", u.get("amount"));
            rec.addProperty("time", Store.now());
            st.list("recharges").add(0, rec);
        }
    }

    /** Gift income received from another user, as a sent gift leaves it. */
    public static void receiveGifts(String imid, String fromImid, long gifts) {
        Store st = Backend.current;
        WalletApi.change(st, st.byImid(imid), "1", gifts, "收到礼物", st.byImid(fromImid), "");
    }

    /** Raises the user's balance as a paid recharge would. */
    public static void give(String imid, double amount) {
        Store st = Backend.current;
        WalletApi.change(st, st.byImid(imid), "0", amount, "充值", null, null);
    }

    public static double balance(String imid) {
        return Store.num(Backend.current.byImid(imid), "amount");
    }

    public static String field(String imid, String key) {
        return Store.str(Backend.current.byImid(imid), key);
    }
}
