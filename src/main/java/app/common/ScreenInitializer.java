package app.common;

import app.core.CacheManager;

/**
 * Run when a screen's view is created: makes sure the sports feed the screens read is loaded.
 */
public final class ScreenInitializer {

    public static void initialize() {
        if (CacheManager.getInstance().getSports().getValue() == null) {
            CacheManager.getInstance().load();
        }
    }
}
