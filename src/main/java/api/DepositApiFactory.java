/*
 * Builds the deposit service on the platform (primary) base URL through ApiClientHolder, so its
 * calls carry the session token and run on the I/O scheduler.
 */
package api;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.request.account.payment.PayDepositByCardRequest;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.account.payment.deposit.MakePaymentResponse;

import java.util.Map;

import app.api.ApiClientHolder;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class DepositApiFactory {

    @NonNull
    public static DepositApi createDepositApi() {
        return ApiClientHolder.getService(DepositApi.class);
    }

    /**
     * Deposit endpoints of the platform.
     */
    public interface DepositApi {

        /**
         * Both deposit calls take a free-form map as the JSON body and answer with a
         * MakePaymentResponse inside ResponseData.
         */
        @POST("Payment/MakeDeposit")
        Observable<ResponseData<MakePaymentResponse>> makeDeposit(@Body Map<String, Object> data);

        @POST("Payment/MakeNewGatewayDeposit")
        Observable<ResponseData<MakePaymentResponse>> makeNewGatewayDeposit(@Body Map<String, Object> data);

        /**
         * Card payments send a typed request and get a ResponseData with no declared data type.
         */
        @POST("Payment/PayDepositByCard")
        Observable<ResponseData> payByCard(@Body PayDepositByCardRequest request);
    }
}
