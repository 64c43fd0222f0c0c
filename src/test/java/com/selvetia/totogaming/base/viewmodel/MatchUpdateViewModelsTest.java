/*
 * Tests TopBannerViewModel against a platform started through TestPlatform. setUp clears the
 * shared AuthTokenStore values, builds the view model, records every announces list it emits into
 * emitted, and only then calls observeAnnounces. loadBoth runs the announces load and the
 * CacheManager events load in either order. It checks that nothing is emitted until both have
 * finished, then waits until match 1001 is stored with stakes. The tests then check the joined
 * announces, re-emission on a pushed match update, and how stored matches serve bet-slip
 * selection, favourites, profit updates and stake-type parsing.
 */
package com.selvetia.totogaming.base.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import com.selvetia.totogaming.application.favorites.FavoriteEvents;
import com.selvetia.totogaming.application.home.banner.TopBannerViewModel;
import com.selvetia.totogaming.model.rest.data.response.home.Announce;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.Stake;
import com.selvetia.totogaming.model.websocket.data.response.StakeProfit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.betting.BetSlip;
import app.betting.BetSlipManager;
import app.core.AuthTokenStore;
import app.core.CacheManager;
import app.sport.support.MatchRepository;
import platform.StandInPlatform;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class MatchUpdateViewModelsTest {

    /**
     * Started in setUp and stopped in tearDown for each test; its feed pushes match and profit
     * updates.
     */
    private StandInPlatform platform;
    private TopBannerViewModel viewModel;
    /**
     * Every announces list the view model publishes, in order; observeForever lets the observer
     * fire without a lifecycle owner.
     */
    private final List<List<Announce>> emitted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        // AuthTokenStore is reached through getInstance, so values left by an earlier test would
        // carry over. Clearing the announces and the loaded flag keeps loadBoth's "nothing emitted
        // yet" checks meaningful.
        AuthTokenStore.getInstance().getAnnouncesMutableLiveData().setValue(null);
        AuthTokenStore.getInstance().getEventsLoadFinishedMutableLiveData().setValue(false);
        viewModel = new TopBannerViewModel(RuntimeEnvironment.getApplication());
        // The observer is attached before observeAnnounces, so the first emission is not missed.
        viewModel.getAnnounces().observeForever(emitted::add);
        viewModel.observeAnnounces();
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    /**
     * Both orders end in the same wait: the matches map holds match 1001 with at least one stake,
     * and at least one list has been emitted. await fails after five seconds.
     */
    private void loadBoth(boolean announcesFirst) throws Exception {
        if (announcesFirst) {
            AuthTokenStore.getInstance().loadAnnounces();
            TestPlatform.await(() -> AuthTokenStore.getInstance().getAnnouncesMutableLiveData().getValue() != null);
            // Announces alone, without the events load, must not produce an emission.
            assertTrue(emitted.isEmpty());
        }
        CacheManager.getInstance().load();
        TestPlatform.await(() -> Boolean.TRUE.equals(AuthTokenStore.getInstance().getEventsLoadFinishedMutableLiveData().getValue()));
        if (!announcesFirst) {
            assertTrue(emitted.isEmpty());
            AuthTokenStore.getInstance().loadAnnounces();
        }
        TestPlatform.await(() -> viewModel.matches != null && viewModel.matches.get(1001) != null
                && !viewModel.matches.get(1001).getStakes().isEmpty() && !emitted.isEmpty());
    }

    @Test
    public void announcesAreJoinedToCachedMatchesInEitherOrder() throws Exception {
        loadBoth(false);
        // The first emitted list; a later update must reproduce it.
        List<Announce> announces = emitted.get(0);
        assertEquals(3, announces.size());
        Announce first = announces.get(0);
        assertEquals(1001, first.getMatch().getId());
        assertEquals(1, first.getMatch().getStakeTypeId());
        assertEquals("Counter-Strike", first.getChampionship().getName());
        assertEquals(first.getChampionship().getMarket() != null, true);
        // The third announce is joined to a different match and championship than the first.
        assertEquals(2001, announces.get(2).getMatch().getId());
        assertEquals("England", announces.get(2).getChampionship().getName());
        // A pushed match update re-emits the same announces.
        int count = emitted.size();
        // count is taken before the push, so the wait only passes on a new emission, which must
        // equal the first list.
        platform.feed.updateMatch(1001, false);
        TestPlatform.await(() -> emitted.size() > count);
        assertEquals(announces, emitted.get(emitted.size() - 1));
    }

    @Test
    public void announcesFirstThenTheFeed() throws Exception {
        loadBoth(true);
        // Loading announces before the feed gives the same three announces, so the join does not
        // depend on arrival order.
        assertEquals(3, emitted.get(0).size());
    }

    @Test
    public void storedMatchesIndexStakesForSelectionFavouritesAndProfits() throws Exception {
        // Put into the bet slip before loading, so the test expects the first stake of match 1001
        // to come back already selected.
        Stake inSlip = TestPlatform.MAPPER.readValue("{\"ID\":10011,\"MID\":1001}", Stake.class);
        BetSlipManager.getInstance().addStake(inSlip);
        loadBoth(false);
        Match match = viewModel.matches.get(1001);
        Stake home = match.getStakes().get(0);
        assertTrue(home.isSelected());
        // After the first subscription appears, a further 200 ms pause shows whether a second,
        // duplicate subscription follows; exactly one is expected.
        TestPlatform.await(() -> platform.feed.subscribeCount(1001) >= 1);
        Thread.sleep(200);
        assertEquals(1, platform.feed.subscribeCount(1001));

        Stake draw = match.getStakes().get(1);
        // selectStake must reach both BetSlipManager and BetSlip; removeStake must undo the slip
        // entry and clear the stake's selected flag.
        viewModel.selectStake(draw);
        assertTrue(BetSlipManager.getInstance().containsStake(draw));
        assertTrue(BetSlip.getInstance().getStakes().contains(draw));
        viewModel.removeStake(draw);
        assertFalse(BetSlipManager.getInstance().containsStake(draw));
        assertFalse(draw.isSelected());
        // The first stake is deselected too, so the next block starts with nothing selected.
        viewModel.removeStake(home);

        // Without its favourites listener the view model no longer follows the bet slip.
        viewModel.removeFavoritesListener();
        BetSlipManager.getInstance().addStake(home);
        FavoriteEvents.notifyStakeChanged(home);
        // settle idles the main looper for ten seconds of simulated time, so any callback posted
        // by the notification runs before the stake is removed.
        TestPlatform.settle();
        BetSlipManager.getInstance().removeStake(home);
        assertFalse(home.isSelected());

        // Both toggles return true, so the return value does not report the new favourite state;
        // isFavoriteStake does.
        assertTrue(viewModel.toggleFavoriteStake(draw));
        assertTrue(viewModel.isFavoriteStake(draw));
        assertTrue(viewModel.toggleFavoriteStake(draw));
        assertFalse(viewModel.isFavoriteStake(draw));

        // While the matches are stored, a profit change for the draw stake updates its factor.
        platform.feed.changeProfit(draw.getId(), 9.5, true);
        TestPlatform.await(() -> draw.getFactor() == 9.5);
        // Once the matches are cleared, a profit for a stake they held is ignored.
        List<StakeProfit> profits = new ArrayList<>();
        Observer<StakeProfit> received = profits::add;
        viewModel.clearMatches();
        // The extra listener proves the 3.5 profit was delivered. The unchanged 9.5 therefore
        // shows the view model ignored it, not that the message never arrived.
        MatchRepository.getInstance().addListener(received);
        platform.feed.changeProfit(draw.getId(), 3.5, true);
        TestPlatform.await(() -> !profits.isEmpty());
        MatchRepository.getInstance().removeListener(received);
        assertEquals(9.5, draw.getFactor(), 0);

        // Two ids are parsed from the text, but the test expects a single name, Winner, which also
        // becomes stakeTypeName.
        viewModel.applyStakeTypes("80,1");
        assertArrayEquals(new int[] {80, 1}, viewModel.stakeTypeIds);
        assertArrayEquals(new String[] {"Winner"}, viewModel.stakeTypeNames);
        assertEquals("Winner", viewModel.stakeTypeName);
        // An empty string is expected to leave the current id at 80, while a lone comma yields 1.
        viewModel.applyStakeTypes("");
        assertEquals(80, viewModel.getStakeTypeId());
        viewModel.applyStakeTypes(",");
        assertEquals(1, viewModel.getStakeTypeId());
    }
}
