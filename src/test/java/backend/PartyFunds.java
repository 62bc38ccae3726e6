package backend;

/** Test set-up: a user's diamond balance, which no app screen can raise (payment never pays here). */
public final class PartyFunds {
    private PartyFunds() {
    }

    public static void give(String imid, double amount) {
        Backend.current.byImid(imid).addProperty("amount", Store.money(amount));
    }
}
