/*
 * Robolectric tests that call each API factory and provider against a local platform, started
 * fresh before every test and stopped after it. The first test registers a client and checks that
 * the balance call is refused before sign-in. It then saves an access token and exercises the
 * account, configuration, live TV, payment and game services, ending with a product-token
 * exchange. The second test checks that an error body from the token endpoint becomes a failed
 * ApiResult carrying a code, a message and an error list.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvetia.totogaming.application.authentication.ProductTokenProvider;
import com.selvetia.totogaming.model.rest.data.request.LiveTvPayload;
import com.selvetia.totogaming.model.rest.data.request.account.LaunchGamePayload;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.account.UserToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import network.ApiResult;
import platform.StandInPlatform;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class ApiServicesTest {

    private StandInPlatform platform;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    @Test
    public void eachServiceReachesTheStandInOnItsUrl() throws Exception {
        // The returned Client supplies the id, token, game token and access token that the later
        // assertions compare against.
        StandInPlatform.Client client = platform.addClient("ann", "secret1", 75);

        // No token has been saved yet, so the platform answers with a non-success body carrying
        // ERROR_NOT_LOGGED_IN instead of failing the stream.
        ResponseData<?> balance = ClientApiFactory.createClientApi().getBalance().blockingFirst();
        assertFalse(balance.isSuccess());
        assertEquals("ERROR_NOT_LOGGED_IN", balance.getMessage());

        // Saving the signed-in token is what makes the following balance calls succeed, so this
        // step must come before them.
        TestPlatform.saveAccessToken(platform.signIn("ann"));
        assertTrue(ClientApiFactory.createClientApi().getBalance().blockingFirst().isSuccessPlatform());
        assertTrue(AccountApiProvider.getInstance().getUserBalance(client.id).blockingFirst().isSuccess());
        // Even when signed in, asking for a neighbouring client's id (client.id + 1) is refused.
        assertFalse(AccountApiProvider.getInstance().getUserBalance(client.id + 1).blockingFirst().isSuccess());

        assertNotNull(ConfigurationApiFactory.createConfigurationApi().getCountryList().blockingFirst());
        assertTrue(LiveTvApiFactory.createLiveTvApi().getStreamUrl(new LiveTvPayload()).blockingFirst().isSuccess());
        assertNotNull(PaymentApiFactory.createPaymentApi().getLiveStreamXml(platform.url("/stream/1")).blockingFirst());
        assertNotNull(PaymentApiFactory.createPaymentApi().getPaymentConfig(platform.url("/web/payment/config")).blockingFirst());
        assertNotNull(OtherApiFactory.createOtherApi());

        // The product token returned by launchGame feeds the exchange below, which must give back
        // this client's access token and no error.
        String gameToken = GameApiProvider.getInstance()
                .launchGame(new LaunchGamePayload(client.token, client.id)).blockingFirst().getData().getProductToken();
        assertEquals(client.gameToken, gameToken);
        ApiResult<UserToken> token = new ProductTokenProvider().getToken(gameToken).blockingFirst();
        assertTrue(token.isSuccess());
        assertEquals(client.accessToken, token.getData().getAccessToken());
        assertNull(token.getError());
    }

    @Test
    public void anErrorBodySurfacesAsAPlatformError() {
        // For an unknown product token the endpoint answers 400 with an invalid_grant body, and
        // this must arrive as a failed result rather than as an exception.
        ApiResult<UserToken> token = new ProductTokenProvider().getToken("unknown").blockingFirst();
        assertFalse(token.isSuccess());
        assertEquals(400, token.getError().getCode());
        assertEquals("invalid_grant", token.getErrorMessage());
        assertEquals(1, token.getError().getErrors().size());
    }
}
