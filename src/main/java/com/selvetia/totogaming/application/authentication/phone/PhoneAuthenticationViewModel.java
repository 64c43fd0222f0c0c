/*
 * Runs phone two-step registration and login, then obtains a product token for a game session.
 * Login goes to onLoginResponse, which stores the user in the session and sets guest mode 1.
 * onUserLoggedIn then either uses the user's game token or asks the game API for one.
 * launchGameWithToken exchanges that token for an auth token, saves it and calls
 * loadUserAndCountry. onLoginResult then clears caches and publishes the user on userState.
 * Registration fills one shared RegistrationTwoStepUserInfo across steps, and onVerifyResult
 * signals either registrationSuccess or twoStepInfoState. Errors surface through showError,
 * handleError or error events with status 8.
 */
package com.selvetia.totogaming.application.authentication.phone;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selvetia.totogaming.application.authentication.ProductTokenProvider;
import com.selvetia.totogaming.application.authentication.registration.BaseUserViewModel;
import com.selvetia.totogaming.model.rest.data.request.account.LaunchGamePayload;
import com.selvetia.totogaming.model.rest.data.request.account.UserDataPayloadPartner;
import com.selvetia.totogaming.model.rest.data.request.account.registration.RegistrationTwoStepUserInfo;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.account.CountryAndCityResponse;
import com.selvetia.totogaming.model.rest.data.response.account.LaunchGame;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.account.UserSettings;
import com.selvetia.totogaming.model.rest.data.response.account.UserToken;
import com.selvetia.totogaming.model.rest.data.response.account.registration.VerifyResponse;
import com.sportbet.sport.R;

import app.core.AuthTokenStore;
import app.core.CacheManager;
import app.core.AppSession;

import repository.AuthRepository;
import repository.RegistrationRepository;
import repository.UserRepository;

import app.sport.support.AppConfig;
import app.sport.support.ResultInfo;
import app.sport.support.AppCleaner;
import app.sport.support.DateFormatter;
import app.sport.support.ErrorMessageHelper;

import session.SessionHelper;

import java.util.Calendar;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

import network.ApiResult;

import event.SingleEvent;

import app.api.AccountApiProvider;
import app.api.ClientApiFactory;
import app.api.GameApiProvider;

public final class PhoneAuthenticationViewModel extends BaseUserViewModel {
    private MutableLiveData<UserData> userState;
    private MutableLiveData<Object> genericState;
    private MutableLiveData<Boolean> registrationSuccess;
    private MutableLiveData<RegistrationTwoStepUserInfo> twoStepInfoState;
    /**
     * Accumulates registration data across steps: the phone is set first, the email, password,
     * promo code and key later. resetRegistration does not clear the mobile number.
     */
    private RegistrationTwoStepUserInfo twoStepInfo = null;
    private final ProductTokenProvider productTokenProvider = new ProductTokenProvider();

    public PhoneAuthenticationViewModel(
            @NonNull Application application,
            @NonNull AuthRepository authRepository,
            @NonNull UserRepository userRepository,
            @NonNull RegistrationRepository registrationRepository
    ) {
        super(application, authRepository, userRepository, registrationRepository);
    }

    private void loadUserAndCountry() {
        // The two requests are zipped, so onLoginResult runs once, after both succeed. An error in
        // either goes to the base error handler.
        setLoading(true);
        subscribeWithErrorHandler(
                AccountApiProvider.getInstance().getUserData().zipWith(
                        ClientApiFactory.createClientApi().getCityAndCountryByClientId(),
                        PhoneAuthenticationViewModel::mergeCountryInfo
                ),
                this::onLoginResult
        );
    }

    private static ResponseData<UserSettings> mergeCountryInfo(
            ResponseData<UserSettings> userResponseData,
            ResponseData<CountryAndCityResponse> countryResponseData
    ) {
        // Country data is copied into the session user only when both responses succeed. The user
        // response is returned either way, so a failed country lookup does not fail the login.
        if (userResponseData.isSuccess() && countryResponseData.isSuccessPlatform()) {
            UserData user = AppSession.getInstance().getUserData();
            if (user != null) {
                user.setCountry(countryResponseData.getData().getCountry());
                user.setCity(countryResponseData.getData().getCity());
                user.setRegisteredCountryCode(countryResponseData.getData().getRegisteredCountry());
            }
        }
        return userResponseData;
    }

    private void onLoginResult(ResponseData<UserSettings> response) {
        setLoading(false);
        // On success the settings are attached to the session user, and caches are cleared before
        // the user is posted. A session user that is null is still posted. A failure with a null
        // message only clears loading.
        if (response.isSuccess() && response.getData() != null) {
            final UserData userData = AppSession.getInstance().getUserData();
            if (userData != null) {
                userData.setUserSettings(response.getData());
            }
            CacheManager.getInstance().clear();
            AppCleaner.clean();
            getUserState().postValue(userData);
        } else if (response.getMessage() != null) {
            String errorMessage = AppSession.formatTranslation(response.getMessage(), response.getParams());
            handleError(new Throwable(errorMessage),
                    "login",
                    this);
        }
    }

