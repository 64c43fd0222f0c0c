/*
 * Holds the "soon" e-sport championships for ESportSoonFragment. loadChampionships copies
 * CacheManager's soon list, sets the stake types, gives each championship its tournaments as
 * children, and posts the result. Update events re-mark favorites and re-sort championships and
 * tournaments in place without posting. observeLifecycle detaches observers and clears the list,
 * after which update events are ignored until the next load. Favorite clicks toggle according to
 * the item view's selected state.
 */
package com.selvetia.totogaming.application.esport.types.soon;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import androidx.collection.SparseArrayCompat;

import com.selvetia.totogaming.base.viewmodel.BaseMatchUpdateViewModel;
import com.selvetia.totogaming.model.UpdateEvent;
import com.selvetia.totogaming.model.websocket.data.TreeReferences;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;
import com.sportbet.sport.R;

import app.core.CacheManager;
import app.core.StakeTypeHelper;

import java.util.ArrayList;
import java.util.List;

import messages.MessageBuilder;
import messages.MessageSender;

import app.sport.support.CollectionUtils;
import app.sport.support.FavoritesStore;
import app.sport.support.SortUtils;

public final class ESportSoonViewModel extends BaseMatchUpdateViewModel {

    /**
     * The list is replaced on each load and set to null on clear. Null means cleared, and
     * onUpdateEvent checks for it.
     */
    private List<Championship> championships = new ArrayList<>();
    private MutableLiveData<List<Championship>> championshipsLiveData;

    public ESportSoonViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each championship's child list is nulled before the list is emptied and dropped.
     */
    private void clearChampionships() {
        if (championships != null) {
            for (Championship championship : championships) {
                championship.setChildList(null);
            }
            championships.clear();
            championships = null;
        }
    }

    /**
     * This is a shallow copy: the list is new, but the Championship objects are the cache's own,
     * so setChildList changes them as well. An empty input still posts an empty list, which lets
     * the fragment show its empty view.
     */
    private void updateChampionships(@NonNull List<Championship> tempChampionships) {
        championships = new ArrayList<>(tempChampionships);
        if (!CollectionUtils.isNullOrEmpty(tempChampionships)) {
            applyStakeTypes(CacheManager.E_SPORT_ID);
            Championship championship;
            for (int i = 0; i < championships.size(); i++) {
                championship = championships.get(i);
                if (!CollectionUtils.isNullOrEmpty(championship.getTournaments())) {
                    championship.setChildList(new ArrayList<>(championship.getTournaments()));
                }
            }
        }
        // postValue lets this run off the main thread; only the latest posted list reaches
        // observers.
        getChampionshipsLiveData().postValue(championships);
    }

    /**
     * The applyStakeTypes override below ignores sportId. Favorites are marked before sorting, and
     * each championship's tournaments are sorted after the championships themselves.
     */
    private void refreshChampionships(@NonNull String sportId) {
        applyStakeTypes(sportId);
        if (championships != null) {
            markFavorites();
            SortUtils.sortByOrderAndName(championships);
            for (Championship championship : championships) {
                if (championship.getTournaments() != null) {
                    SortUtils.sortByOrderAndName(championship.getTournaments());
                }
            }
        }
    }

    /**
     * The favorite is removed by both id and gId and the flag is cleared. No message is sent,
     * unlike addFavorite.
     */
    private void removeFavorite(@NonNull View itemView, Tournament tournament) {
        FavoritesStore.removeFavoriteTournament(tournament.getId(), tournament.getGId());
        tournament.setFavorite(false);
    }

    /**
     * This only sets flags to true, for favorite ids that resolve to tree references. Unknown ids
     * are skipped, and removed favorites are cleared by removeFavorite instead.
     */
    private void markFavorites() {
        for (String favoriteId : FavoritesStore.getFavoriteTournamentIds()) {
            TreeReferences treeReferences = CacheManager.getInstance().getTreeReferences(favoriteId);
            if (treeReferences != null) {
                treeReferences.getTournament().setFavorite(true);
            }
        }
    }

    /**
     * Stores the favorite, sets its flag and sends a type 0, non-error message carrying the sport
     * and tournament names. eSportName may be null.
     */
    private void addFavorite(
            @NonNull View itemView,
            Tournament tournament,
            String eSportName) {
        FavoritesStore.addFavoriteTournament(tournament.getId(), tournament.getGId());
        tournament.setFavorite(true);
        MessageSender.send(MessageBuilder.builder()
                .sportName(eSportName)
                .type(0)
                .tournamentName(tournament.getName())
                .error(false)
                .build());
    }

    /**
     * Created lazily on first use, so the fragment and load paths share one instance.
     */
    @NonNull
    MutableLiveData<List<Championship>> getChampionshipsLiveData() {
        if (championshipsLiveData == null) {
            championshipsLiveData = new MutableLiveData<>();
        }

        return championshipsLiveData;
    }

    void loadChampionships() {
        updateChampionships(CacheManager.getInstance().getSoonChampionships());
    }

    @NonNull
    public LiveData<Integer> getSelectedIndexLiveData() {
        return CacheManager.getInstance().getPreMatchFilter();
    }

    /**
     * After observeLifecycle has cleared the list, updates are ignored.
     */
    void onUpdateEvent(UpdateEvent updateEvent) {
        if (championships == null) {
            return;
        }

        refreshChampionships(updateEvent.getSportId());
    }

    /**
     * One stake type id comes from R.integer.result. The stake list comes from R.array.stake_1,
     * and the names are looked up for that same id.
     */
    @Override
    protected void applyStakeTypes(String sportId) {
        int types = getApplication().getResources().getInteger(R.integer.result);
        stakeTypeIds = new int[]{types};
        stakeTypes = StakeTypeHelper.prepareStakeTypes(getApplication().getResources().getStringArray(R.array.stake_1));
        stakeTypeNames = StakeTypeHelper.getStakeTypeNames(getApplication(), types);
    }

    @Override
    protected void onMatchesUpdated(SparseArrayCompat<Match> matches) {
        // Ends the subscription under id 148, then clears the loading flag.
        unsubscribeMatch(148);

        setLoading(false);
    }

    @Override
    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        super.observeLifecycle(owner);

        getChampionshipsLiveData().removeObservers(owner);
        clearChampionships();
    }

    void onFavoriteClick(
            View itemView,
            Tournament tournament,
            String eSportName) {
        // A selected item view is taken as an existing favorite and is removed; otherwise the
        // tournament is added.
        if (itemView.isSelected()) {
            removeFavorite(itemView, tournament);
        } else {
            addFavorite(itemView, tournament, eSportName);
        }
    }
}
