package com.selvetia.totogaming.application.redact;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.websocket.data.response.Stake;

import java.util.LinkedHashSet;
import java.util.Set;

import app.betting.BetSlipManager;

/**
 * Pinned (favourite) stakes, by stake id; at most MAX_FAVORITES at a time.
 */
public final class FavoriteStakeRepository {

    public static final int MAX_FAVORITES = 5;

    private static final FavoriteStakeRepository instance = new FavoriteStakeRepository();

    private final Set<Long> favorites = new LinkedHashSet<>();

    @NonNull
    public static FavoriteStakeRepository getInstance() {
        return instance;
    }

    public synchronized boolean isFavorite(Stake stake) {
        return favorites.contains(stake.getId());
    }

    /** A pinned stake that is also in the bet slip. */
    public synchronized boolean isFavoriteSelected(Stake stake) {
        return isFavorite(stake) && BetSlipManager.getInstance().containsStake(stake);
    }

    /** Pins or unpins the stake; false when pinning would pass MAX_FAVORITES. */
    public synchronized boolean toggle(Stake stake) {
        if (favorites.remove(stake.getId())) {
            return true;
        }
        if (favorites.size() >= MAX_FAVORITES) {
            return false;
        }
        return favorites.add(stake.getId());
    }
}
