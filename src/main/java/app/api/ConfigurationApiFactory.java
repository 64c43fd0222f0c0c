/*
 * Supplies ConfigurationApi through ApiClientHolder.getService, the same holder method
 * ClientApiFactory uses.
 */
package app.api;

import androidx.annotation.NonNull;

public final class ConfigurationApiFactory {

    @NonNull
    public static ConfigurationApi createConfigurationApi() {
        return ApiClientHolder.getService(ConfigurationApi.class);
    }
}
