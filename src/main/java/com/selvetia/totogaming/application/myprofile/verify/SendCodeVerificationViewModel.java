/*
 * Requests a verification code by email or SMS and reports the outcome through verificationResult
 * or the inherited error event. requestCode picks the channel from its type argument, and each
 * send method subscribes to the matching client API call. The result or error handler then clears
 * loading and either posts the successful response or builds an error message. Both channels share
 * showError, which wraps the text in a ResultInfo with status 8 and the verification-error title.
 */
package com.selvetia.totogaming.application.myprofile.verify;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.api.ClientApiFactory;

import app.core.AppSession;

import app.sport.support.ErrorMessageHelper;
import app.sport.support.ResultInfo;

import com.selvetia.totogaming.application.authentication.registration.BaseUserViewModel;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.sportbet.sport.R;

import repository.AuthRepository;
import repository.RegistrationRepository;
import repository.UserRepository;

import event.SingleEvent;

public final class SendCodeVerificationViewModel extends BaseUserViewModel {
    /**
     * Holds the last successful send response; getVerificationResult creates it lazily.
     */
    private MutableLiveData<ResponseData> verificationResult;

    public SendCodeVerificationViewModel(@NonNull Application application, @NonNull AuthRepository authRepository, @NonNull UserRepository userRepository, @NonNull RegistrationRepository registrationRepository) {
        super(application, authRepository, userRepository, registrationRepository);
    }

    private void sendEmailCode() {
        setLoading(true);
        subscribeWithHandlers(ClientApiFactory.createClientApi().sendVerificationCodeToEmail()
                , this::handleSendResult, this::handleSendError);
    }

    private void handleSendResult(ResponseData result) {
        setLoading(false);
        // A null result clears loading but posts nothing, so observers get neither a success nor
        // an error.
        if (result != null) {
            if (result.isSuccessPlatform()) {
                getVerificationResult().postValue(result);
            } else {
                // Email failures show the translated error message list from the response.
                showError(AppSession.getInstance().translate(result.getErrorMessageList()));
            }
        }
    }

    private void handleSendError(Throwable throwable) {
        setLoading(false);
        // Request failures show a fixed string; the throwable's details are neither shown nor
        // logged.
        showError(getApplication().getString(R.string.text_verfication_error));
    }

    private void sendPhoneCode() {
        setLoading(true);
        subscribeWithHandlers(ClientApiFactory.createClientApi().sendVerificationCodeToMobile(),
                this::handleVerifyResult, this::handleVerifyError);
    }
    private void handleVerifyResult(ResponseData result) {
        setLoading(false);
        if (result != null) {
            if(result.isSuccessPlatform()) {
                getVerificationResult().postValue(result);
            } else {
                // Phone failures run the result field through ErrorMessageHelper, instead of using
                // the error message list as email does.
                showError(AppSession.getInstance().translate(
                        ErrorMessageHelper.formatResult(result.getResult())));
            }
        }
    }

    private void handleVerifyError(Throwable throwable) {
        setLoading(false);
        showError(getApplication().getString(R.string.text_verfication_error));
    }

    @NonNull
    public MutableLiveData<ResponseData> getVerificationResult() {
        if (verificationResult == null) {
            verificationResult = new MutableLiveData<>();
        }
        return verificationResult;
    }

    /**
     * Type 2 sends by email and type 3 by SMS; any other value starts no request.
     */
    public void requestCode(int type) {
        setLoading(true);
        switch (type) {
            case 2:
                sendEmailCode();
                break;
            case 3:
                sendPhoneCode();
                break;
        }
    }

    @Override
    protected void showError(String errorMssage) {
        // Status 8 marks an error, the same failure status ChangePasswordViewModel uses.
        getErrorEvent().postValue(new SingleEvent<>(ResultInfo.newBuilder()
                .setStatus(8)
                .setCode(R.string.text_verfication_error)
                .setErrorText(errorMssage)
                .build()));
    }

    @Override
    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        super.observeLifecycle(owner);
        // Removes verificationResult observers for this owner after the base class cleanup.
        getVerificationResult().removeObservers(owner);
    }
}
