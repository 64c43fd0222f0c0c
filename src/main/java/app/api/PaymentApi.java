/*
 * Declares requests whose address the caller supplies at call time through @Url; every method here
 * takes one. They cover provider bank and amount lists, payment configuration, streams, release
 * notes and tokens. Retrofit resolves each url against the base of the client from
 * ApiClientHolder.getSecondaryService, which PaymentApiFactory uses, so an absolute url replaces
 * that base. No result is wrapped in ResponseData, and the two token calls send form fields
 * instead of a converted body.
 */
package app.api;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.response.JetAnindaAmountList;
import com.selvetia.totogaming.model.rest.data.response.JetAnindaBankList;
import com.selvetia.totogaming.model.rest.data.response.JetAnindaBankTransferAmountList;
import com.selvetia.totogaming.model.rest.data.response.ReleaseNoteData;
import com.selvetia.totogaming.model.rest.data.response.account.UserToken;
import com.selvetia.totogaming.model.rest.data.response.account.payment.DirectaBankItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.PaymentResponse;
import com.selvetia.totogaming.model.rest.data.response.account.payment.cannonbet.CoinPaymentResponse;
import com.selvetia.totogaming.model.rest.data.response.account.payment.cannonbet.GoPayProAmountList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.cannonbet.GoPayProBankItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.interbet.InterKassaOutputPayways;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.AdditionalParameterItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.EnvoyPayAmountList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.EnvoyPayBankList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.ExpressQrBankList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.HavaleBankList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.HavalePayAmountList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.PayGigaAmountsResponse;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.PayGigaBankList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.RocketPayBankList;
import com.selvetia.totogaming.model.rest.data.response.matches.LiveStreamProviderUrlResponse;
import com.selvetia.totogaming.model.rest.data.response.matches.LiveStreamProviderXmlResponse;

import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.Call;
import retrofit2.Response;
import app.payment.PaymentConfig;

public interface PaymentApi {

    // PayGiga

    @GET
    Observable<PayGigaBankList> getPayGigaBanks(@Url String url);

    /**
     * Banks and amounts for a provider are separate requests, and each needs its own url from the
     * caller.
     */
    @GET
    @NonNull
    Observable<PayGigaAmountsResponse> getPayGigaAmounts(@Url String url);
    // GoPayPro

    @GET
    @NonNull
    Observable<List<GoPayProBankItem>> getGoPayProBanks(@Url String url);

    @GET
    @NonNull
    Observable<GoPayProAmountList> getGoPayProAmounts(@Url String url);

    @GET
    Observable<EnvoyPayBankList> getEnvoyPayBanks(@Url String url);

    /**
     * The only result type here that comes from app.payment rather than from the response model
     * packages.
     */
    @GET
    @NonNull
    Observable<PaymentConfig> getPaymentConfig(@Url String url);

    @GET
    Observable<HavaleBankList> getHavaleBanks(@Url String url);

    @GET
    Observable<RocketPayBankList> getRocketPayBanks(@Url String url);

    //InterKassa
    @GET
    @NonNull
    Observable<InterKassaOutputPayways> getInterKassaPayways(@Url String url);

    @GET
    Observable<ExpressQrBankList> getExpressQrBanks(@Url String url);

    @GET
    Observable<JetAnindaBankList> getJetAnindaBanks(@Url String url);

    /**
     * Adds no query values of its own, so any parameters must already be part of the url the
     * caller builds.
     */
    @GET
    Observable<PaymentResponse> getPayment(@Url String url);

    @POST
    Observable<Response<Object>> postPayment(@Url String url,
                                      @Query("ClientId") int clientId,
                                      @Query("Token") String accessToken,
                                      @Query("AppLoginKey") String appLoginKey);

    /**
     * Arguments "a", "b", "c" add ?country=a&sp=b&method=c to the given url; a null argument is
     * dropped from the query.
     */
    @GET
    @NonNull
    Observable<List<DirectaBankItem>> getDirectaBanks(@Url String url,
                                               @Query("country") String countryId,
                                               @Query("sp") String currencyId,
                                               @Query("method") String method);

    @GET
    Observable<LiveStreamProviderUrlResponse> getLiveStreamUrl(@Url String url);

    @GET
    @XmlResponse
    Observable<LiveStreamProviderXmlResponse> getLiveStreamXml(@Url String url);

    /**
     * List results mean the top level of the reply is read directly as a list, as with
     * getDirectaBanks.
     */
    @GET
    @NonNull
    Observable<List<AdditionalParameterItem>> getAdditionalParameters(@Url String url);

    @GET
    @NonNull
    Observable<List<ReleaseNoteData>> getReleaseNotes(@Url String url);

    @GET
    Observable<EnvoyPayAmountList> getEnvoyPayAmounts(@Url String url);

    @GET
    Observable<JetAnindaAmountList> getJetAnindaAmounts(@Url String url);

    @GET
    Observable<JetAnindaBankTransferAmountList> getJetAnindaBankTransferAmounts(@Url String url);

    @GET
    Observable<HavalePayAmountList> getHavaleAmounts(@Url String url);

    /**
     * A LinkedHashMap iterates in insertion order, so entries follow the order in which the
     * converter added them, normally the key order of the reply.
     */
    @GET
    @NonNull
    Observable<LinkedHashMap<String, CoinPaymentResponse>> getCoinPayments(@Url String url);

    /**
     * Sends grant_type, client_id, client_secret and scope as an application/x-www-form-urlencoded
     * body. clientId is an int and is always written (7 becomes client_id=7), while a null String
     * field is omitted. Response exposes the status code, so a rejected grant can be told apart
     * from a failed connection.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<UserToken>> getTokenByGrant(@Url String url,
                                             @Field("grant_type") String grantType,
                                             @Field("client_id") int clientId,
                                             @Field("client_secret") String clientSecret,
                                             @Field("scope") String scope);

    /**
     * Returns a plain Call rather than Observable like the rest, so it can run with execute() on the
     * calling thread.
     */
    @FormUrlEncoded
    @POST
    Call<Response<UserToken>> refreshToken(@Url String url,
                                           @Field("grant_type") String grantType,
                                           @Field("refresh_token") String refreshToken,
                                           @Field("client_id") int clientId,
                                           @Field("scope") String scope);
}
