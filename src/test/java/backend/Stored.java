package backend;

/** Test read-out of what the backend replacement stored, as JSON text (the sandbox has its own Gson classes). */
public final class Stored {
    private Stored() {
    }

    /** All stored items of a kind ("circles", "reports", "cooperations", ...), as a JSON array. */
    public static String all(String kind) {
        return Backend.current.list(kind).toString();
    }
}
