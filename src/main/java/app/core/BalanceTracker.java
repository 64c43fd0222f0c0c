/*
 * Keeps the signed-in user's balance current by fetching it from two APIs and saving the result
 * into the session store. start issues one refresh and one detail sync and sets a flag. The first
 * successful refresh response then starts a Timer that repeats both calls every minute after a
 * ten-second delay. Responses are observed on the main thread, and a not-logged-in error stops the
 * timer and tells the listener.
 */
package app.core;

import android.annotation.SuppressLint;

import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.account.balance.UserBalanceDetails;

import app.api.AccountApiProvider;
import app.api.ClientApiFactory;

import session.BalanceListener;

import app.sport.support.LogStubs;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.android.schedulers.AndroidSchedulers;

final class BalanceTracker {

    /**
     * Told when a refresh response carries ERROR_NOT_LOGGED_IN; when it is null, that error is
     * ignored.
     */
    private BalanceListener listener;
    private Timer timer;
    /**
     * True from start until the first successful refresh, so periodic tracking begins only after
     * the server has accepted one request.
     */
    private boolean tracking = false;

    private static void ignoreError(Throwable throwable) {
        // Ignore errors during balance synchronization
    }

    /**
     * Saves the user snapshot taken when the request began, but only when the platform reports
     * success and that user already has balance details; the response body is not copied into it.
     */
    private static void updateBalanceOnSuccess(UserData userData, ResponseData<UserBalanceDetails> response) {
        if (userData != null && response.isSuccessPlatform()) {
            if (userData.getUserBalanceDetails() != null) {
                AuthTokenStore.getInstance().getSessionStore().saveUserData(userData);
            }
        }
    }

    /**
     * Copies the returned balance into the user captured at request time and saves it. onDone runs
     * after either branch, so callers waiting on it continue even after a failed response.
     */
    private void handleBalanceResponse(UserData userData, Runnable onDone, ResponseData<UserBalanceDetails> response) {
        if (response.isSuccess()) {
            if (tracking) {
                startTracking();
                tracking = false;
            }

            UserBalanceDetails details = response.getData();
            if (details != null) {
                userData.setUserBalanceDetails(details);
                AuthTokenStore.getInstance().getSessionStore().saveUserData(userData);
            }
        } else {
            // Handle session expiration
            if (listener != null && "ERROR_NOT_LOGGED_IN".equals(response.getMessage())) {
                stopTracking();
                tracking = false;
                listener.onNotLoggedIn();
            }
        }

        if (onDone != null) {
            onDone.run();
        }
    }

    /**
     * Network errors do not stop tracking; they only release the waiting caller.
     */
    private static void onBalanceError(Runnable onDone, Throwable throwable) {
        if (onDone != null) {
            onDone.run();
        }
    }

    void start() {
        tracking = true;
        refreshBalance();
        syncBalanceDetails();
    }

    @SuppressLint("CheckResult")
    void syncBalanceDetails() {
        UserData localUser = AppSession.getInstance().getUserData();

        ClientApiFactory.createClientApi()
                .getBalance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> updateBalanceOnSuccess(localUser, response),
                   BalanceTracker::ignoreError);
    }

    void refreshBalance() {
        refreshBalanceThen(null);
    }

    @SuppressLint("CheckResult")
    void refreshBalanceThen(Runnable onDone) {
        UserData localUser = AppSession.getInstance().getUserData();
        if (localUser == null) {
            return;
        }

        AccountApiProvider.getInstance()
                .getUserBalance(localUser.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleBalanceResponse(localUser, onDone, response),
                   throwable -> onBalanceError(onDone, throwable));
    }

    void setListener(BalanceListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while a timer exists, so repeated calls never add a second schedule. The task
     * runs on the Timer's own thread, first after 10000 ms and then every 60000 ms.
     */
    void startTracking() {
        if (timer != null) {
            return;
        }

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                refreshBalance();
                syncBalanceDetails();
                LogStubs.logInfo("track user balance update");
            }
        };

        timer.scheduleAtFixedRate(timerTask, 10000, 60000);
    }

    /**
     * Clearing timer lets a later startTracking create a fresh one, since a cancelled Timer cannot
     * be scheduled again.
     */
    void stopTracking() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            LogStubs.logInfo("stop tracking !! user balance update");
        }
    }
}
