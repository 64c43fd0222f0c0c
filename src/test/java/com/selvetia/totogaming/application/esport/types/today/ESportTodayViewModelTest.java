/*
 * Checks that ESportTodayViewModel builds, from the feed served by the platform that
 * FeedFixture.start() returns, one championship whose first tournament holds today's matches. It
 * also checks that a later match update rebuilds the list without dropping a tournament whose
 * matches were emptied. setUp starts a fresh platform and tearDown stops it, so no connection or
 * data carries over between tests.
 */
package com.selvetia.totogaming.application.esport.types.today;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import platform.StandInPlatform;
import testing.FeedFixture;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class ESportTodayViewModelTest {

    private StandInPlatform platform;

    @Before
    public void setUp() throws Exception {
        platform = FeedFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    @Test
    public void todaysChampionshipsComeBackSortedAfterTheMatchUpdate() throws Exception {
        ESportTodayViewModel viewModel = new ESportTodayViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadChampionships();
        // loadChampionships answers asynchronously, so the test polls until the LiveData holds a
        // value rather than reading it at once.
        TestPlatform.await(() -> viewModel.getChampionshipsLiveData().getValue() != null);
        List<Championship> championships = viewModel.getChampionshipsLiveData().getValue();
        assertEquals(1, championships.size());
        Championship cs = championships.get(0);
        Tournament major = cs.getTournaments().get(0);
        assertEquals(1001, major.getMatches().get(0).getId());
        // Only today's matches: Liquid - Astralis (1003) plays tomorrow.
        assertEquals(2, major.getEventsCount());
        // The tournament's ordering pair starts with its first match's start date, and the
        // championship carries an equal pair, so both sort by that date.
        assertEquals(major.getMatches().get(0).getStartDate(), (long) major.getOrderingPair().first);
        assertEquals(major.getOrderingPair(), cs.getOrderingPair());
        // The child list mixes tournaments and matches: index 0 is the tournament and index 1 its
        // first match, which here has three stakes.
        assertEquals(major, cs.getChildList().get(0));
        assertTrue(((Match) cs.getChildList().get(1)).getStakes().size() == 3);

        // A tournament left with no matches keeps its place when the next update arrives.
        major.getMatches().clear();
        // Nulling the value first makes the await below wait for the answer to this update instead
        // of returning on the value already there.
        viewModel.getChampionshipsLiveData().setValue(null);
        platform.feed.updateMatch(1001, false);
        TestPlatform.await(() -> viewModel.getChampionshipsLiveData().getValue() != null);
        // The same tournament object stays at index 0 even though its match list was cleared
        // above.
        assertEquals(major, viewModel.getChampionshipsLiveData().getValue().get(0).getTournaments().get(0));
    }
}
