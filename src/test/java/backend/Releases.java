package backend;

import com.google.gson.JsonParser;

/** Test-only: a new app version published on the server (no app screen publishes one). */
public final class Releases {
    private Releases() {
    }

    /** Sets the newest version the server announces (as JSON text) and returns the one it replaced. */
    public static String publish(String version) {
        String old = Backend.current.seed.get("version").toString();
        Backend.current.seed.add("version", new JsonParser().parse(version));
        return old;
    }
}
