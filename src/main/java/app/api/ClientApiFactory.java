/*
 * Returns the ClientApi implementation from ApiClientHolder.getService through its only, static,
 * method.
 */
package app.api;

import androidx.annotation.NonNull;

public final class ClientApiFactory {
    @NonNull
    public static ClientApi createClientApi() {
        return ApiClientHolder.getService(ClientApi.class);
    }
}
