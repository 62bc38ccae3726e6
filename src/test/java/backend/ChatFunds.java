package backend;

import com.google.gson.JsonObject;

/** Test-only chat state no app screen can make: a user's balance (payment never pays) and an aged red packet. */
public final class ChatFunds {
    private ChatFunds() {
    }

    /** Raises the user's balance as a paid recharge would. */
    public static void give(String imid, double amount) {
        Store st = Backend.current;
        WalletApi.change(st, st.byImid(imid), "0", amount, "充值", null, null);
    }

    /** Makes the red packet two days old, past its expiry. */
    public static void age(String packetId) {
        for (JsonObject p : Backend.current.list("redPackets")) {
            if (packetId.equals(Store.str(p, "id"))) p.addProperty("created", System.currentTimeMillis() - 48 * 3600 * 1000L);
        }
    }

    public static double balance(String imid) {
        return Store.num(Backend.current.byImid(imid), "amount");
    }
}
