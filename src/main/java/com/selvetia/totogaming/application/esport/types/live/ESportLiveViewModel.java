/*
 * Keeps the championship list in LiveData for the screen to observe. It flattens the
 * championships' tournaments into one match list, and starts the base class's match and stake
 * subscriptions in a fixed order. It also narrows the stake types to the sport's default one.
 */
package com.selvetia.totogaming.application.esport.types.live;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.selvetia.totogaming.base.viewmodel.BaseMatchUpdateViewModel;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;

import java.util.ArrayList;
import java.util.List;

import app.core.StakeTypeHelper;

/**
 * E-sport championships with their matches, followed over the feed.
 */
public class ESportLiveViewModel extends BaseMatchUpdateViewModel {

    /**
     * Handed out as MutableLiveData, so callers can also set values on it.
     */
    private final MutableLiveData<List<Championship>> liveChampionships = new MutableLiveData<>();

    public ESportLiveViewModel(@NonNull Application application) {
        super(application);
    }

    @NonNull
    public MutableLiveData<List<Championship>> getLiveChampionships() {
        return liveChampionships;
    }

    /** Every match of the championships' tournaments; null when there are none. */
    protected List<Match> collectMatches(List<Championship> championships) {
        List<Match> result = new ArrayList<>();
        for (Championship championship : championships) {
            for (Tournament tournament : championship.getTournaments()) {
                // Tournaments whose match list is null are skipped instead of throwing.
                if (tournament.getMatches() != null) {
                    result.addAll(tournament.getMatches());
                }
            }
        }
        // Returns null instead of an empty list, so callers must check for null. For example, two
        // championships whose tournaments hold no matches give null.
        return result.isEmpty() ? null : result;
    }

    /** Subscribes to match updates, factor changes, created and deleted stakes. */
    protected void requestUpdates() {
        // Same four calls in the same order as HomeBaseViewModel.observeEvents.
        loadMatchUpdates();
        subscribeStakeUpdates();
        loadStakes();
        loadStakeUpdates();
    }

    /** The sport's default stake type, with its option names. */
    @Override
    protected void applyStakeTypes(String sportId) {
        int type = StakeTypeHelper.getDefaultStakeType(getApplication(), sportId);
        // A one-element array, so only the sport's default type is requested.
        stakeTypeIds = new int[]{type};
        // The option names and the type's own name are looked up separately for the same type.
        stakeTypeNames = StakeTypeHelper.getStakeTypeNames(getApplication(), type);
        stakeTypeName = StakeTypeHelper.getStakeTypeName(getApplication(), type);
    }
}
