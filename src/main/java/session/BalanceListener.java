package session;

/**
 * Told when the platform answers that the session is no longer logged in.
 */
public interface BalanceListener {
    void onNotLoggedIn();
}
