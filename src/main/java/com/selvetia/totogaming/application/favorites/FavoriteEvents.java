/*
 * Two process-wide LiveData channels carry favorites events: one gets (match id, added) pairs when
 * a match favorite is toggled, the other gets stakes. Senders use postValue, so they may call from
 * any thread. Observers get read-only LiveData and, as with any LiveData, may see only the latest
 * of several quick posts.
 */
package com.selvetia.totogaming.application.favorites;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.selvetia.totogaming.model.websocket.data.response.Stake;

public final class FavoriteEvents {

    /**
     * The Boolean in the pair is true for an added favorite and false for a removed one.
     */
    @NonNull
    private static final MutableLiveData<Pair<Integer, Boolean>> favoriteEvents = new MutableLiveData<>();

    @NonNull
    private static final MutableLiveData<Stake> stakeEvents = new MutableLiveData<>();

    static void notifyFavoriteAdded(int matchId) {
        favoriteEvents.postValue(new Pair<>(matchId, true));
    }

    public static void notifyStakeChanged(Stake stake) {
        stakeEvents.postValue(stake);
    }

    static void notifyFavoriteRemoved(int matchId) {
        favoriteEvents.postValue(new Pair<>(matchId, false));
    }

    @NonNull
    public static LiveData<Pair<Integer, Boolean>> getFavoriteEvents() {
        return favoriteEvents;
    }

    @NonNull
    public static LiveData<Stake> getStakeEvents() {
        return stakeEvents;
    }
}
