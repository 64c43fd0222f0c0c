package app.core;

/**
 * Build default of the custom favourite amount setting.
 */
public final class CustomAmountDefaults {

    public static boolean isEnabled() {
        return false;
    }
}
