/*
 * Returns an OtherApi built by ApiClientHolder.getSecondaryService through its only, static,
 * method.
 */
package app.api;

import androidx.annotation.NonNull;

public final class OtherApiFactory {

    @NonNull
    public static OtherApi createOtherApi() {
        return ApiClientHolder.getSecondaryService(OtherApi.class);
    }
}
