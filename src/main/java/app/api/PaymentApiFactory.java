/*
 * Supplies PaymentApi through ApiClientHolder.getSecondaryService, the same holder method
 * LiveTvApiFactory uses.
 */
package app.api;

import androidx.annotation.NonNull;

public final class PaymentApiFactory {

    @NonNull
    public static PaymentApi createPaymentApi() {
        return ApiClientHolder.getSecondaryService(PaymentApi.class);
    }
}
