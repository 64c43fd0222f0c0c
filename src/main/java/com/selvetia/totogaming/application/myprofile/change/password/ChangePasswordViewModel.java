/*
 * Sends an old/new password pair to the client API and turns the response into a one-shot result
 * message plus a passwordChanged signal. On success it also writes the new password onto the first
 * stored account of type com.sportbet.sport, so the device account matches the server. The
 * fragment observes passwordChanged and calls observeLifecycle on teardown to drop its observers.
 */
package com.selvetia.totogaming.application.myprofile.change.password;

import android.accounts.AccountManager;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.api.ClientApiFactory;

import app.sport.support.ResultInfo;

import com.selvetia.totogaming.base.viewmodel.BaseViewModel;
import com.selvetia.totogaming.model.rest.data.request.account.ChangePasswordRequest;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.sportbet.sport.R;

import event.SingleEvent;

/**
 * Change Password for logged user view model
 *
 */
public final class ChangePasswordViewModel extends BaseViewModel {
    private MutableLiveData<Boolean> passwordChanged;

    public ChangePasswordViewModel(@NonNull Application application) {
        super(application);
    }

    @NonNull
    MutableLiveData<Boolean> getPasswordChanged() {
        // Created lazily, so the getter never returns null.
        if (passwordChanged == null) {
            passwordChanged = new MutableLiveData<>();
        }
        return passwordChanged;
    }

    void changePassword(@NonNull CharSequence oldPassword, @NonNull CharSequence newPassword) {
        setLoading(true);
        // The lambda captures newPassword, so the success handler can store it in AccountManager.
        subscribeWithErrorHandler(ClientApiFactory.createClientApi().resetPassword(new ChangePasswordRequest(
                        oldPassword.toString(), newPassword.toString())),
                responseData -> handlePasswordResult(newPassword, responseData));
    }

    private void handlePasswordResult(CharSequence password, ResponseData responseData) {
        setLoading(false);
        // Either success flag counts as success.
        if (responseData.isSuccess() || responseData.isSuccessPlatform()) {
            // The success message also travels on the error event channel; status 4 here, versus 8
            // below, is what marks it as success.
            getErrorEvent().postValue(new SingleEvent<>(ResultInfo.newBuilder()
                    .setCode(R.string.label_change_password)
                    .setResultCode(R.string.success_message)
                    .setStatus(4)
                    .build()));

            AccountManager accountManager = AccountManager.get(getApplication());

            // Only the first matching account is updated; if there is no such account, this step
            // is skipped and success is still signalled.
            if (accountManager.getAccountsByType("com.sportbet.sport").length > 0) {
                accountManager.setPassword(accountManager.getAccountsByType("com.sportbet.sport")[0],
                        password.toString());
            }

            // Posted last, after the message and the account update.
            getPasswordChanged().postValue(true);
        } else {
            // Any other response is reported as a wrong password, whatever reason the server gave.
            getErrorEvent().postValue(new SingleEvent<>(ResultInfo.newBuilder()
                    .setCode(R.string.label_change_password)
                    .setResultCode(R.string.error_message_wrong_password)
                    .setStatus(8)
                    .build()));
        }
    }

    @Override
    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        super.observeLifecycle(owner);
        getPasswordChanged().removeObservers(owner);
    }
}
