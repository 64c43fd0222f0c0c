/*
 * Tests AppPreferences, which must be initialised with a context before use and keeps its values
 * in a preferences file that the tests also read and write directly. Round trips cover quick-bet
 * settings, favourite amounts, the last bet, bet slip stakes, language, odd-change consent, the
 * calendar reminder and a generated unique id. Other tests cover the dropping of unreadable JSON,
 * the extraction of btag from a redirect URL, and the rule for the first-deposit amount.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvetia.totogaming.model.websocket.data.response.Stake;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.betting.BetSlip;
import model.QuickBetSettings;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // init must run before any getter; the raw preferences handle lets the tests plant entries
        // and check which keys exist.
        AppPreferences.init(context);
        prefs = context.getSharedPreferences("toto_shared_preferences", Context.MODE_PRIVATE);
    }

    @Test
    public void savedValuesAreReadBack() throws Exception {
        QuickBetSettings quickBet = AppPreferences.getQuickBet();
        // Before anything is saved, the quick bet defaults to amount "50.0" and is switched off.
        assertEquals("50.0", quickBet.getAmount());
        assertFalse(quickBet.isOn());
        quickBet.setAmount("12");
        quickBet.setOn(true);
        AppPreferences.saveQuickBet(quickBet);
        assertEquals("12", AppPreferences.getQuickBet().getAmount());
        assertTrue(AppPreferences.getQuickBet().isOn());

        // Favourites default to 1, 10 and 50 until a list is saved.
        assertEquals(Arrays.asList(1.0, 10.0, 50.0), AppPreferences.getFavoriteBets());
        AppPreferences.saveFavoriteBets(Arrays.asList(2.0, 5.0));
        assertEquals(Arrays.asList(2.0, 5.0), AppPreferences.getFavoriteBets());

        Stake stake = new ObjectMapper().readValue("{\"ID\":7,\"F\":1.8}", Stake.class);
        BetSlip slip = new BetSlip();
        slip.setOrderNumber("A-1");
        slip.setCurrentBetType(2);
        slip.setStakes(Collections.singletonList(stake));
        // The last bet round-trips with its order number, its bet type and each stake's factor.
        AppPreferences.saveLastBet(slip);
        assertEquals("A-1", AppPreferences.getLastBet().getOrderNumber());
        assertEquals(2, AppPreferences.getLastBet().getCurrentBetType());
        assertEquals(1.8, AppPreferences.getLastBet().getStakes().get(0).getFactor(), 0);

        AppPreferences.saveBetSlipStakes(Collections.singletonList(stake));
        assertEquals(7, AppPreferences.getBetSlipStakes().get(0).getId());
        assertEquals(1.8, AppPreferences.getBetSlipStakes().get(0).getFactor(), 0);
        // Saving an empty list removes the key rather than storing an empty array.
        AppPreferences.saveBetSlipStakes(Collections.emptyList());
        assertFalse(prefs.contains("betSlipStakes"));

        assertEquals("en", AppPreferences.getLanguageIsoCode());
        AppPreferences.saveLanguageIsoCode("hy");
        assertEquals("hy", AppPreferences.getLanguageIsoCode());
        // With nothing saved, odd-change consent matches the shared BetSlip's setting.
        assertEquals(BetSlip.getInstance().isAcceptOddChanges(), AppPreferences.getAgreeOddChanges());
        AppPreferences.saveAgreeOddChanges(false);
        assertFalse(AppPreferences.getAgreeOddChanges());
        AppPreferences.saveCalendarReminder(3);
        assertEquals(3, AppPreferences.getCalendarReminder());

        String id = AppPreferences.getUniqueId();
        // The id is created once with an "android-" prefix, and later calls return the same value.
        assertTrue(id.startsWith("android-"));
        assertEquals(id, AppPreferences.getUniqueId());
    }

    @Test
    public void unreadableEntriesAreDropped() {
        // Both planted values are malformed JSON, so reading the stakes gives null and deletes
        // that key.
        prefs.edit().putString("new_last_bet", "{not json").putString("betSlipStakes", "[{").apply();
        assertNull(AppPreferences.getBetSlipStakes());
        assertFalse(prefs.contains("betSlipStakes"));

        // An empty array parses, so its key stays, while the bad last bet reads as a slip with bet
        // type 0 and its key is removed.
        prefs.edit().putString("betSlipStakes", "[]").apply();
        assertEquals(0, AppPreferences.getLastBet().getCurrentBetType());
        assertFalse(prefs.contains("new_last_bet"));
        assertTrue(prefs.contains("betSlipStakes"));
    }

    @Test
    public void bTagComesFromTheRedirectUrl() {
        // The value after "btag=" in the redirect URL is kept: b1 here.
        AppPreferences.saveBTag("{\"redirectUrl\":\"https://site.example/?btag=b1\"}");
        assertEquals("b1", AppPreferences.getBTag());
        // The btag is found even inside another parameter: "c=btag=abc" yields abc.
        AppPreferences.saveBTag("{\"redirectUrl\":\"https://site.example/?c=btag=abc\"}");
        assertEquals("abc", AppPreferences.getBTag());
        // Text that is not a URL is kept whole.
        AppPreferences.saveBTag("{\"redirectUrl\":\"not a url\"}");
        assertEquals("not a url", AppPreferences.getBTag());
    }

    @Test
    public void firstDepositAmountIsStoredOnlyBeforeTheFirstDeposit() {
        // -1 means that no amount is stored for id 42.
        assertEquals(-1f, AppPreferences.getFirstDepositAmount(42), 0);
        AppPreferences.saveFirstDepositAmount(42, 25.5);
        assertEquals(25.5f, AppPreferences.getFirstDepositAmount(42), 0);
        // Once the first deposit is marked false, new amounts are not stored, so id 43 still reads
        // -1.
        AppPreferences.saveFirstDeposit(false);
        AppPreferences.saveFirstDepositAmount(43, 10);
        assertEquals(-1f, AppPreferences.getFirstDepositAmount(43), 0);
    }
}
