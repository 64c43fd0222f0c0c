/*
 * Wraps the account endpoints in a singleton whose methods each obtain the service from
 * ApiClientHolder on the platform URL. They hand back the Observable unsubscribed, so nothing is
 * sent until the caller subscribes.
 */
package app.api;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.account.UserSettings;
import com.selvetia.totogaming.model.rest.data.response.account.balance.UserBalanceDetails;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Account endpoints of the platform: balance, one-login password change and user settings.
 */
public final class AccountApiProvider {

    private static final AccountApiProvider instance = new AccountApiProvider();

    @NonNull
    public static AccountApiProvider getInstance() {
        return instance;
    }

    private static AccountApi api() {
        return ApiClientHolder.getService(AccountApi.class);
    }

    public Observable<ResponseData<UserBalanceDetails>> getUserBalance(int userId) {
        // The id goes into the query string; for example, userId 42 gives
        // Account/GetUserBalance?userId=42.
        return api().getUserBalance(userId);
    }

    public Observable<ResponseData> changePassword(String login, String newPassword) {
        // The map becomes the JSON body, with exactly the keys Login and NewPassword.
        Map<String, String> body = new HashMap<>();
        body.put("Login", login);
        body.put("NewPassword", newPassword);
        return api().changePassword(body);
    }

    public Observable<ResponseData<UserSettings>> getUserData() {
        // No user id is sent; the request carries only the Authorization header that the client
        // adds when a token is stored.
        return api().getUserSettings();
    }

    interface AccountApi {

        @GET("Account/GetUserBalance")
        Observable<ResponseData<UserBalanceDetails>> getUserBalance(@Query("userId") int userId);

        @POST("Account/ChangePassword")
        Observable<ResponseData> changePassword(@Body Map<String, String> body);

        @GET("Account/GetUserSettings")
        Observable<ResponseData<UserSettings>> getUserSettings();
    }
}
