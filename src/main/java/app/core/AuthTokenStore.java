package app.core;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.account.UserToken;
import com.selvetia.totogaming.model.rest.data.response.home.Announce;

import java.util.List;

import app.api.ClientApi;
import app.api.ClientApiFactory;
import app.api.OtherApiFactory;
import app.sport.support.PreferenceUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The logged-in session: the user and the access token, kept in memory and in preferences, and the
 * app-wide signals of finished loads.
 */
public final class AuthTokenStore {

    private static final AuthTokenStore instance = new AuthTokenStore();

    private final SessionStore sessionStore = new SessionStore();
    private final TokenStorage storage = new TokenStorage();
    private final MutableLiveData<Boolean> tokenRefreshed = new MutableLiveData<>();
    private final MutableLiveData<Boolean> eventsLoadFinished = new MutableLiveData<>();
    private final MutableLiveData<List<Announce>> announces = new MutableLiveData<>();
    private final BalanceTracker balanceTracker = new BalanceTracker();

    private AuthTokenStore() {
        // A not-logged-in answer ends the session.
        balanceTracker.setListener(() -> {
            AppSession.getInstance().setUserData(null);
            storage.save(null);
        });
    }

    @NonNull
    public static AuthTokenStore getInstance() {
        return instance;
    }

    @NonNull
    public SessionStore getSessionStore() {
        return sessionStore;
    }

    @NonNull
    public TokenStorage getStorage() {
        return storage;
    }

    /** True each time a new access token is stored, false when the token is cleared. */
    @NonNull
    public LiveData<Boolean> getTokenRefreshed() {
        return tokenRefreshed;
    }

    /** True once the sports feed has loaded. */
    @NonNull
    public MutableLiveData<Boolean> getEventsLoadFinishedMutableLiveData() {
        return eventsLoadFinished;
    }

    @NonNull
    public MutableLiveData<List<Announce>> getAnnouncesMutableLiveData() {
        return announces;
    }

    /** Loads the home announces into getAnnouncesMutableLiveData; a failure leaves it as it is. */
    public void loadAnnounces() {
        OtherApiFactory.createOtherApi().getAnnounces()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(announces::setValue, error -> { });
    }

    /** Loads the logged-in client's document types and exchangers into the session. */
    private void loadClientSettings() {
        ClientApi api = ClientApiFactory.createClientApi();
        api.getPartnerDocumentSettings()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessPlatform()) {
                        AppSession.getInstance().setDocumentTypes(response.getData().getDocumentTypes());
                    }
                }, error -> { });
        api.getSymbolBasedOnCriteriaByExchanger()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessPlatform()) {
                        AppSession.getInstance().setExchangers(response.getData());
                    }
                }, error -> { });
    }

    /** Keeps the logged-in user in the session and in preferences. */
    public static final class SessionStore {

        public void saveUserData(UserData userData) {
            AppSession.getInstance().setUserData(userData);
            PreferenceUtils.putString(AppContextProvider.getContext(), "user_data_key", JsonUtils.toJson(userData));
        }
    }

    /**
     * Keeps the access token sent with each request. A saved token begins the logged-in session
     * (balance tracking, client settings); a null one ends it.
     */
    public final class TokenStorage {

        private UserToken token;

        public void save(UserToken token) {
            this.token = token;
            PreferenceUtils.putString(AppContextProvider.getContext(), "user_token_key", JsonUtils.toJson(token));
            if (token != null) {
                balanceTracker.start();
                loadClientSettings();
            } else {
                balanceTracker.stopTracking();
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                tokenRefreshed.setValue(token != null);
            } else {
                tokenRefreshed.postValue(token != null);
            }
        }

        public UserToken getToken() {
            return token;
        }
    }
}
