/*
 * Tests the upcoming e-sport view model on the feed fixture. Loading yields championships whose
 * child lists start with their tournaments. A favourite click adds or removes the tournament
 * depending on the item view's selected state, and an add posts a message. An update event
 * re-sorts by order, and the Today filter narrows the list. Messages are gathered from
 * MessageSender through a forever observer.
 */
package com.selvetia.totogaming.application.esport.types.soon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selvetia.totogaming.model.UpdateEvent;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.CacheManager;
import app.sport.support.FavoritesStore;
import app.sport.support.ResultInfo;
import messages.MessageSender;
import platform.StandInPlatform;
import testing.FeedFixture;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class ESportSoonViewModelTest {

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
    public void championshipsGetChildListsFavouritesAndResorting() throws Exception {
        // The shared filter is set to All so that both championships load.
        CacheManager.getInstance().setPreMatchFilter(CacheManager.FILTER_ALL);
        ESportSoonViewModel viewModel = new ESportSoonViewModel(RuntimeEnvironment.getApplication());
        viewModel.loadChampionships();
        TestPlatform.await(() -> viewModel.getChampionshipsLiveData().getValue() != null);
        List<Championship> championships = viewModel.getChampionshipsLiveData().getValue();
        assertEquals(2, championships.size());
        assertEquals("Major", ((Tournament) championships.get(0).getChildList().get(0)).getName());

        Tournament major = championships.get(0).getTournaments().get(0);
        List<ResultInfo> messages = new java.util.ArrayList<>();
        // Events whose content comes back null are skipped, so only messages with content are
        // kept.
        MessageSender.getMessages().observeForever(event -> {
            ResultInfo message = event.getContentIfNotHandled();
            if (message != null) {
                messages.add(message);
            }
        });
        // A plain view serves as the star; while it is unselected a click adds the favourite, and
        // once selected a click removes it.
        View item = new View(RuntimeEnvironment.getApplication());
        viewModel.onFavoriteClick(item, major, "E-Sport");
        assertTrue(FavoritesStore.getFavoriteTournamentIds().contains("tr-cs-major"));
        assertTrue(major.getFavorite());
        TestPlatform.await(() -> !messages.isEmpty());
        ResultInfo message = messages.get(0);
        assertEquals(R.string.message_favorite_added, message.getCode());
        // The message text joins the sport name and the tournament name with a middle dot.
        assertEquals("E-Sport · Major", message.getErrorText());
        item.setSelected(true);
        viewModel.onFavoriteClick(item, major, "E-Sport");
        assertFalse(FavoritesStore.getFavoriteTournamentIds().contains("tr-cs-major"));

        // Giving the first championship order 5 and then sending an update event for the e-sport
        // id re-sorts the list, so the other championship moves to the front.
        championships.get(0).setOrder(5);
        viewModel.onUpdateEvent(new UpdateEvent(true, CacheManager.E_SPORT_ID, 22));
        assertEquals("Dota 2", championships.get(0).getName());

        CacheManager.getInstance().setPreMatchFilter(CacheManager.FILTER_TODAY);
        // Clearing the LiveData lets the wait see the reload's result instead of the old list.
        viewModel.getChampionshipsLiveData().setValue(null);
        viewModel.loadChampionships();
        TestPlatform.await(() -> viewModel.getChampionshipsLiveData().getValue() != null);
        assertEquals(1, viewModel.getChampionshipsLiveData().getValue().size());
    }
}
