package com.selvetia.totogaming.application.favorites;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.s_2;

import com.selvetia.totogaming.model.websocket.data.response.Stake;

/**
 * Process-wide event streams shared by all favourites screens.
 */
public final class FavoriteEvents {

    @NonNull
    private static final s_2<Pair<Integer, Boolean>> favoriteEvents = new s_2<>();

    @NonNull
    private static final s_2<Stake> stakeEvents = new s_2<>();

    /**
     * The Pair holds the match id and true for added, false for removed.
     */
    static void notifyFavoriteAdded(int matchId) {
        favoriteEvents.o(new Pair<>(matchId, true));
    }

    static void notifyStakeChanged(Stake stake) {
        stakeEvents.o(stake);
    }

    static void notifyFavoriteRemoved(int matchId) {
        favoriteEvents.o(new Pair<>(matchId, false));
    }

    /**
     * Exposed as LiveData so that only this package can post events.
     */
    @NonNull
    public static LiveData<Pair<Integer, Boolean>> getFavoriteEvents() {
        return favoriteEvents;
    }

    @NonNull
    public static LiveData<Stake> getStakeEvents() {
        return stakeEvents;
    }
}
