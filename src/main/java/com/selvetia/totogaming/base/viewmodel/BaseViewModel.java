package com.selvetia.totogaming.base.viewmodel;

import android.app.Application;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.s_2;

import app.core.AppSession;

import app.sport.support.ResultInfo;
import app.sport.support.LogStubs;

import ik.l_2;

import java.net.UnknownHostException;

import lk.a_2;
import lk.b_2;

import ok.d_2;

import events.SingleEvent;

public class BaseViewModel extends AndroidViewModel {
    private final a_2 disposables;
    private s_2<Boolean> loading;
    private s_2<Boolean> refreshing;
    private s_2<SingleEvent<ResultInfo>> errorEvent;
    private s_2<Integer> progress;

    private s_2<Pair<Boolean, ViewGroup>> viewGroupState;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        disposables = new a_2();
    }

    protected void setLoading(boolean state) {
        getLoading().o(state);
    }

    /**
     * The payload is translated before being posted with code 8; the stack trace printed holds
     * both the raw and translated text.
     */
    protected void showError(String payload) {
        AppSession appSession = AppSession.getInstance();
        String message = appSession.translate(payload);
        postErrorEvent(ResultInfo.newBuilder().setCode(8).setPayload(message).build());
        LogStubs.logWarning("Error:" + message);
        new Exception(String.format("%s (%s)", payload, message)).printStackTrace();
    }

    /**
     * UnknownHostException posts code 6 with the action and data so the screen can offer a retry;
     * other errors go through showError.
     */
    protected void handleError(Throwable error, String action, Object data) {
        if (error instanceof UnknownHostException) {
            postErrorEvent(ResultInfo.newBuilder().setCode(6).setType(action).setResultCode(data).build());
        } else {
            showError(error.getMessage());
        }
    }

    /**
     * API errors only end loading and log; no error event reaches the screen.
     */
    private void onApiError(Throwable error) {
        setLoading(false);
        LogStubs.logWarning("Api Error: " + error.getMessage());
    }

    /**
     * Uses onApiError as the error consumer, so failures end loading without showing an error.
     */
    protected <T> void subscribeWithErrorHandler(@NonNull l_2<T> observable, @NonNull d_2<? super T> consumer) {
        subscribeWithHandlers(observable, consumer, error -> onApiError(error));
    }

    protected <T> void subscribeWithHandlers(@NonNull l_2<T> observable,
                                             @NonNull d_2<? super T> consumer,
                                             @NonNull d_2<? super Throwable> error) {
        dl.a_2.w(LogStubs::logObject);
        addDisposable(observable.i(kk.a_2.a()).k(consumer, error));
    }

    protected void addDisposable(@NonNull b_2 disposable) {
        disposables.b(disposable);
    }

    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        getLoading().q(owner);
        getErrorEvent().q(owner);
        getRefreshing().q(owner);
        getProgress().q(owner);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (!disposables.l()) {
            disposables.e();
        }
    }

    /**
     * All LiveData fields are created on first access, so getters never return null and callers
     * need no null check.
     */
    @NonNull
    public s_2<Boolean> getLoading() {
        if (loading == null) {
            loading = new s_2<>();
        }
        return loading;
    }

    public s_2<Boolean> getRefreshing() {
        if (refreshing == null) {
            refreshing = new s_2<>();
        }
        return refreshing;
    }

    public s_2<SingleEvent<ResultInfo>> getErrorEvent() {
        if (errorEvent == null) {
            errorEvent = new s_2<>();
        }
        return errorEvent;
    }

    public s_2<Integer> getProgress() {
        if (progress == null) {
            progress = new s_2<>();
        }
        return progress;
    }

    protected void postErrorEvent(ResultInfo resultInfo) {
        getErrorEvent().o(new SingleEvent<>(resultInfo));
    }

    @NonNull
    public s_2<Pair<Boolean, ViewGroup>> getViewGroupState() {
        if (viewGroupState == null) {
            viewGroupState = new s_2<>();
        }
        return viewGroupState;
    }
}
