package app.sport.support;

/**
 * Build flags.
 */
public final class AppConfig {

    /** Whether the app logs users in. */
    public static boolean loginEnabled = true;
}
