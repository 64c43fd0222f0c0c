package api;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.request.api.MakeDepositRequest;
import com.selvetia.totogaming.model.rest.data.request.api.MakeTellCellPaymentRequest;

import app.api.ApiClientHolder;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public final class DepositRequestApiFactory {

    @NonNull
    public static DepositRequestApi createDepositRequestApi() {
        return ApiClientHolder.getSecondaryService(DepositRequestApi.class);
    }

    /**
     * Deposit requests of the web API: the answer is a payment id, or an object with error codes.
     */
    public interface DepositRequestApi {

        @POST("Payment/SendDeposit")
        Observable<Object> sendDeposit(@Body MakeDepositRequest request);

        @POST("Payment/SendTellCellPayment")
        Observable<Object> sendTellCellPayment(@Body MakeTellCellPaymentRequest request);
    }
}
