/*
 * Opens the e-sport today screen in MainActivity with the feed fixture and checks the rows through
 * their views. It covers live state, stake text, selection into the bet slip, removal on a second
 * click, and no selection while bets are stopped. It also checks redraws when the platform pushes
 * new odds or a live flag. A stake is found from the match text, then its row, then its index in
 * the stakes view.
 */
package com.selvetia.totogaming.application.esport.types.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.base.view.widgets.StakeView;
import com.selvetia.totogaming.model.websocket.data.response.Stake;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.betting.BetCalculator;
import app.betting.BetSlip;
import app.betting.BetSlipManager;
import app.betting.BetState;
import platform.StandInPlatform;
import testing.FeedFixture;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class ESportTodayFragmentTest {

    private StandInPlatform platform;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        platform = FeedFixture.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        Screens.menu(activity, "E-sport today");
    }

    @After
    public void tearDown() throws Exception {
        // Bets are resumed and the shared BetState is awaited here, because the first test leaves
        // bets stopped, and while they are stopped a click selects nothing.
        platform.feed.stopBets(false);
        TestPlatform.await(() -> !BetState.getInstance().isBetStopped());
        TestPlatform.settle();
        controller.pause().stop().destroy();
        platform.stop();
    }

    /**
     * The row is two parents above the match text. InterruptedException is wrapped because the
     * helper is called inside await lambdas.
     */
    private View row(String match) {
        try {
            return (View) Screens.find(activity, match).getParent().getParent();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private StakeView stake(String match, int index) {
        return (StakeView) ((android.view.ViewGroup) row(match).findViewById(R.id.stakes_view)).getChildAt(index);
    }

    @Test
    public void todaysMatchesShowStakesLiveStateAndSelection() throws Exception {
        Screens.find(activity, "Counter-Strike");
        // A live match shows the live indicator and hides its start time with INVISIBLE, while an
        // upcoming match hides the indicator with GONE.
        assertEquals(View.VISIBLE, row("Navi - Vitality").findViewById(R.id.live_indicator).getVisibility());
        assertEquals(View.INVISIBLE, row("Navi - Vitality").findViewById(R.id.start_time).getVisibility());
        assertEquals(View.GONE, row("G2 - FaZe").findViewById(R.id.live_indicator).getVisibility());
        // Stake text is the outcome label and the odds, joined by two spaces: here 1 and 1.5.
        assertEquals("1  1.5", stake("Navi - Vitality", 0).getText().toString());

        stake("Navi - Vitality", 0).performClick();
        Stake selected = BetSlip.getInstance().getStakes().get(0);
        // The stake with id 10011 is the one whose factor the next test changes.
        assertEquals(10011, selected.getId());
        String json = TestPlatform.MAPPER.writeValueAsString(selected);
        // Selection tags the stake with this page's FP value and with ES true; the JSON serves as
        // the failure message.
        assertTrue(json, json.contains("\"FP\":\"E-SPORT_TODAY_PAGE\"") && json.contains("\"ES\":true"));
        assertTrue(stake("Navi - Vitality", 0).isSelected());

        stake("Navi - Vitality", 0).performClick();
        assertFalse(BetSlipManager.getInstance().containsStake(selected));

        // While bets are stopped, a click adds nothing to the slip and leaves the stake
        // unselected.
        platform.feed.stopBets(true);
        TestPlatform.await(() -> BetState.getInstance().isBetStopped());
        stake("Navi - Vitality", 1).performClick();
        assertTrue(BetSlip.getInstance().getStakes().isEmpty());
        assertFalse(stake("Navi - Vitality", 1).isSelected());
    }

    @Test
    public void onlyTodaysMatchesAreListedAndPushedOddsAndLiveStateRedraw() throws Exception {
        Screens.find(activity, "Navi - Vitality");
        // Only the fragment in the child content holder is searched, so the today list is checked
        // on its own.
        View today = activity.getSupportFragmentManager().findFragmentById(R.id.child_content_holder).getView();
        assertFalse(Screens.texts(today).contains("Liquid - Astralis"));

        stake("Navi - Vitality", 0).performClick();
        // A factor change for stake 10011 redraws its text and the slip total; with one stake in
        // the slip, the total odds equal that stake's 2.75.
        platform.feed.changeFactor(10011, 2.75);
        TestPlatform.await(() -> "1  2.75".equals(stake("Navi - Vitality", 0).getText().toString()));
        assertEquals(2.75, BetCalculator.calculateTotalOdds(BetSlip.getInstance().getStakes()), 0);
        // The second click removes the stake from the slip again.
        stake("Navi - Vitality", 0).performClick();

        // Marking match 1002 live must redraw its row with the live indicator shown.
        platform.feed.updateMatch(1002, true);
        TestPlatform.await(() -> row("G2 - FaZe").findViewById(R.id.live_indicator).getVisibility() == View.VISIBLE);
    }
}
