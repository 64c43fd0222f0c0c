/*
 * Handles both halves of email and phone verification: sending a code, and checking the code the
 * user enters. requestCode and verify each take a type of 2 for email or 3 for phone and dispatch
 * to a private method that subscribes to the matching client API call. By what the code posts, a
 * successfully sent code goes to verifyCodeResult, while a successfully checked code goes to
 * sendCodeResult. Failures go out on the inherited error event as ResultInfo objects with status 8
 * and the verification-error title.
 */
package com.selvetia.totogaming.application.myprofile.verify;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.api.ClientApiFactory;

import app.core.AppSession;

import app.sport.support.ErrorMessageHelper;
import app.sport.support.LogStubs;
import app.sport.support.ResultInfo;

import com.selvetia.totogaming.application.authentication.registration.BaseUserViewModel;
import com.selvetia.totogaming.model.rest.data.request.account.verification.VerifyEmailPhoneRequest;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.sportbet.sport.R;

import repository.AuthRepository;
import repository.RegistrationRepository;
import repository.UserRepository;

import event.SingleEvent;

/**
 * ViewModel for verification data like email and sms verification
 *
 */
public final class VerifyViewModel extends BaseUserViewModel {
    /**
     * Receives responses from successful code sends, both email and phone.
     */
    private MutableLiveData<ResponseData> verifyCodeResult;
    /**
     * Receives responses from successful verifications, both email and phone.
     */
    private MutableLiveData<ResponseData> sendCodeResult;

    public VerifyViewModel(@NonNull Application application, @NonNull AuthRepository authRepo,
                           @NonNull UserRepository useRepo, @NonNull RegistrationRepository regRepo) {
        super(application, authRepo, useRepo,regRepo);
    }

    @NonNull
    public MutableLiveData<ResponseData> getVerifyCodeResult() {
        if (verifyCodeResult == null) {
            verifyCodeResult = new MutableLiveData<>();
        }
        return verifyCodeResult;
    }

    /**
     * Type 2 is email and type 3 is phone; any other value starts no request.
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

    @NonNull
    public MutableLiveData<ResponseData> getSendCodeResult() {
        if (sendCodeResult == null) {
            sendCodeResult = new MutableLiveData<>();
        }
        return sendCodeResult;
    }

    /**
     * Uses the same type codes as requestCode; the code goes to the server unchanged inside
     * VerifyEmailPhoneRequest.
     */
    public void verify(int type, String code) {
        setLoading(true);
        switch (type) {
            case 2:
                verifyByEmail(code);
                break;
            case 3:
                verifyByPhone(code);
                break;
        }
    }

    private void verifyByEmail(String code) {
        setLoading(true);
        VerifyEmailPhoneRequest request = new VerifyEmailPhoneRequest(code);
        subscribeWithHandlers(ClientApiFactory.createClientApi().verifyEmail(request),
                this::handleEmailResult, this::handleEmailError
                );
    }

    private void verifyByPhone(String code) {
        setLoading(true);
        VerifyEmailPhoneRequest request = new VerifyEmailPhoneRequest(code);
        subscribeWithHandlers(ClientApiFactory.createClientApi().verifyMobileNumber(request),
                this::handlePhoneResult, this::handlePhoneError);
    }

    private void handlePhoneResult(ResponseData response) {
        setLoading(false);
        // A null response clears loading without posting anything.
        if(response != null){
            // Success is judged only by isSuccessPlatform. On failure, the formatted and
            // translated result text is posted straight as an error event rather than through
            // showError, with the same status and title.
            if(response.isSuccessPlatform()) {
                //handle success
                getSendCodeResult().postValue(response);
            } else {
                //show validation errors
                postErrorEvent(ResultInfo.newBuilder()
                        .setStatus(8)
                        .setCode(R.string.text_verfication_error)
                        .setErrorText(AppSession.getInstance().translate(
                                ErrorMessageHelper.formatResult(response.getResult())))
                        .build());
            }
        }
    }

    private void handlePhoneError(Throwable throwable) {
        setLoading(false);
        // Unlike the email path, a phone verification error shows the throwable's raw message and
        // is not logged.
        showError(throwable.getMessage());
    }

    private void handleEmailResult(ResponseData result) {
        setLoading(false);
        if(result != null) {
            if(result.isSuccessPlatform()){
                //handle success
                getSendCodeResult().postValue(result);
            } else {
                //show validation errors
                postErrorEvent(ResultInfo.newBuilder()
                        .setStatus(8)
                        .setCode(R.string.text_verfication_error)
                        .setErrorText(AppSession.getInstance().translate(
                                ErrorMessageHelper.formatResult(result.getResult())))
                        .build());
            }
        }
    }
    private void handleEmailError(Throwable throwable) {
        setLoading(false);
        // The throwable is logged as a warning, and the user sees only the fixed
        // verification-error string.
        LogStubs.logWarning(throwable.getLocalizedMessage());
        showError(getApplication().getString(R.string.text_verfication_error));
    }

    private void sendEmailCode() {
        setLoading(true);
        subscribeWithHandlers(ClientApiFactory.createClientApi().sendVerificationCodeToEmail()
                , this::handleCodeResult, this::handleCodeError);
    }

    private void handleCodeError(Throwable throwable) {
        setLoading(false);
        LogStubs.logWarning(throwable.getLocalizedMessage());
        showError(getApplication().getString(R.string.text_verfication_error));
    }
    private void handleCodeResult(ResponseData result) {
        setLoading(false);
        if (result != null) {
            if(result.isSuccessPlatform()) {
                // A successful email send goes to verifyCodeResult, the same stream that phone
                // sends use.
                getVerifyCodeResult().postValue(result);
            } else {
                // Email send failures use the formatted result; phone send failures below use the
                // response message instead.
                showError(AppSession.getInstance().translate(
                        ErrorMessageHelper.formatResult(result.getResult())));
            }
        }
    }

    private void sendPhoneCode() {
        setLoading(true);
        subscribeWithHandlers(ClientApiFactory.createClientApi().sendVerificationCodeToMobile(),
                this::handleSendCodeResult, this::handleSendCodeError);
    }
    private void handleSendCodeError(Throwable throwable) {
        setLoading(false);
        LogStubs.logWarning(throwable.getLocalizedMessage());
        showError(getApplication().getString(R.string.text_verfication_error));
    }

    private void handleSendCodeResult(ResponseData result) {
        setLoading(false);
        if (result != null) {
            if(result.isSuccessPlatform()) {
                getVerifyCodeResult().postValue(result);
            } else {
                // Translates getMessage rather than the formatted result that the other failure
                // handlers use.
                showError(AppSession.getInstance().translate(result.getMessage()));
            }
        }
    }
    @Override
    protected void showError(String errorMssage) {
        // Used by every failure path except the two verify result handlers, which build the same
        // ResultInfo themselves.
        getErrorEvent().postValue(new SingleEvent<>(ResultInfo.newBuilder()
                .setStatus(8)
                .setCode(R.string.text_verfication_error)
                .setErrorText(errorMssage)
                .build()));
    }

    @Override
    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        super.observeLifecycle(owner);
        // Only verifyCodeResult observers are removed for this owner; sendCodeResult observers are
        // not touched here.
        getVerifyCodeResult().removeObservers(owner);
    }
}
