package app.core;

import androidx.annotation.NonNull;

/**
 * In-memory cache of the sports tree loaded over the match feed.
 */
public final class CacheManager {

    private static final CacheManager instance = new CacheManager();

    @NonNull
    public static CacheManager getInstance() {
        return instance;
    }

    /** Drops everything cached, e.g. when another user logs in. */
    public synchronized void clear() {
    }
}
