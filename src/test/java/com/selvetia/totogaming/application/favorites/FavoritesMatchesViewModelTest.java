/*
 * Covers FavoritesMatchesViewModel against the platform from FeedFixture.start(). setUp marks
 * matches 1001 and 2001 and tournament 111 ("tr-cs-major") as favourites in FavoritesStore, and
 * each test refreshes and waits for the sports LiveData. The tests check grouping by sport and
 * tournament, the favourite tournament strip and un-favouriting. They also check feed pushes that
 * change, add and delete stakes on the cached Match objects, and a lifecycle owner that drops a
 * pending answer. Further checks cover a refresh sent while an earlier one is unanswered and a
 * stake selection shared with the MainActivity today screen. platform.feed.hold and release delay
 * the feed's answers so the tests can force an order.
 */
package com.selvetia.totogaming.application.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.Sport;
import com.selvetia.totogaming.model.websocket.data.response.Stake;
import com.selvetia.totogaming.model.websocket.data.response.TopTournament;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.sport.support.FavoritesStore;
import platform.StandInPlatform;
import testing.FeedFixture;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class FavoritesMatchesViewModelTest {

    private StandInPlatform platform;
    private FavoritesMatchesViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        platform = FeedFixture.start();
        // Favourites are stored before the view model is built, so its refreshes already ask for
        // these ids.
        FavoritesStore.addFavoriteMatch(1001);
        FavoritesStore.addFavoriteMatch(2001);
        FavoritesStore.addFavoriteTournament(111, "tr-cs-major");
        viewModel = new FavoritesMatchesViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    private List<Sport> refreshed() throws Exception {
        // Nulling the value first makes the await wait for this refresh's answer rather than
        // return on the previous list.
        viewModel.getSports().setValue(null);
        viewModel.refresh();
        TestPlatform.await(() -> viewModel.getSports().getValue() != null);
        return viewModel.getSports().getValue();
    }

    private Match cached(int id) {
        // getMatchCache is static and takes the view model. The cache maps a match id to the Match
        // whose stakes the feed pushes below change in place.
        return (Match) FavoritesMatchesViewModel.getMatchCache(viewModel).get(id);
    }

    @Test
    public void favouritesAreGroupedBySportAndTournamentWithTheStrip() throws Exception {
        List<Sport> sports = refreshed();
        // E-Sport comes first and the sport holding Premier League second.
        assertEquals(2, sports.size());
        assertEquals("E-Sport", sports.get(0).getName());
        assertEquals("Major", sports.get(0).getTournaments().get(0).getName());
        assertEquals(1001, sports.get(0).getTournaments().get(0).getMatches().get(0).getId());
        assertEquals("Premier League", sports.get(1).getTournaments().get(0).getName());
        assertEquals((Integer) View.VISIBLE, viewModel.getSportsVisibility().getValue());

        TopTournament strip = viewModel.getTopTournaments().getValue().get(0);
        assertEquals("tr-cs-major", strip.getTournamentId());
        assertEquals((Integer) View.VISIBLE, viewModel.getTournamentsVisibility().getValue());

        View view = new View(RuntimeEnvironment.getApplication());
        view.setSelected(true);
        // toggleFavorite deselects the view at once, and the sports list then shrinks to one
        // because 2001 was the second sport's only favourite match.
        viewModel.toggleFavorite(view, 2001);
        assertFalse(view.isSelected());
        TestPlatform.await(() -> viewModel.getSports().getValue().size() == 1);
        assertFalse(FavoritesStore.isFavorite(2001));

        view.setSelected(true);
        viewModel.toggleTournamentFavorite(view, strip);
        // Removing the tournament favourite clears it from FavoritesStore and also resets the
        // favourite flag on CacheManager's copy of the tournament.
        assertTrue(FavoritesStore.getFavoriteTournamentIds().isEmpty());
        assertFalse(app.core.CacheManager.getInstance().getTournament("tr-cs-major").getFavorite());
    }

    @Test
    public void pushedStakeChangesReachTheCachedMatches() throws Exception {
        refreshed();
        Match match = cached(1001);
        Stake first = match.getStakes().get(0);
        platform.feed.changeFactor(first.getId(), 4.2);
        // The pushed factor lands on the same Stake instance read from the cache, so the test
        // watches that object without refreshing.
        TestPlatform.await(() -> first.getFactorUpdate() == 4.2);

        int count = match.getStakeCount();
        platform.feed.createStake(1001, 1, 4, "Overtime", 7.0);
        // count is kept so the delete below can be checked against the original number.
        TestPlatform.await(() -> match.getStakeCount() == count + 1);

        Stake second = match.getStakes().get(1);
        platform.feed.deleteStake(second.getId());
        TestPlatform.await(() -> match.getStakeCount() == count);
        // Besides lowering the count, a deleted stake is left with factor 0 and deselected.
        assertEquals(0, second.getFactor(), 0);
        assertFalse(second.isSelected());

        platform.feed.updateMatch(1001, false);
        // updateMatch(1001, false) clears the match's live flag on the cached object.
        TestPlatform.await(() -> !match.isLiveNow());

        // A new stake of another type takes no other stake's place.
        platform.feed.createStake(1001, 2, 1, "Over 2.5", 1.9);
        TestPlatform.await(() -> match.getStakeCount() == count + 1);
        // The first stake still carries the name "1" after a type 2 stake was created.
        assertEquals("1", first.getName());
    }

    @Test
    public void leavingDropsRequest151AndARefreshListensAgain() throws Exception {
        // Each getLifecycle call builds a new registry set to CREATED, so this owner never reaches
        // STARTED.
        LifecycleOwner owner = () -> new LifecycleRegistry(() -> null) {{ setCurrentState(Lifecycle.State.CREATED); }};
        // Holding the feed keeps the refresh below unanswered while observeLifecycle sees the
        // CREATED owner.
        platform.feed.hold();
        viewModel.refresh();
        viewModel.observeLifecycle(owner);
        platform.feed.release();
        // The sleep and an always-true await give the released answer time to arrive. The sports
        // value must still be null afterwards and the section hidden.
        Thread.sleep(200);
        TestPlatform.await(() -> true);
        assertNull(viewModel.getSports().getValue());
        assertTrue(viewModel.getSportsVisibility().getValue() == View.GONE);

        // Shown again, a refresh listens to the feed again.
        refreshed();
        // Repeats the factor push from the stake test to show that the new refresh is subscribed
        // to pushes again.
        Stake first = cached(1001).getStakes().get(0);
        platform.feed.changeFactor(first.getId(), 4.2);
        TestPlatform.await(() -> first.getFactorUpdate() == 4.2);
    }

    @Test
    public void aRefreshSentBeforeTheLastAnswerIsHandledIsNotLost() throws Exception {
        // This first refresh is answered during the sleep. Match 1002 is then added and the second
        // refresh is sent with the feed held.
        viewModel.refresh();
        Thread.sleep(300);
        FavoritesStore.addFavoriteMatch(1002);
        platform.feed.hold();
        viewModel.refresh();
        TestPlatform.await(() -> viewModel.getSports().getValue() != null);
        // The first value seen comes from the earlier answer, with one match in the tournament.
        // Once released, the held answer brings the second match.
        assertEquals(1, viewModel.getSports().getValue().get(0).getTournaments().get(0).getMatches().size());
        platform.feed.release();
        TestPlatform.await(() -> viewModel.getSports().getValue().get(0).getTournaments().get(0).getMatches().size() == 2);
    }

    @Test
    public void aStakeChosenOnTheTodayScreenIsSelectedHereToo() throws Exception {
        refreshed();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.menu(controller.get(), "E-sport today");
        // Goes two parents up from the match title's text view to the row that holds its
        // stakes_view.
        ViewGroup stakes = ((View) Screens.find(controller.get(), "Navi - Vitality").getParent().getParent())
                .findViewById(R.id.stakes_view);
        Stake home = cached(1001).getStakes().get(0);
        // A click on the today screen's first stake button selects the same cached Stake this view
        // model holds, and a second click deselects it.
        stakes.getChildAt(0).performClick();
        TestPlatform.await(home::isSelected);
        stakes.getChildAt(0).performClick();
        TestPlatform.await(() -> !home.isSelected());
        // Destroys the activity before tearDown stops the platform.
        controller.pause().stop().destroy();
    }
}
