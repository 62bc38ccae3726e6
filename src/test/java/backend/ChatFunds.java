package backend;

import com.google.gson.JsonObject;

/** Test-only chat state no app screen can make: an aged red packet. */
public final class ChatFunds {
    private ChatFunds() {
    }


    /** Makes the red packet two days old, past its expiry. */
    public static void age(String packetId) {
        for (JsonObject p : Backend.current.list("redPackets")) {
            if (packetId.equals(Store.str(p, "id"))) p.addProperty("created", System.currentTimeMillis() - 48 * 3600 * 1000L);
        }
    }
}
