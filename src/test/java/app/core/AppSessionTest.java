/*
 * Exercises the AppSession singleton under Robolectric: translation lookup with its bundled
 * fallback, settings that loadSettings reads back from preferences and from the phone's network
 * country, storage of the odd format and login option, and lookups over exchanger and
 * document-type lists built from JSON. setUp hands the Robolectric application to the context and
 * preference helpers before each test, and the session's stored settings are read and written
 * through those helpers.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvetia.totogaming.model.rest.data.request.account.payment.ExchangerType;
import com.selvetia.totogaming.model.rest.data.response.account.registration.DocumentTypes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    /**
     * Holds the instance that getInstance returns, so settings written here are the ones other
     * code reads through getInstance.
     */
    private final AppSession session = AppSession.getInstance();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContextProvider.init(context);
        AppPreferences.init(context);
    }

    @Test
    public void translationsFallBackToTheBundledFile() {
        // With the session's translations set to null, translate reads the bundled file. An
        // unknown key comes back unchanged, and a null key gives an empty string.
        session.setTranslations(null);
        assertEquals("You are not logged in", session.translate("ERROR_NOT_LOGGED_IN"));
        assertEquals("NO_SUCH_KEY", session.translate("NO_SUCH_KEY"));
        assertEquals("", session.translate(null));
        // formatTranslation fills the placeholders in order. A null or missing second argument
        // becomes empty text, which is why the trailing space after 5 remains.
        assertEquals("The minimum bet is 5 USD",
                AppSession.formatTranslation("ERROR_MIN_BET", Arrays.asList("5", "USD")));
        assertEquals("The minimum bet is 5 ",
                AppSession.formatTranslationArray("ERROR_MIN_BET", new Object[] {"5", null}));
        assertEquals("The minimum bet is 5 ", AppSession.formatTranslation("ERROR_MIN_BET", Arrays.asList("5")));
        assertEquals("The minimum bet is 5 ", AppSession.formatTranslationArray("ERROR_MIN_BET", new Object[] {"5"}));
    }

    @Test
    public void loadSettingsReadsWhatPreferencesWrote() {
        AppPreferences.saveLanguageIsoCode("hy");
        // Guest mode 1 reads back as enabled with the string True. The lower-case network country
        // am comes back upper-cased as AM.
        session.setGuestMode(context, 1);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Shadows.shadowOf(telephony).setNetworkCountryIso("am");
        session.loadSettings(context);
        assertEquals("hy", session.getLanguage());
        assertTrue(session.isGuestModeEnabled());
        assertEquals("True", session.getGuestModeString());
        assertEquals("AM", session.getCountryCode());

        // Guest mode has a third state: after setting 0 and clearing it, loadSettings reports it
        // as neither enabled nor disabled.
        session.setGuestMode(context, 0);
        AppSession.clearGuestMode(context);
        session.loadSettings(context);
        assertFalse(session.isGuestModeEnabled());
        assertFalse(session.isGuestModeDisabled());

        // The second argument of loadOddFormat is the default used while nothing is stored. Once
        // setOddFormat stores 1, the same call with default 2 returns 1.
        session.loadOddFormat(context, 2);
        assertEquals(2, session.getOddFormat());
        session.setOddFormat(context, 1);
        session.loadOddFormat(context, 2);
        assertEquals(1, session.getOddFormat());

        session.saveLoginOption(context, 3);
        assertTrue(session.isLoginOptionSaved(context));
        assertEquals(3, session.getLoginOption(context));
        session.clearLoginOptions(context);
        assertFalse(session.isLoginOptionSaved(context));
    }

    @Test
    public void exchangersAndDocumentsAreLookedUp() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ExchangerType exchanger = mapper.readValue(
                "{\"PaymentSystemId\":47,\"Tag\":\"EX\",\"TagNumber\":\"12\"}", ExchangerType.class);
        // getExchangerTag joins Tag and TagNumber, giving EX12. hasExchanger and getExchanger are
        // pinned separately: id 1 counts for hasExchanger, yet getExchanger(1) is null, while 96
        // fails hasExchanger.
        session.setExchangers(Collections.singletonList(exchanger));
        assertEquals("EX12", session.getExchangerTag());
        assertTrue(session.hasExchanger(47));
        assertTrue(session.hasExchanger(1));
        assertFalse(session.hasExchanger(96));
        assertEquals(exchanger, session.getExchanger(47));
        assertNull(session.getExchanger(1));

        // getDocumentName matches on Id and gives an empty string, not null, for an id with no
        // document type.
        session.setDocumentTypes(Collections.singletonList(
                mapper.readValue("{\"Id\":3,\"Name\":\"Passport\"}", DocumentTypes.class)));
        assertEquals("Passport", session.getDocumentName(3));
        assertEquals("", session.getDocumentName(4));
    }
}
