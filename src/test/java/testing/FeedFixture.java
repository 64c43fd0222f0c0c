package testing;

import app.core.AuthTokenStore;
import app.core.CacheManager;
import platform.StandInPlatform;

/**
 * Starts the stand-in platform and loads the app's sports tree from its feed, as the start does.
 */
public final class FeedFixture {

    public static StandInPlatform start() throws Exception {
        StandInPlatform platform = TestPlatform.start();
        AuthTokenStore.getInstance().getEventsLoadFinishedMutableLiveData().setValue(false);
        CacheManager.getInstance().selectPreMatchFilter(CacheManager.FILTER_ALL);
        CacheManager.getInstance().load();
        TestPlatform.await(() -> Boolean.TRUE.equals(
                AuthTokenStore.getInstance().getEventsLoadFinishedMutableLiveData().getValue())
                && CacheManager.getInstance().getTournament("tr-cs-major") != null);
        return platform;
    }
}
