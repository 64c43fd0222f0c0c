/*
 * Gives view models lazily created LiveData for loading, refreshing, errors, progress and a view
 * group state, plus a CompositeDisposable that collects Rx subscriptions. Errors become ResultInfo
 * values wrapped in SingleEvent and posted to errorEvent, and onCleared disposes every collected
 * subscription.
 */
package com.selvetia.totogaming.base.viewmodel;

import android.app.Application;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.core.AppSession;

import app.sport.support.ResultInfo;
import app.sport.support.LogStubs;

import io.reactivex.Observable;

import java.net.UnknownHostException;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import event.SingleEvent;

public class BaseViewModel extends AndroidViewModel {
    private final CompositeDisposable disposables;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<Boolean> refreshing;
    private MutableLiveData<SingleEvent<ResultInfo>> errorEvent;
    private MutableLiveData<Integer> progress;

    private MutableLiveData<Pair<Boolean, ViewGroup>> viewGroupState;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        disposables = new CompositeDisposable();
    }

    protected void setLoading(boolean state) {
        // postValue hands the value to the main thread, so websocket callbacks may call this from
        // any thread; several posts in quick succession can collapse into the last one.
        getLoading().postValue(state);
    }

    protected void showError(String payload) {
        AppSession appSession = AppSession.getInstance();
        // The payload is passed through AppSession.translate, and the status 8 event carries the
        // translated text. A new exception holding both strings is printed for its stack trace.
        String message = appSession.translate(payload);
        postErrorEvent(ResultInfo.newBuilder().setStatus(8).setErrorText(message).build());
        LogStubs.logWarning("Error:" + message);
        new Exception(String.format("%s (%s)", payload, message)).printStackTrace();
    }

    protected void handleError(Throwable error, String action, Object data) {
        // An UnknownHostException posts status 6 with the action and data in the event; every
        // other error goes to showError with the error's message.
        if (error instanceof UnknownHostException) {
            postErrorEvent(ResultInfo.newBuilder().setStatus(6).setDescription(action).setPayload(data).build());
        } else {
            showError(error.getMessage());
        }
    }

    private void onApiError(Throwable error) {
        setLoading(false);
        LogStubs.logWarning("Api Error: " + error.getMessage());
    }

    protected <T> void subscribeWithErrorHandler(@NonNull Observable<T> observable, @NonNull Consumer<? super T> consumer) {
        // The default error path only clears loading and logs.
        subscribeWithHandlers(observable, consumer, error -> onApiError(error));
    }

    protected <T> void subscribeWithHandlers(@NonNull Observable<T> observable,
                                             @NonNull Consumer<? super T> consumer,
                                             @NonNull Consumer<? super Throwable> error) {
        // RxJavaPlugins holds one global handler, so each call replaces it for the whole process.
        RxJavaPlugins.setErrorHandler(LogStubs::logObject);
        // Results and errors arrive on the main thread, and the disposable is kept so that
        // onCleared can dispose it.
        addDisposable(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, error));
    }

    protected void addDisposable(@NonNull Disposable disposable) {
        disposables.add(disposable);
    }

    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        // Removes every observer this owner has on these four LiveData.
        getLoading().removeObservers(owner);
        getErrorEvent().removeObservers(owner);
        getRefreshing().removeObservers(owner);
        getProgress().removeObservers(owner);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Skips the call when the container is already disposed.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @NonNull
    public MutableLiveData<Boolean> getLoading() {
        // Created on first access, so observers and setLoading share one instance.
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    public MutableLiveData<Boolean> getRefreshing() {
        if (refreshing == null) {
            refreshing = new MutableLiveData<>();
        }
        return refreshing;
    }

    public MutableLiveData<SingleEvent<ResultInfo>> getErrorEvent() {
        if (errorEvent == null) {
            errorEvent = new MutableLiveData<>();
        }
        return errorEvent;
    }

    public MutableLiveData<Integer> getProgress() {
        if (progress == null) {
            progress = new MutableLiveData<>();
        }
        return progress;
    }

    protected void postErrorEvent(ResultInfo resultInfo) {
        // Each error gets a new SingleEvent wrapper and is posted through postValue, like
        // setLoading.
        getErrorEvent().postValue(new SingleEvent<>(resultInfo));
    }

    @NonNull
    public MutableLiveData<Pair<Boolean, ViewGroup>> getViewGroupState() {
        if (viewGroupState == null) {
            viewGroupState = new MutableLiveData<>();
        }
        return viewGroupState;
    }
}
