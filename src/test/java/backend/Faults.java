package backend;

/** Test-only: a path that answers as a failing server does (the error paths a healthy backend never shows). */
public final class Faults {
    private Faults() {
    }

    /** From now on the path answers with this HTTP code (200: a refusal, status "0"). */
    public static void fail(String path, int code) {
        Backend.faults.put(path, code);
    }

    /** Every path answers normally again. */
    public static void clear() {
        Backend.faults.clear();
    }
}
