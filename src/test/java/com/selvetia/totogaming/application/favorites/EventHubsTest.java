/*
 * Exercises the process-wide event holders in one test: LiveEventHub's single-use event,
 * FavoriteEvents' favourite and stake LiveData, StakeChangeBus listeners and TabStateHolder's tab
 * ids. The LiveData holders deliver on the main looper, so after each post the test idles
 * Robolectric's main looper before reading what the observers got.
 */
package com.selvetia.totogaming.application.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.Observer;

import com.selvetia.totogaming.model.websocket.data.response.Stake;
import com.sportbet.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.LiveEventHub;
import app.core.StakeChangeBus;
import app.core.TabStateHolder;
import event.SingleEvent;

@RunWith(RobolectricTestRunner.class)
public class EventHubsTest {

    @Test
    public void eventsReachTheirObservers() {
        List<SingleEvent<Object>> events = new ArrayList<>();
        LiveEventHub.getInstance().getLiveData().observeForever(events::add);
        LiveEventHub.getInstance().postEvent();
        shadowOf(Looper.getMainLooper()).idle();
        // A SingleEvent gives its content out once, so the second read of the same event returns
        // null.
        assertNotNull(events.get(0).getContentIfNotHandled());
        assertNull(events.get(0).getContentIfNotHandled());

        List<Pair<Integer, Boolean>> favorites = new ArrayList<>();
        FavoriteEvents.getFavoriteEvents().observeForever(favorites::add);
        FavoriteEvents.notifyFavoriteAdded(5);
        shadowOf(Looper.getMainLooper()).idle();
        FavoriteEvents.notifyFavoriteRemoved(5);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads from the end of the list because observeForever on a LiveData that already holds a
        // value delivers that value first, so earlier entries may be older.
        assertEquals(new Pair<>(5, true), favorites.get(favorites.size() - 2));
        assertEquals(new Pair<>(5, false), favorites.get(favorites.size() - 1));

        Stake stake = new Stake();
        FavoriteEvents.notifyStakeChanged(stake);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows the LiveData holds the very Stake passed in.
        assertSame(stake, FavoriteEvents.getStakeEvents().getValue());

        List<Stake> changed = new ArrayList<>();
        Observer<Stake> listener = changed::add;
        StakeChangeBus.getInstance().addListener(listener);
        StakeChangeBus.notifyStakeChanged(stake);
        StakeChangeBus.getInstance().removeListener(listener);
        StakeChangeBus.notifyStakeChanged(stake);
        // Only the call made while the listener was registered reached it, and it arrived without
        // idling the looper.
        assertEquals(1, changed.size());

        TabStateHolder tabs = TabStateHolder.getInstance();
        tabs.setCurrentTab(7);
        // After setting tab 7, the previous id reads as R.id.action_events and the current id as
        // 7.
        assertEquals(R.id.action_events, tabs.getPreviousTabId());
        assertEquals(7, tabs.getCurrentTabId());
    }
}