    private void onLaunchGameResult(ResponseData<LaunchGame> responseData) {
        // A failed launch response is ignored. The token exchange gets no failure callback here.
        if (responseData.isSuccessPlatform()) {
            launchGameWithToken(responseData.getData().getProductToken(), null);
        }
    }

    private void onLoginResponse(ApiResult<ResponseData<UserData>> response) {
        setLoading(false);
        // All three conditions must hold. If AppConfig.loginEnabled is false, the transport error
        // message, when present, is shown even for a successful HTTP call.
        if (response.getData() != null && response.isSuccess() && AppConfig.loginEnabled) {
            UserData user = response.getData().getData();
            if (user != null && response.getData().isSuccessPlatform()) {
                // The last session is saved before the new user and guest mode 1 are stored, then
                // the game token flow starts.
                SessionHelper.saveLastSession();
                AppSession.getInstance().setUserData(user);
                AppSession.getInstance().setGuestMode(getApplication(), 1);
                onUserLoggedIn(user);
            } else {
                // A failed platform result shows the message mapped from its error entry key.
                showError(ErrorMessageHelper.getMessageByKey(response.getData().getErrorEntryKey()));
                setLoading(false);
            }
        } else {
            setLoading(false);
            String errorMessage = response.getErrorMessage();
            if (errorMessage != null) {
                showError(errorMessage);
            }
        }
    }

    private void onLoginError(Throwable t) {
        setLoading(false);
        // Only an SSL handshake failure reaches the user, as the date/time error. Any other
        // throwable just clears loading.
        if (t instanceof SSLHandshakeException) {
            this.getErrorEvent().postValue(
                    new SingleEvent<>(ResultInfo.newBuilder()
                            .setStatus(8)
                            .setResultCode(R.string.error_date_time)
                            .build())
            );
        }
    }

    /**
     * The Runnable runs only when the exchange fails, here and in onTokenError. On success,
     * loading stays on because loadUserAndCountry continues the flow and onLoginResult clears it.
     */
    private void onTokenResult(Runnable onSuccess, ApiResult<UserToken> response) {
        if (response.isSuccess()) {
            AuthTokenStore.getInstance().getStorage().save(response.getData());
            loadUserAndCountry();
        } else {
            setLoading(false);
            showError(response.getError().getMessage());
            if (onSuccess != null) {
                onSuccess.run();
            }
        }
    }

