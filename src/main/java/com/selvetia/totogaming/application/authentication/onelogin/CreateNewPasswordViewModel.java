/*
 * Sends a login and a new password to the account API and reports the outcome. Loading is switched
 * on with the request and off when a response arrives. A success response sets the lazily created
 * success state to true. A failure posts an error event carrying the server message run through
 * the session's translation. observeLifecycle also drops success-state observers held by the given
 * owner.
 */
package com.selvetia.totogaming.application.authentication.onelogin;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.selvetia.totogaming.base.viewmodel.BaseViewModel;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.sportbet.sport.R;

import app.api.AccountApiProvider;

import app.core.AppSession;

import app.sport.support.ResultInfo;

public final class CreateNewPasswordViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> successState;

    public CreateNewPasswordViewModel(@NonNull Application application) {
        super(application);
    }

    private void handleResponse(ResponseData response) {
        setLoading(false);
        if (response.isSuccess()) {
            // setValue rather than postValue, so this response handler must run on the main
            // thread.
            this.getSuccessState().setValue(true);
        } else {
            // The result code is the choose-username title string, with status 8 and the
            // translated message as its text.
            this.postErrorEvent(
                    ResultInfo.newBuilder()
                            .setCode(R.string.title_choose_username)
                            .setErrorText(AppSession.getInstance().translate(response.getMessage()))
                            .setStatus(8)
                            .build()
            );
        }
    }

    /**
     * Package-private entry point for the fragment. Thrown errors go to the base class's error
     * handler instead of handleResponse.
     */
    void changePassword(String login, String newPassword) {
        setLoading(true);
        subscribeWithErrorHandler(
                AccountApiProvider.getInstance().changePassword(login, newPassword),
                this::handleResponse
        );
    }

    @NonNull
    MutableLiveData<Boolean> getSuccessState() {
        if (successState == null) {
            successState = new MutableLiveData<>();
        }
        return successState;
    }

    @Override
    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        super.observeLifecycle(owner);
        this.getSuccessState().removeObservers(owner);
    }
}
