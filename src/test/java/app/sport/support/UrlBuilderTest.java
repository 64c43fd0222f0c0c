/*
 * Checks where UrlBuilder takes its addresses. Without a general config in the session, the
 * platform and web API addresses come from built-in defaults, and the payment and sport icon
 * addresses are null. With a config set, its Urls block is used, and the jackpot address gets
 * query parameters added.
 */
package app.sport.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvetia.totogaming.model.rest.data.response.config.GeneralConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppPreferences;
import app.core.AppSession;

@RunWith(RobolectricTestRunner.class)
public class UrlBuilderTest {

    @Test
    public void urlsComeFromTheGeneralConfigOrDefaults() throws Exception {
        AppPreferences.init(RuntimeEnvironment.getApplication());
        // The session's general config is cleared first so that the default path is taken.
        AppSession.getInstance().setGeneralConfig(null);
        assertEquals("https://api.example/api/v1", UrlBuilder.getPlatformUrl());
        assertEquals("https://web.example/", UrlBuilder.getWebApiUrl());
        assertNull(UrlBuilder.getPaymentUrl());
        assertNull(UrlBuilder.getSportIconUrl(1));

        // WebApiUrl is empty in this config. The check below shows that an empty entry falls back
        // to the default rather than being used.
        GeneralConfig config = new ObjectMapper().readValue("{\"Urls\":{\"PlatformUrl\":\"http://127.0.0.1:8090/api/\","
                + "\"WebApiUrl\":\"\",\"PaymentUrl\":\"http://127.0.0.1:8090/pay/\",\"ImageUrl\":\"http://127.0.0.1:8090/img/\","
                + "\"JackpotUrl\":\"http://127.0.0.1:8090/jackpot\",\"WebSocketUrl\":\"ws://127.0.0.1:8090/feed\"}}",
                GeneralConfig.class);
        AppSession.getInstance().setGeneralConfig(config);
        assertEquals("http://127.0.0.1:8090/api/", UrlBuilder.getPlatformUrl());
        assertEquals("https://web.example/", UrlBuilder.getWebApiUrl());
        assertEquals("http://127.0.0.1:8090/pay/", UrlBuilder.getPaymentUrl());
        assertEquals("ws://127.0.0.1:8090/feed", UrlBuilder.getWebSocketUrl());
        // The sport icon address is ImageUrl followed by bet_race_sport_icons/, the sport id and
        // .png, so sport 1 ends in bet_race_sport_icons/1.png.
        assertEquals("http://127.0.0.1:8090/img/bet_race_sport_icons/1.png", UrlBuilder.getSportIconUrl(1));
        // The jackpot query parameters are read back with Uri rather than by comparing the whole
        // string.
        Uri jackpot = Uri.parse(UrlBuilder.getJackpotUrl());
        assertEquals("391", jackpot.getQueryParameter("partnerId"));
        assertEquals("0", jackpot.getQueryParameter("userId"));
        assertEquals("false", jackpot.getQueryParameter("isDifCurrency"));
    }
}
