/*
 * Launches MainActivity under Robolectric with the feed fixture and drives the upcoming e-sport
 * list through its views. It covers favourites, the date filter, tournament matches and match
 * details, and the empty view for an empty feed or a stopped server. Screens looks up views by
 * their shown text, so the tests read the screen as it is displayed.
 */
package com.selvetia.totogaming.application.esport.types.soon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selvetia.totogaming.application.main.MainActivity;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.CacheManager;
import app.sport.support.FavoritesStore;
import platform.StandInPlatform;
import testing.FeedFixture;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class ESportSoonFragmentTest {

    private StandInPlatform platform;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        platform = FeedFixture.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // Pending work settles before the activity is torn down, and the platform is stopped last.
        TestPlatform.settle();
        controller.pause().stop().destroy();
        platform.stop();
    }

    /**
     * The star is taken from the parent of the Major label, so it belongs to that tournament's
     * row. InterruptedException is wrapped because star() runs inside an await lambda, which
     * cannot throw it.
     */
    private View star() {
        try {
            return ((View) Screens.find(activity, "Major").getParent()).findViewById(R.id.favorite_button);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listFavouriteFilterAndTournamentMatchesWithDetails() throws Exception {
        Screens.find(activity, "Counter-Strike").performClick();
        // The favourite id is stored at once, but the star's selected state is awaited because the
        // row redraws later.
        star().performClick();
        assertTrue(FavoritesStore.getFavoriteTournamentIds().contains("tr-cs-major"));
        TestPlatform.await(() -> star().isSelected());

        // The Today filter hides the second championship and sets the shared pre-match filter; All
        // brings that championship back.
        Screens.find(activity, "Today").performClick();
        TestPlatform.await(() -> !Screens.texts(activity).contains("Dota 2"));
        assertEquals((Integer) CacheManager.FILTER_TODAY, CacheManager.getInstance().getPreMatchFilter().getValue());
        Screens.find(activity, "All").performClick();
        Screens.find(activity, "Dota 2");

        // Opening the tournament lists its matches, and opening one match shows its stakes count.
        Screens.find(activity, "Major").performClick();
        Screens.find(activity, "G2 - FaZe");
        Screens.find(activity, "Liquid - Astralis");
        Screens.find(activity, "Navi - Vitality").performClick();
        Screens.find(activity, "3 stakes");
    }

    @Test
    public void emptyFeedShowsTheEmptyView() throws Exception {
        Screens.find(activity, "Counter-Strike");
        assertFalse(Screens.texts(activity).contains("No matches"));
        // Emptying the feed and reloading the cache must replace the list with the empty view.
        platform.feed.clear();
        CacheManager.getInstance().load();
        Screens.find(activity, "No matches");
    }

    @Test
    public void aServerOutOfReachShowsTheEmptyView() throws Exception {
        Screens.find(activity, "Counter-Strike");
        // A server that stops before the reload gives the same empty view as an empty feed.
        platform.stop();
        CacheManager.getInstance().load();
        Screens.find(activity, "No matches");
    }
}
