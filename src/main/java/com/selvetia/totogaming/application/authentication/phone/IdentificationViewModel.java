/*
 * Backs the identification screens: it checks the client's status when constructed, looks up an
 * INN, verifies an INN and saves a birthdate. Each action turns loading on and each result or
 * error handler turns it off. Results reach observers through three lazily created LiveData
 * fields. A platform failure in the INN, verify or birthdate responses becomes an error event with
 * status 8. Transport errors in the INN and birthdate flows only clear loading; a verify transport
 * error is also recorded to Crashlytics.
 */
package com.selvetia.totogaming.application.authentication.phone;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.selvetia.totogaming.application.authentication.registration.BaseUserViewModel;
import com.selvetia.totogaming.model.rest.data.request.account.profile.EditClientBirthdatePayload;
import com.selvetia.totogaming.model.rest.data.request.cupis.InnPayload;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.cupis.ClientStatusResponse;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.core.AppSession;

import repository.AuthRepository;
import repository.RegistrationRepository;
import repository.UserRepository;

import app.sport.support.ResultInfo;

import app.api.ClientApiFactory;

public final class IdentificationViewModel extends BaseUserViewModel {
    /**
     * The three LiveData fields are created on first access by their getters, so read them only
     * through those getters.
     */
    private MutableLiveData<String> innState;
    private MutableLiveData<ClientStatusResponse> clientStatusState;
    private MutableLiveData<Boolean> birthdateSaved;

    public IdentificationViewModel(@NonNull Application application,
                                   @NonNull AuthRepository authRepository,
                                   @NonNull UserRepository userRepository,
                                   @NonNull RegistrationRepository registrationRepository) {
        super(application, authRepository, userRepository, registrationRepository);
        // The status request starts as soon as the view model is built. Observers that attach
        // later still receive the value, because LiveData keeps the latest one.
        this.loadClientStatus();
    }

    private void onInnResult(ResponseData<String> response) {
        setLoading(false);
        if (response.isSuccessPlatform()) {
            // Unlike the other handlers this uses setValue, so it must run on the main thread.
            this.getInnState().setValue(response.getData());
        } else {
            this.postErrorEvent(
                    ResultInfo.newBuilder()
                            .setErrorText(response.getErrorMessageList())
                            .setStatus(8)
                            .build()
            );
        }
    }

    private void onInnError(Throwable throwable) {
        // The throwable is dropped; the user sees only that loading stopped.
        setLoading(false);
    }

    private void onClientStatusResult(ResponseData<ClientStatusResponse> response) {
        setLoading(false);
        // A failed platform response is ignored, so the client status keeps its previous value, or
        // none.
        if (response.isSuccessPlatform()) {
            this.getClientStatusState().postValue(response.getData());
        }
    }

    /**
     * The birthdate arrives through the caller's lambda because the response carries only a
     * Boolean. A null or false value counts as failure. On success the cached session user gets
     * the new date, so later reads of the session see it.
     */
    private void onBirthdateResult(String birthdate, ResponseData<Boolean> response) {
        setLoading(false);
        if (response.isSuccessPlatform() && response.getData() != null && response.getData()) {
            UserData user = AppSession.getInstance().getUserData();
            if (user != null) user.setBirthDate(birthdate);
            getBirthdateSaved().postValue(true);
        } else {
            this.postErrorEvent(
                    ResultInfo.newBuilder()
                            .setErrorText(response.getErrorMessageList())
                            .setStatus(8)
                            .build()
            );
        }
    }

    private void onBirthdateError(Throwable throwable) {
        setLoading(false);
    }

    private void onVerifyResult(ResponseData<Boolean> response) {
        setLoading(false);
        // Same Boolean rule as the birthdate handler, and success is also reported through
        // birthdateSaved.
        if (response.isSuccessPlatform() && response.getData() != null && response.getData()) {
            getBirthdateSaved().postValue(true);
        } else {
            this.postErrorEvent(
                    ResultInfo.newBuilder()
                            .setErrorText(response.getErrorMessageList())
                            .setStatus(8)
                            .build()
            );
        }
    }

    private void onVerifyError(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        setLoading(false);
    }

    public void submitInn(InnPayload payload) {
        setLoading(true);
        // A new client API is created for each call.
        subscribeWithHandlers(
                ClientApiFactory.createClientApi().getInn(payload),
                this::onInnResult,
                this::onInnError
        );
    }

    @NonNull
    MutableLiveData<String> getInnState() {
        if (innState == null) {
            innState = new MutableLiveData<>();
        }
        return innState;
    }

    /**
     * Public so the screen can reload the status; errors go to the base error handler, not to a
     * local callback.
     */
    public void loadClientStatus() {
        setLoading(true);
        subscribeWithErrorHandler(
                ClientApiFactory.createClientApi().checkCupisStatus(),
                this::onClientStatusResult
        );
    }

    @NonNull
    public MutableLiveData<ClientStatusResponse> getClientStatusState() {
        if (clientStatusState == null) {
            clientStatusState = new MutableLiveData<>();
        }
        return clientStatusState;
    }

    @NonNull
    public MutableLiveData<Boolean> getBirthdateSaved() {
        if (birthdateSaved == null) {
            birthdateSaved = new MutableLiveData<>();
        }
        return birthdateSaved;
    }

    public void updateBirthdate(String birthdate) {
        setLoading(true);
        // The lambda captures birthdate so the handler can write it into the session user after
        // success.
        subscribeWithHandlers(
                ClientApiFactory.createClientApi().editBirthdate(new EditClientBirthdatePayload(birthdate)),
                response -> onBirthdateResult(birthdate, response),
                this::onBirthdateError
        );
    }

    public void verifyInn(InnPayload payload) {
        setLoading(true);
        subscribeWithHandlers(
                ClientApiFactory.createClientApi().validateCupis(payload),
                this::onVerifyResult,
                this::onVerifyError
        );
    }
}
