/*
 * Declares the configuration lookups under Configuration/, used through ConfigurationApiFactory.
 * Country and currency lists come back as BaseRegistrationListResponse, while city and bet shop
 * lists come back inside ResponseData.
 */
package app.api;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.local.CityModel;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.account.payment.BetShopItem;
import com.selvetia.totogaming.model.rest.data.response.account.registration.BaseRegistrationListResponse;
import com.selvetia.totogaming.model.rest.data.response.account.registration.Country;
import com.selvetia.totogaming.model.rest.data.response.account.registration.Currency;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConfigurationApi {

    @POST("Configuration/GetAvailableCountryList")
    @NonNull
    Observable<BaseRegistrationListResponse<Country>> getCountryList();

    @POST("Configuration/GetAvailableCurrencyList")
    @NonNull
    Observable<BaseRegistrationListResponse<Currency>> getCurrencyList();

    /**
     * RegionId goes into the URL query even though this is a POST. Being a primitive int, it is
     * always present: regionId 5 gives Configuration/GetAvailableCityList?RegionId=5 with an empty
     * body.
     */
    @POST("Configuration/GetAvailableCityList")
    @NonNull
    Observable<ResponseData<List<CityModel>>> getCityList(@Query("RegionId") int regionId);

    @POST("Configuration/GetPartnerBetshopsList")
    @NonNull
    Observable<ResponseData<List<BetShopItem>>> getBetshopsList();
}
