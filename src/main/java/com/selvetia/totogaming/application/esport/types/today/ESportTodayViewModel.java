/*
 * Supplies today's e-sport championships to ESportTodayFragment. loadChampionships reads
 * CacheManager's today list. An unchanged list is re-sorted and posted at once, while a new one is
 * stored and its matches subscribed under 1481. onMatchesUpdated merges the match data into each
 * tournament, recomputes tournament and championship ordering, unsubscribes and posts the sorted
 * list. observeLifecycle removes both observers and drops the stored list.
 */
package com.selvetia.totogaming.application.esport.types.today;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import androidx.collection.SparseArrayCompat;

import com.selvetia.totogaming.application.esport.types.live.ESportLiveViewModel;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;

import app.core.CacheManager;

import java.util.ArrayList;
import java.util.List;

import app.sport.support.CollectionUtils;
import app.sport.support.SortUtils;

public final class ESportTodayViewModel extends ESportLiveViewModel {

    private List<Championship> championships;
    private MutableLiveData<List<Championship>> championshipsLiveData;

    public ESportTodayViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * On the first call championships is null, so equals is false and the new path runs. That path
     * stores a shallow copy and posts nothing until onMatchesUpdated. If collectMatches returns
     * null, the copy is already stored but no subscription is made.
     */
    private void updateChampionships(@NonNull List<Championship> tempChampionships) {
        if (tempChampionships.equals(championships)) {
            getChampionshipsLiveData().postValue(SortUtils.sortChampionships(championships));
        } else {
            championships = new ArrayList<>(tempChampionships);
            final List<Match> matches = collectMatches(tempChampionships);
            if (matches == null) {
                return;
            }
            subscribeMatchObjects(matches, 1481, true, true, true, true);
        }
    }

    @NonNull
    MutableLiveData<List<Championship>> getChampionshipsLiveData() {
        if (championshipsLiveData == null) {
            championshipsLiveData = new MutableLiveData<>();
        }

        return championshipsLiveData;
    }

    /**
     * A null or empty cache list skips everything, including requestUpdates.
     */
    void loadChampionships() {
        final List<Championship> championshipsList = CacheManager.getInstance().getTodayChampionships();
        if (!CollectionUtils.isNullOrEmpty(championshipsList)) {
            applyStakeTypes(CacheManager.E_SPORT_ID);
            updateChampionships(championshipsList);

            requestUpdates();
        }
    }

    /**
     * Each tournament's matches are sorted and then replaced by the updated ones with the same id.
     * Because sorting comes first, the order and ordering pair (start date, home competitor name)
     * are taken from the first match in pre-update order. Tournaments are then sorted, and each
     * championship takes its first tournament's pair.
     */
    @Override
    protected void onMatchesUpdated(@NonNull SparseArrayCompat<Match> matches) {
        Match tempMatch;

        if (championships != null) {
            for (Championship championship : championships) {
                List<Tournament> tournaments = championship.getTournaments();
                if (tournaments != null) {
                    for (int i = tournaments.size() - 1; i >= 0; i--) {
                        Tournament tournament = tournaments.get(i);
                        if (tournament != null) {
                            List<Match> tournamentMatches = tournament.getMatches();
                            if (!CollectionUtils.isNullOrEmpty(tournamentMatches)) {
                                SortUtils.sortMatches(tournamentMatches);
                                for (Match match : tournamentMatches) {
                                    // The update map is keyed by match id; matches missing from it
                                    // keep their old data.
                                    tempMatch = matches.get(match.getId());
                                    if (tempMatch != null) {
                                        tournament.updateMatch(tempMatch);
                                    }
                                }
                                tempMatch = tournament.getMatches().get(0);
                                tournament.setOrder(tempMatch.getOrder());
                                tournament.setOrderingPair(new Pair<>(
                                        tempMatch.getStartDate(),
                                        tempMatch.getHomeCompetitorName()));
                            }
                        }
                    }

                    SortUtils.sortTournaments(tournaments);
                }
                championship.updateChildList();
                if (!CollectionUtils.isNullOrEmpty(tournaments)) {
                    championship.setOrderingPair(tournaments.get(0).getOrderingPair());
                }
            }
            // The subscription is ended only after the merge, and the list is posted sorted.
            unsubscribeMatch(1481);
            getChampionshipsLiveData().postValue(SortUtils.sortChampionships(championships));
        }
    }

    @Override
    public void observeLifecycle(@NonNull LifecycleOwner lifecycleOwner) {
        super.observeLifecycle(lifecycleOwner);

        // Both observers for this owner are removed and the list is dropped. The next load then
        // counts as new and subscribes again.
        getChampionshipsLiveData().removeObservers(lifecycleOwner);
        getLiveChampionships().removeObservers(lifecycleOwner);
        if (championships != null) {
            championships.clear();
            championships = null;
        }
    }
}
