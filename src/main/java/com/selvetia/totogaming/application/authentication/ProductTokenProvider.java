package com.selvetia.totogaming.application.authentication;

import com.selvetia.totogaming.model.rest.data.response.account.UserToken;

import app.api.PaymentApiFactory;
import app.sport.support.UrlBuilder;
import io.reactivex.Observable;
import network.ApiResult;

/**
 * Exchanges a game token for the access token the platform's services take.
 */
public class ProductTokenProvider {

    /** Partner id, also the OAuth client id. */
    private static final int CLIENT_ID = 391;

    public Observable<ApiResult<UserToken>> getToken(String gameToken) {
        String base = UrlBuilder.getPlatformUrl();
        String url = (base.endsWith("/") ? base : base + "/") + "connect/token";
        return PaymentApiFactory.createPaymentApi()
                .getTokenByGrant(url, "game_token", CLIENT_ID, gameToken, "platform")
                .map(ApiResult::new);
    }
}
