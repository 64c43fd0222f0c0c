/*
 * Declares the account-side REST endpoints, every path relative and beginning with Client/, which
 * ClientApiFactory turns into a working implementation through ApiClientHolder.getService. Each
 * method only describes a request; Retrofit builds it, and the returned Observable performs the
 * call when subscribed. Most results arrive inside ResponseData. The login pair are also wrapped
 * in Retrofit's Response so the HTTP status stays visible, and the registration calls use
 * BaseRegistrationErrorResponse. Bodies are objects handed to the shared client's converter, and
 * methods without parameters add no body or query values of their own.
 */
package app.api;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.request.WithdrawalCardNumberRequest;
import com.selvetia.totogaming.model.rest.data.request.account.ChangePasswordRequest;
import com.selvetia.totogaming.model.rest.data.request.account.ClientBankInfo;
import com.selvetia.totogaming.model.rest.data.request.account.CreateCallPayload;
import com.selvetia.totogaming.model.rest.data.request.account.PaginationPayload;
import com.selvetia.totogaming.model.rest.data.request.account.UserDataPayloadPartner;
import com.selvetia.totogaming.model.rest.data.request.account.notification.NotificationPayload;
import com.selvetia.totogaming.model.rest.data.request.account.notification.NotificationReadPayload;
import com.selvetia.totogaming.model.rest.data.request.account.notification.NotificationStatePayload;
import com.selvetia.totogaming.model.rest.data.request.account.payment.ClientCard;
import com.selvetia.totogaming.model.rest.data.request.account.payment.ClientConfirmPayload;
import com.selvetia.totogaming.model.rest.data.request.account.payment.DelateRequestData;
import com.selvetia.totogaming.model.rest.data.request.account.payment.ExchangerType;
import com.selvetia.totogaming.model.rest.data.request.account.profile.ClientAppDataPayload;
import com.selvetia.totogaming.model.rest.data.request.account.profile.EditClientBirthdatePayload;
import com.selvetia.totogaming.model.rest.data.request.account.registration.RegistrationTwoStepUserInfo;
import com.selvetia.totogaming.model.rest.data.request.account.registration.RegistrationUserInfo;
import com.selvetia.totogaming.model.rest.data.request.account.registration.ValidateUserParams;
import com.selvetia.totogaming.model.rest.data.request.account.verification.ChangeClientPersonalDataRequest;
import com.selvetia.totogaming.model.rest.data.request.account.verification.ForgetPasswordPayload;
import com.selvetia.totogaming.model.rest.data.request.account.verification.ForgetUserNamePayload;
import com.selvetia.totogaming.model.rest.data.request.account.verification.SendRecoveryTokenPayload;
import com.selvetia.totogaming.model.rest.data.request.account.verification.VerifyEmailPhoneRequest;
import com.selvetia.totogaming.model.rest.data.request.bonus.BonusDetailsRequest;
import com.selvetia.totogaming.model.rest.data.request.bonus.BonusHistoryRequest;
import com.selvetia.totogaming.model.rest.data.request.cupis.ClientAuthorizationPayoad;
import com.selvetia.totogaming.model.rest.data.request.cupis.InnPayload;
import com.selvetia.totogaming.model.rest.data.response.KeyValuePair;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.UserActiveSessionsModel;
import com.selvetia.totogaming.model.rest.data.response.account.CountryAndCityResponse;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.account.balance.UserBalanceDetails;
import com.selvetia.totogaming.model.rest.data.response.account.profile.UploadStatusResponse;
import com.selvetia.totogaming.model.rest.data.response.account.registration.Bank;
import com.selvetia.totogaming.model.rest.data.response.account.registration.BaseRegistrationErrorResponse;
import com.selvetia.totogaming.model.rest.data.response.account.registration.DocumentSettingsResponse;
import com.selvetia.totogaming.model.rest.data.response.account.registration.RegistrationError;
import com.selvetia.totogaming.model.rest.data.response.account.registration.VerifyResponse;
import com.selvetia.totogaming.model.rest.data.response.bonus.BonusActivateResponse;
import com.selvetia.totogaming.model.rest.data.response.bonus.BonusDetailResponse;
import com.selvetia.totogaming.model.rest.data.response.bonus.BonusEntriesResponse;
import com.selvetia.totogaming.model.rest.data.response.bonus.BonusHistoryMainResponse;
import com.selvetia.totogaming.model.rest.data.response.cupis.ClientStatusResponse;
import com.selvetia.totogaming.model.rest.data.response.notification.NotificationHistoryModel;
import com.selvetia.totogaming.model.rest.data.response.payment.ClientConfirmResponse;
import com.selvetia.totogaming.model.rest.data.response.responsiblegaming.ClientBetLossResponse;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ClientApi {

    /**
     * Wrapping the body in Response lets the caller read the HTTP status code and headers, and
     * errorBody() on a non-2xx reply, instead of seeing only the parsed ResponseData.
     */
    @POST("Client/Login")
    @NonNull
    Observable<Response<ResponseData<UserData>>> login(@Body UserDataPayloadPartner payload);

    /**
     * Same payload type and result shape as login, only posted to the two-step path, so both
     * replies can be handled by the same code.
     */
    @POST("Client/TwoStepLogin")
    @NonNull
    Observable<Response<ResponseData<UserData>>> twoStepLogin(@Body UserDataPayloadPartner payload);

    /**
     * Returns the same BaseRegistrationErrorResponse of RegistrationError shape as register, so
     * validation failures and registration failures can share one handler.
     */
    @POST("Client/ValidateUserParams")
    @NonNull
    Observable<BaseRegistrationErrorResponse<RegistrationError>> validateUserParams(@Body ValidateUserParams params);

    /**
     * Unlike register, the reply is ResponseData of VerifyResponse rather than the registration
     * error shape.
     */
    @POST("Client/TwoStepRegistr")
    @NonNull
    Observable<ResponseData<VerifyResponse>> twoStepRegister(@Body RegistrationTwoStepUserInfo userInfo);

    @POST("Client/Register")
    @NonNull
    Observable<BaseRegistrationErrorResponse<RegistrationError>> register(@Body RegistrationUserInfo userInfo);

    /**
     * The raw HashMap is passed to the converter as the whole request body, so each key becomes a
     * top-level field; nothing here constrains the key or value types.
     */
    @POST("Client/LogoutClient")
    @NonNull
    Observable<ResponseData> logout(@Body HashMap partnerId);

    @POST("Client/GetProfile")
    @NonNull
    Observable<ResponseData<UserData>> getProfile();

    @POST("Client/ForgetPassword")
    @NonNull
    Observable<ResponseData> forgetPassword(@Body @NonNull ForgetPasswordPayload payload);

    @POST("Client/ForgetUserName")
    Observable<ResponseData<KeyValuePair>> forgetUserName(@Body ForgetUserNamePayload payload);

    @POST("Client/SendRecoveryToken")
    @NonNull
    Observable<ResponseData> sendRecoveryToken(@Body @NonNull SendRecoveryTokenPayload payload);

    @POST("Client/ResetPassword")
    @NonNull
    Observable<ResponseData> resetPassword(@Body @NonNull ChangePasswordRequest request);

    @GET("Client/GetClientBalance")
    @NonNull
    Observable<ResponseData<UserBalanceDetails>> getBalance();

    /**
     * Activation and cancellation take the same BonusDetailsRequest and return the same
     * BonusActivateResponse shape, so one result handler can serve both.
     */
    @POST("Client/ActivateClientBonusCampaign")
    @NonNull
    Observable<ResponseData<BonusActivateResponse>> activateBonusCampaign(@Body BonusDetailsRequest clientBonusRequest);

    @POST("Client/CancelClientBonusCampaign")
    @NonNull
    Observable<ResponseData<BonusActivateResponse>> cancelBonusCampaign(@Body BonusDetailsRequest clientBonusRequest);

    /**
     * Paging values travel in the POST body as a PaginationPayload, not as URL query parameters.
     */
    @POST("Client/GetClientBonusCampaigns")
    @NonNull
    Observable<ResponseData<BonusEntriesResponse>> getBonusCampaigns(@Body PaginationPayload paginationPayload);

    @POST("Client/GetClientBonusCampaignDetails")
    @NonNull
    Observable<ResponseData<BonusDetailResponse>> getBonusCampaignDetails(@Body BonusDetailsRequest clientBonusCampaignRequest);

    @POST("Client/GetClientBonusesHistoryNew")
    @NonNull
    Observable<ResponseData<BonusHistoryMainResponse>> getBonusesHistory(@Body BonusHistoryRequest clientBonusCampaignRequest);

    /**
     * Mobile and email verification share VerifyEmailPhoneRequest, so only the path decides which
     * contact the server checks.
     */
    @POST("Client/VerifyClientMobileNumber")
    @NonNull
    Observable<ResponseData> verifyMobileNumber(@Body VerifyEmailPhoneRequest verifyEmailRequest);

    @POST("Client/VerifyClientEmail")
    @NonNull
    Observable<ResponseData> verifyEmail(@Body VerifyEmailPhoneRequest verifyEmailRequest);

    @POST("Client/ChangeClientProfile")
    @NonNull
    Observable<ResponseData> changeProfile(@Body ChangeClientPersonalDataRequest changeClientPersonalDataRequest);

    /**
     * Sends nothing of its own, and the reply's data is typed only as Object, so callers cannot
     * rely on a concrete model for it.
     */
    @POST("Client/SendVerificationCodeToMobileNumber")
    @NonNull
    Observable<ResponseData<Object>> sendVerificationCodeToMobile();

    @POST("Client/SendVerificationCodeToEmail")
    @NonNull
    Observable<ResponseData<Object>> sendVerificationCodeToEmail();

    @GET("Client/GetBanksList")
    @NonNull
    Observable<ResponseData<List<Bank>>> getBanksList();

    /**
     * A non-null body is required, as with forgetPassword; the Boolean data carries the server's
     * result for the deletion.
     */
    @POST("Client/DeleteClientCard")
    @NonNull
    Observable<ResponseData<Boolean>> deleteCard(@Body @NonNull DelateRequestData request);

    @POST("Client/GetClientCards")
    @NonNull
    Observable<ResponseData<List<ClientCard>>> getCards(@Body @NonNull WithdrawalCardNumberRequest request);

    @POST("Client/GetCityAndCountryByClientId")
    @NonNull
    Observable<ResponseData<CountryAndCityResponse>> getCityAndCountryByClientId();

    /**
     * getInn and validateCupis post the same InnPayload: the first returns a String value and the
     * second a Boolean check result.
     */
    @POST("Client/GetClientInn")
    @NonNull
    Observable<ResponseData<String>> getInn(@Body InnPayload innPayload);

    /**
     * Returns UserData, the same model that login and getProfile produce.
     */
    @POST("Client/CheckClientAuthorization")
    @NonNull
    Observable<ResponseData<UserData>> checkAuthorization(@Body ClientAuthorizationPayoad payoad);

    @POST("Client/ValidateClientCupis")
    @NonNull
    Observable<ResponseData<Boolean>> validateCupis(@Body InnPayload innPayload);

    @POST("Client/CheckClientCupisStatus")
    @NonNull
    Observable<ResponseData<ClientStatusResponse>> checkCupisStatus();

    @POST("Client/UploadImageFromClient")
    @Multipart
    Observable<ResponseData<Object>> uploadImage(@Part MultipartBody.Part imageFile, @Part("DocumentTypeId") RequestBody id, @Part("Name") RequestBody name);

    /**
     * Saving and reading the confirmation use the same ClientConfirmPayload and
     * ClientConfirmResponse, so a saved confirmation can be read back using the same payload type.
     */
    @POST("Client/SaveClientConfirmation")
    Observable<ResponseData<ClientConfirmResponse>> saveClientConfirmation(@Body ClientConfirmPayload payload);

    @POST("Client/GetClientConfirmation")
    Observable<ResponseData<ClientConfirmResponse>> getClientConfirmation(@Body ClientConfirmPayload payload);

    @POST("Client/GetPartnerDocumentSettings")
    Observable<ResponseData<DocumentSettingsResponse>> getPartnerDocumentSettings();

    @GET("Client/GetClientKYCStatus")
    @NonNull
    Observable<ResponseData<List<UploadStatusResponse>>> getKycStatus();

    @GET("Client/GetClientSymbolBasedOnCriteriabyExchanger")
    @NonNull
    Observable<ResponseData<List<ExchangerType>>> getSymbolBasedOnCriteriaByExchanger();

    /**
     * addBankInfo posts a ClientBankInfo and getBankInfo returns the same type, so the request and
     * response share one model.
     */
    @POST("Client/AddClientBankInfo")
    @NonNull
    Observable<ResponseData> addBankInfo(@Body @NonNull ClientBankInfo clientBankInfo);

    @GET("Client/GetClientBankInfo")
    @NonNull
    Observable<ResponseData<ClientBankInfo>> getBankInfo();

    @GET("Client/GetClientWhiteListedDevices")
    @NonNull
    Observable<ResponseData<List<UserActiveSessionsModel>>> getWhiteListedDevices();

    /**
     * The list itself is the body and is serialized as an array of integers, for example [3, 8].
     * The reply nests one ResponseData inside another, so the Boolean sits two levels deep.
     */
    @POST("Client/EndClientWhiteListedDeviceSession")
    @NonNull
    Observable<ResponseData<ResponseData<Boolean>>> endWhiteListedDeviceSession(@Body List<Integer> payload);

    /**
     * Fetching, changing state and marking as read each use their own payload type:
     * NotificationPayload, NotificationStatePayload and NotificationReadPayload.
     */
    @POST("Client/GetPushNotificationsByClient")
    Observable<ResponseData<NotificationHistoryModel>> getPushNotifications(@Body NotificationPayload metaPayload);

    @POST("Client/UpdatePushNotificationState")
    Observable<ResponseData> updatePushNotificationState(@Body NotificationStatePayload payload);

    @POST("Client/UpdateClientAppData")
    Observable<ResponseData> updateAppData(@Body ClientAppDataPayload payload);

    @POST("Client/EditClientBirthdate")
    Observable<ResponseData<Boolean>> editBirthdate(@Body EditClientBirthdatePayload payload);

    @POST("Client/UpdatePushNotificationsToRead")
    Observable<ResponseData<Boolean>> updatePushNotificationsToRead(@Body NotificationReadPayload metaPayload);

    @POST("Client/CreateCallRequest")
    Observable<ResponseData> createCallRequest(@Body CreateCallPayload payload);

    /**
     * A plain GET without parameters; the result is typed as ClientBetLossResponse.
     */
    @GET("Client/GetClientBetNetLosAmount")
    Observable<ResponseData<ClientBetLossResponse>> getBetLossAmount();
}
