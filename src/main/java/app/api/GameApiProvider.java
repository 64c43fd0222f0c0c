/*
 * Launches a game through a singleton that builds the game service on the platform URL for each
 * call and returns the unsubscribed Observable of the LaunchGame answer.
 */
package app.api;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.request.account.LaunchGamePayload;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.account.LaunchGame;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Game launch on the platform: a product token for the logged-in user.
 */
public final class GameApiProvider {

    private static final GameApiProvider instance = new GameApiProvider();

    @NonNull
    public static GameApiProvider getInstance() {
        return instance;
    }

    public Observable<ResponseData<LaunchGame>> launchGame(LaunchGamePayload payload) {
        return ApiClientHolder.getService(GameApi.class).launchGame(payload);
    }

    interface GameApi {

        /**
         * The payload is posted as the JSON body, and the request carries the session token when
         * one is stored.
         */
        @POST("Game/LaunchGame")
        Observable<ResponseData<LaunchGame>> launchGame(@Body LaunchGamePayload payload);
    }
}