    /**
     * An HttpException's error body supplies the message shown before the callback runs; any
     * other throwable, such as a network failure, shows its own message.
     */
    private void onTokenError(Runnable onSuccess, Throwable t) {
        setLoading(false);
        showError(t instanceof HttpException
                ? new ApiResult<>(((HttpException) t).response()).getError().getMessage()
                : t.getLocalizedMessage());
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    private void onVerifyResult(RegistrationTwoStepUserInfo userInfo, ResponseData<VerifyResponse> response) {
        setLoading(false);
        if (response.isSuccessPlatform()
                && (response.getData().isSuccessVerify()
                || response.getData().isSuccessRegistr())) {
            // An empty password and email mean this was the phone step. That step only sets
            // registrationSuccess to true and returns without saving the phone number. Later steps
            // save the phone and republish userInfo.
            if (TextUtils.isEmpty(userInfo.getPassword())
                    && TextUtils.isEmpty(userInfo.getEmail())) {
                getRegistrationSuccess().setValue(true);
                return;
            }
            SessionHelper.savePhoneNumber(getApplication().getApplicationContext(), userInfo.getMobileNumber());
            getTwoStepInfoState().setValue(userInfo);
        } else {
            // An empty error message means the SMS code error. In the phone step the error is the
            // phone-exists text. Otherwise error entry key 2 gives the email-exists text, and any
            // other key the activation code text.
            if (TextUtils.isEmpty(response.getErrorMessage())) {
                postErrorEvent(ResultInfo.newBuilder()
                        .setCode(R.string.sms_code_error)
                        .setStatus(8)
                        .build()
                );
            } else {
                if (TextUtils.isEmpty(userInfo.getPassword())
                        && TextUtils.isEmpty(userInfo.getEmail())) {
                    postErrorEvent(ResultInfo.newBuilder()
                            .setCode(R.string.phone_num_exists_error)
                            .setStatus(8)
                            .build()
                    );
                } else {
                    postErrorEvent(ResultInfo.newBuilder()
                            .setCode(response.getErrorEntryKey() == 2 ?
                                    R.string.email_exists_error :
                                    R.string.text_activation_code)
                            .setStatus(8)
                            .build()
                    );
                }
            }
        }
    }

    private void onRegistrationError(Throwable ex) {
        setLoading(false);
        // Registration transport errors show the throwable's localized message.
        showError(ex.getLocalizedMessage());
    }

    /**
     * Used when the logged-in user has no game token: the game API supplies a product token, and
     * onLaunchGameResult then feeds it into launchGameWithToken.
     */
    private void launchGame(@NonNull UserData user) {
        subscribeWithHandlers(
                GameApiProvider.getInstance().launchGame(new LaunchGamePayload(user.getToken(), user.getId())),
                this::onLaunchGameResult,
                e -> handleError(e, "login", this)
        );
    }

    private void submitRegistration(@NonNull RegistrationTwoStepUserInfo userInfo) {
        setLoading(true);
        subscribeWithHandlers(ClientApiFactory.createClientApi().twoStepRegister(userInfo),
                rsp -> onVerifyResult(userInfo, rsp),
                this::onRegistrationError);
    }

    void onUserLoggedIn(@NonNull UserData user) {
        // An empty or null game token goes through launchGame to fetch one.
        if (!TextUtils.isEmpty(user.getGameToken())) {
            launchGameWithToken(user.getGameToken(), null);
        } else {
            this.launchGame(user);
        }
    }

    @NonNull
    public RegistrationTwoStepUserInfo getTwoStepInfo() {
        if (twoStepInfo == null) {
            twoStepInfo = new RegistrationTwoStepUserInfo();
        }
        return twoStepInfo;
    }

    @NonNull
    public MutableLiveData<Boolean> getRegistrationSuccess() {
        if (registrationSuccess == null) {
            registrationSuccess = new MutableLiveData<>();
        }
        return registrationSuccess;
    }

    @NonNull
    public MutableLiveData<Object> getGenericState() {
        // Declared as MutableLiveData but created as a MediatorLiveData; observeLifecycle removes
        // its observers for the given owner.
        if (genericState == null) {
            genericState = new MediatorLiveData<>();
        }
        return genericState;
    }

    @NonNull
    public MutableLiveData<RegistrationTwoStepUserInfo> getTwoStepInfoState() {
        if (twoStepInfoState == null) {
            twoStepInfoState = new MutableLiveData<>();
        }
        return twoStepInfoState;
    }

    @NonNull
    public MutableLiveData<UserData> getUserState() {
        if (userState == null) {
            userState = new MutableLiveData<>();
        }
        return userState;
    }

    void login(String login, String password, String verificationKey) {
        setLoading(true);
        UserDataPayloadPartner payloadPartner = new UserDataPayloadPartner(login, password);
        // The verification key is added only when non-empty. map wraps the response in ApiResult,
        // so onLoginResponse sees both the transport result and the body.
        if (!TextUtils.isEmpty(verificationKey)) {
            payloadPartner.setVerificationKey(verificationKey);
        }
        subscribeWithHandlers(ClientApiFactory.createClientApi().login(payloadPartner).map(ApiResult::new),
                r -> onLoginResponse(r), this::onLoginError);
    }


    /**
     * onError is handed to both token handlers, which run it only on failure. Both login paths in
     * this class pass null.
     */
    public void launchGameWithToken(String gameToken, Runnable onError) {
        subscribeWithHandlers(
                productTokenProvider.getToken(gameToken),
                r -> onTokenResult(onError, r),
                e -> onTokenError(onError, e)
        );
    }

    public void registerWithEmail(String email, String password, String verificationKey, String promoCode) {
        // The fields are written onto the shared object, which already holds the phone number from
        // the phone step. The session language is added, and the same object is submitted.
        RegistrationTwoStepUserInfo info = this.getTwoStepInfo();
        info.setEmail(email);
        info.setPassword(password);
        info.setPromoCode(promoCode);
        info.setVerificationKey(verificationKey);
        info.setLanguageId(AppSession.getInstance().getLanguage());
        submitRegistration(this.getTwoStepInfo());
    }

    /**
     * Only the mobile number is set. onVerifyResult treats the call as the phone step only while
     * the password and email are still empty, which resetRegistration guarantees.
     */
    public void registerWithPhone(@NonNull String phone) {
        RegistrationTwoStepUserInfo info = getTwoStepInfo();
        info.setMobileNumber(phone);
        submitRegistration(info);
    }

    public void resetRegistration() {
        RegistrationTwoStepUserInfo info = getTwoStepInfo();
        // Clearing the password and email makes the next submission count as the phone step again.
        // Both LiveData use setValue, so call this on the main thread.
        info.setBirthDate(null);
        info.setEmail(null);
        info.setPassword(null);
        info.setPromoCode(null);
        getRegistrationSuccess().setValue(false);
        getTwoStepInfoState().setValue(null);
    }

    public void setBirthDate(@NonNull Calendar calendar) {
        // Stored as yyyy-MM-dd, for example 5 March 1990 becomes "1990-03-05". It is not sent
        // until the next registration submission.
        String birthDate = DateFormatter.format(calendar, "yyyy-MM-dd");
        RegistrationTwoStepUserInfo info = getTwoStepInfo();
        info.setBirthDate(birthDate);
    }

    @Override
    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        super.observeLifecycle(owner);
        getGenericState().removeObservers(owner);
    }
}
