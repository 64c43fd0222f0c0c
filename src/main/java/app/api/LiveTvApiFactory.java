/*
 * Supplies LiveTvApi through ApiClientHolder.getSecondaryService, unlike ClientApiFactory's
 * getService.
 */
package app.api;

import androidx.annotation.NonNull;

public final class LiveTvApiFactory {

    @NonNull
    public static LiveTvApi createLiveTvApi() {
        return ApiClientHolder.getSecondaryService(LiveTvApi.class);
    }
}
