/*
 * Builds the favorites screen as a Sport, Tournament and Match tree. refresh reads the favorite
 * match ids from FavoritesStore and asks CacheManager to load and subscribe them; onMatchesLoaded
 * then groups the result and posts it to the sports LiveData. Favorite tournaments are built at
 * once from cached TreeReferences. refresh also registers four push listeners, keyed by this view
 * model's hashCode(). Each is registered once until observeLifecycle cancels and nulls it. The
 * listeners share matchCache with the loader and change its Match objects in place, so their
 * changes reach the objects inside the posted tree.
 */
package com.selvetia.totogaming.application.favorites;

import android.app.Application;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.selvetia.totogaming.base.viewmodel.BaseMatchUpdateViewModel;
import com.selvetia.totogaming.model.websocket.data.TreeReferences;
import com.selvetia.totogaming.model.websocket.data.payload.BasePayload;
import com.selvetia.totogaming.model.websocket.data.payload.MatchPayload;
import com.selvetia.totogaming.model.websocket.data.payload.MatchSubscribe;
import com.selvetia.totogaming.model.websocket.data.payload.MatchesV1Payload;
import com.selvetia.totogaming.model.websocket.data.payload.SubscribeItem;
import com.selvetia.totogaming.model.websocket.data.response.BaseData;
import com.selvetia.totogaming.model.websocket.data.response.Market;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.ResponseModel;
import com.selvetia.totogaming.model.websocket.data.response.Sport;
import com.selvetia.totogaming.model.websocket.data.response.Stake;
import com.selvetia.totogaming.model.websocket.data.response.TopTournament;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;
import com.sportbet.sport.R;

import app.core.CacheManager;
import app.core.StakeTypeHelper;

import app.sport.support.FavoritesStore;
import app.sport.support.LogStubs;
import app.sport.support.MatchRepository;
import app.sport.support.SortUtils;
import app.sport.support.SportIconResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.ApiResponse;
import network.RequestManager;
import network.ResponseCallback;

import androidx.collection.SparseArrayCompat;

import app.betting.BetSlipManager;
import com.fasterxml.jackson.core.type.TypeReference;

public final class FavoritesMatchesViewModel extends BaseMatchUpdateViewModel {

    /**
     * Expansion state keyed by sport id. It outlives each rebuild because favoriteSports is
     * recreated on every load; a sport with no entry reads as expanded.
     */
    private final SparseBooleanArray expandedSports = new SparseBooleanArray();
    /**
     * Maps match id to the Match instances from the last load. onMatchesLoaded clears and refills
     * it; push callbacks, selectStake and updateStakeFactor look matches up here and ignore ids
     * that are absent.
     */
    @NonNull
    private final SparseArrayCompat<Match> matchCache = new SparseArrayCompat<>();
    /**
     * Replaced with a new list on every load rather than cleared, so the next build never mutates
     * this list object once it has been posted.
     */
    @NonNull
    private List<Sport> favoriteSports = new ArrayList<>();

    /**
     * Created lazily by getSports; the visibility holders below start at View.GONE.
     */
    private MutableLiveData<List<Sport>> sports;
    private MutableLiveData<Integer> sportsVisibility;

    private MutableLiveData<List<TopTournament>> topTournaments;
    private MutableLiveData<Integer> tournamentsVisibility;

    /**
     * A non-null callback means its subscription is registered; each load method returns early on
     * it, and observeLifecycle nulls all four.
     */
    private ResponseCallback<ResponseModel<List<Stake>>> stakesSubscription;
    private ResponseCallback<ResponseModel<Match>> matchSubscription;

    private ResponseCallback<ResponseModel<List<Stake>>> stakeCountSubscription;
    private ResponseCallback<ResponseModel<List<Stake>>> stakeUpdateSubscription;

    public FavoritesMatchesViewModel(@NonNull Application application) {
        super(application);
    }

    private void collectMatchIds(List<Match> matches) {
        List<Integer> matchIds = new ArrayList<>(matches.size());
        for (Match match : matches) {
            if (match != null) {
                matchIds.add(match.getId());
            }
        }
    }

    /**
     * Set by subscribeMatches and read by onMatchesLoaded as each match's default stake type list;
     * it stays unchanged when loadMatches gets an empty id list.
     */
    private List<Integer> subscribedStakeTypeIds;

    /**
     * Ids with no cached TreeReferences are skipped without notice. Only index 0 gets the
     * current-item flag, so for ids [a, b] with a uncached, b is added and no item is current.
     * setValue requires the main thread.
     */
    private void buildFavoriteTournaments(@NonNull List<String> ids) {
        List<TopTournament> topTournaments = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            TreeReferences references = CacheManager.getInstance().getTreeReferences(id);
            if (references != null) {
                TopTournament topTournament = new TopTournament();
                // The championship name goes in the home-team field and the tournament name in the
                // away-team field.
                topTournament.setHomeTeamName(references.getChampionship().getName());
                BaseData tournament = references.getTournament();
                topTournament.setAwayTeamName(tournament.getName());
                BaseData sport = references.getSport();
                topTournament.setSportIcon(SportIconResolver.getSportIcon(sport.getId()));
                topTournament.setFavorite(true);
                topTournament.setTournamentId(tournament.getGId());
                topTournament.setSportId(sport.getId());
                topTournament.setId(tournament.getId());
                if (i == 0) {
                    topTournament.setCurrentItem(true);
                }
                topTournaments.add(topTournament);
            }
        }
        getTopTournaments().setValue(topTournaments);
        getTournamentsVisibility().setValue(topTournaments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds a match only if it is still a favorite and both its sport and tournament are in the
     * cache; otherwise the match is dropped from the tree. New Sport and Tournament objects are
     * copied from the cached ones, so the cache entries are never added to the tree.
     */
    private void addMatchToList(@NonNull Match match) {
        if (FavoritesStore.getFavoriteMatchIds().contains(match.getId())) {
            Sport cacheSport = CacheManager.getInstance().getSportByMatchId(match.getId());
            Tournament cacheTournament = CacheManager.getInstance().getTournamentByMatchId(match.getId());
            if (cacheSport != null && cacheTournament != null) {
                int stakeTypeId;
                String[] stakeTypes;
                // A match with no away competitor is shown with the winner stake type and the
                // stake_80 names. Any other match gets its sport's default stake type, looked up
                // by the sport GId.
                if (TextUtils.isEmpty(match.getAwayCompetitorName())) {
                    stakeTypeId = getApplication().getResources().getInteger(R.integer.winner);
                    stakeTypes = getApplication().getResources().getStringArray(R.array.stake_80);
                } else {
                    stakeTypeId = StakeTypeHelper.getDefaultStakeType(getApplication(), cacheSport.getGId());
                    stakeTypes = StakeTypeHelper.getStakeTypeNames(getApplication(), stakeTypeId);
                }
                stakeTypes = StakeTypeHelper.prepareStakeTypes(stakeTypes);
                Market market = new Market(getApplication(), stakeTypes, stakeTypeId);
                // The sport's stake header comes from whichever match first creates the sport
                // entry. Later matches in that sport do not change it, even if they chose other
                // stake types.
                int index = indexOfSport(cacheSport, favoriteSports);
                if (index == -1) {
                    Sport sport = new Sport();
                    sport.setGId(cacheSport.getGId());
                    sport.setId(cacheSport.getId());
                    sport.setName(cacheSport.getName());
                    sport.setOrder(cacheSport.getOrder());
                    sport.setStakes(stakeTypes);
                    sport.setFavoriteExpanded(expandedSports.get(cacheSport.getId(), true));
                    Tournament tournament = new Tournament();
                    tournament.setName(cacheTournament.getName());
                    tournament.setGId(cacheTournament.getGId());
                    tournament.setOrder(cacheTournament.getOrder());
                    tournament.setComments(cacheTournament.getComments());
                    tournament.addMatch(match);
                    sport.addTournament(tournament);
                    favoriteSports.add(sport);
                    match.setMarket(market);
                } else {
                    Sport favoriteSport = favoriteSports.get(index);
                    int tournamentIndex = indexOfTournament(cacheTournament, favoriteSport.getTournaments());
                    if (tournamentIndex == -1) {
                        Tournament tournament = new Tournament();
                        tournament.setName(cacheTournament.getName());
                        tournament.setGId(cacheTournament.getGId());
                        tournament.setOrder(cacheTournament.getOrder());
                        tournament.setComments(cacheTournament.getComments());
                        tournament.addMatch(match);
                        match.setMarket(market);
                        favoriteSport.addTournament(tournament);
                    } else {
                        // When the tournament list is null, the match is neither added nor given a
                        // market.
                        List<Tournament> tournaments = favoriteSport.getTournaments();
                        if (tournaments != null) {
                            Tournament tournament = tournaments.get(tournamentIndex);
                            tournament.addMatch(match);
                            match.setMarket(market);
                        }
                    }
                }
            }
        }
    }

    private void subscribeMatches(@NonNull List<Integer> matchIds) {
        // The returned list must be mutable because 80 is appended to it. It is kept in
        // subscribedStakeTypeIds for onMatchesLoaded.
        subscribedStakeTypeIds = StakeTypeHelper.getStakeTypeIds(getApplication(), matchIds);
        subscribedStakeTypeIds.add(80);
        // The same request id 151 is cancelled in onMatchesLoaded and observeLifecycle; the result
        // arrives in onMatchesLoaded.
        BasePayload payload = new MatchesV1Payload.Builder(151)
                .setMatchIds(matchIds)
                .setStakeTypeIds(subscribedStakeTypeIds)
                .setStakesCount(true).setStakes(true)
                .setSubscribe(true)
                .setStakeTypes(true)
                .buildMatches();
        CacheManager.getInstance().requestMatches(payload, this::onMatchesLoaded);
    }

    /**
     * With no favorites, the sports section is hidden and null is posted in place of a list.
     * postValue lets this run off the main thread.
     */
    private void loadMatches(@NonNull List<Integer> matchIds) {
        if (!matchIds.isEmpty()) {
            subscribeMatches(matchIds);
        } else {
            getSportsVisibility().postValue(View.GONE);
            getSports().postValue(null);
        }
    }

    private void reloadFavoriteMatches() {
        List<Integer> favoriteMatchIds = FavoritesStore.getFavoriteMatchIds();
        loadMatches(favoriteMatchIds);
    }

    /**
     * Linear match on GId. A sport whose GId is null never matches, so each such match creates its
     * own sport entry; for example, two matches of one such sport give two entries.
     */
    private static int indexOfSport(Sport newSport, List<Sport> sportList) {
        if (newSport == null || sportList == null) return -1;
        for (int i = 0; i < sportList.size(); ++i) {
            Sport s = sportList.get(i);
            if (newSport.getGId() != null
                    && newSport.getGId().equals(s.getGId()))
                return i;
        }
        return -1;
    }

    /**
     * Same GId rule as indexOfSport, applied to the tournaments inside one sport.
     */
    private static int indexOfTournament(Tournament newTournament, List<Tournament> tournamentList) {
        if (newTournament == null || tournamentList == null) return -1;
        for (int i = 0; i < tournamentList.size(); ++i) {
            Tournament t = tournamentList.get(i);
            if (newTournament.getGId() != null
                    && newTournament.getGId().equals(t.getGId()))
                return i;
        }
        return -1;
    }

    /**
     * Synchronized with removeDeletedStakes, so the two stake push listeners cannot edit a match's
     * stake list at the same time. Stakes for matches missing from matchCache are ignored. The
     * count is raised before placement, so it grows even when the stake only updates an existing
     * entry.
     */
    private synchronized void addCreatedStakes(@NonNull List<Stake> stakes) {
        for (int i = 0; i < stakes.size(); i++) {
            Stake stake = stakes.get(i);
            if (matchCache.containsKey(stake.getMatchId())) {
                Match match = matchCache.get(stake.getMatchId());
                if (match != null) {
                    match.plusStakeCount();
                    int orderingId = stake.getStakeOrderingId();
                    LogStubs.logError("## Stake Created: Favourites"
                            + match.getHomeCompetitorName() + " - " + match.getAwayCompetitorName()
                            + " name: " + stake.getName()
                            + " count: " + match.getStakeCount()
                            + " orderingId: " + orderingId
                            + " size: " + match.getStakes().size());
                    List<Stake> stakeList = match.getStakes();
                    // The ordering id is treated as 1-based for the positional write below.
                    // Ordering id 3 updates stakeList.get(2) when that stake has the same type.
                    // Otherwise it is appended, unless a stake with its type and ordering id
                    // already took its data.
                    int orderingId2 = stake.getStakeOrderingId();
                    boolean taken = false;
                    // The loop does not stop at the first hit, so every stake with the same type
                    // and ordering id is updated. The positional write below may update one of
                    // them a second time.
                    for (int j = 0; j < stakeList.size(); j++) {
                        Stake stakeFromList = stakeList.get(j);
                        if (stakeFromList.getStakeTypeId() == stake.getStakeTypeId()
                                && stakeFromList.getStakeOrderingId() == orderingId2) {
                            stakeFromList.update(stake);
                            taken = true;
                        }
                    }
                    orderingId2--;
                    // With two stakes in the list and ordering id 5, the index is 4, which is not
                    // below 2, so the stake is appended unless the loop above already took it.
                    if (orderingId2 < stakeList.size()
                            && stakeList.get(orderingId2).getStakeTypeId() == stake.getStakeTypeId())
                        stakeList.get(orderingId2).update(stake);
                    else if (!taken)
                        stakeList.add(stake);
                }
            }
        }
    }

    /**
     * The cache is cleared first, so matches from an earlier load stop getting push updates.
     * Pending request 151 is cancelled before the rebuild. Null entries are logged and skipped.
     */
    private void onMatchesLoaded(@NonNull List<Match> matches) {
        matchCache.clear();
        RequestManager.getInstance().cancelRequest(151);
        setLoading(false);
        collectMatchIds(matches);
        favoriteSports = new ArrayList<>();
        for (Match match : matches) {
            if (match != null) {
                // A match dropped by addMatchToList is still cached and stored below, so it keeps
                // getting stake and match pushes.
                addMatchToList(match);
                match.setFavorite(true);
                match.setDefaultStakeType(subscribedStakeTypeIds);
                matchCache.put(match.getId(), match);
                storeMatch(match);
            } else {
                LogStubs.logWarning("Live Match By ID is null");
            }
        }

        // The sorted list is posted, but visibility is judged by favoriteSports, which holds the
        // same sports.
        List<Sport> sortedSports = SortUtils.sortByOrder(favoriteSports);

        getSports().postValue(sortedSports);
        getSportsVisibility().postValue(favoriteSports.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Matching stakes are kept in the list but marked unselected, inactive and with factor 0. This
     * keeps list positions stable for addCreatedStakes' positional writes.
     */
    private synchronized void removeDeletedStakes(@NonNull List<Stake> stakes) {
        for (int i = 0; i < stakes.size(); i++) {
            Stake stake = stakes.get(i);
            int key = stake.getMatchId();
            if (matchCache.containsKey(key)) {
                Match match = matchCache.get(key);
                if (match != null) {
                    // The count drops once per incoming stake, even if no stake in the list has
                    // its id. For example, two deletions naming an unknown stake id lower the
                    // count by 2 and change nothing else.
                    match.minusStakeCount();
                    List<Stake> stakeList = match.getStakes();
                    long id = stake.getId();
                    // Scans backwards and does not stop early, so every entry with that id is
                    // marked.
                    for (int j = stakeList.size() - 1; j >= 0; j--) {
                        Stake stakeToRemove = stakeList.get(j);
                        if (stakeToRemove.getId() == id) {
                            stakeToRemove.setSelected(false);
                            stakeToRemove.setActive(false);
                            stakeToRemove.setFactor(0d);
                            LogStubs.logError("## Stake Deleted: Favourites " + match.getHomeCompetitorName() + " - " + match.getAwayCompetitorName()
                                    + " - " + stakeToRemove.getName() + " / " + match.getStakeCount());
                        }
                    }
                }
            }
        }
    }

    /**
     * The view is updated first, then the store, then observers of FavoriteEvents get the removal.
     */
    private void deselectFavorite(@NonNull View v, int id) {
        v.setSelected(false);
        FavoritesStore.removeFavoriteMatch(id);
        FavoriteEvents.notifyFavoriteRemoved(id);
    }

    /**
     * The store needs both the tournament id and its GId. The cached tree node's flag is cleared
     * only if that tournament is in the cache.
     */
    private void removeTournamentFavorite(TopTournament tournament) {
        FavoritesStore.removeFavoriteTournament(tournament.getId(), tournament.getTournamentId());
        TreeReferences references = CacheManager.getInstance().getTreeReferences(tournament.getTournamentId());
        if (references != null) {
            references.getTournament().setFavorite(false);
        }
        tournament.setFavorite(false);
    }

    /**
     * Returns the live cache itself, as a raw type, not a copy.
     */
    static SparseArrayCompat getMatchCache(FavoritesMatchesViewModel viewModel) {
        return viewModel.matchCache;
    }

    /**
     * These two helpers are the route by which the anonymous stake listeners reach the
     * synchronized methods.
     */
    static void applyAddedStakes(FavoritesMatchesViewModel viewModel, List<Stake> stakes) {
        viewModel.addCreatedStakes(stakes);
    }

    static void applyRemovedStakes(FavoritesMatchesViewModel viewModel, List<Stake> stakes) {
        viewModel.removeDeletedStakes(stakes);
    }

    void selectFavorite(@NonNull View v, int id) {
        v.setSelected(true);
        FavoritesStore.addFavoriteMatch(id);
        FavoriteEvents.notifyFavoriteAdded(id);
    }

    /**
     * The view's selected state stands for the current favorite state. refresh then rereads the
     * store, so a removed match disappears from the next tree.
     */
    void toggleFavorite(@NonNull View v, int id) {
        if (v.isSelected()) deselectFavorite(v, id);
        else selectFavorite(v, id);
        refresh();
    }

    /**
     * Same toggle pattern for tournaments: the view state chooses the branch, and refresh rebuilds
     * the list from the store.
     */
    void toggleTournamentFavorite(View view, TopTournament tournament) {
        if (view.isSelected()) {
            removeTournamentFavorite(tournament);
        } else {
            addTournamentFavorite(tournament);
        }
        refresh();
    }

    void addTournamentFavorite(TopTournament tournament) {
        FavoritesStore.addFavoriteTournament(tournament.getId(), tournament.getTournamentId());
        TreeReferences references = CacheManager.getInstance().getTreeReferences(tournament.getTournamentId());
        if (references != null) {
            references.getTournament().setFavorite(true);
        }
        tournament.setFavorite(true);
    }

    /**
     * The match load is asynchronous, but tournaments are built at once from the cache. Listener
     * registration is a no-op for any listener already registered. The final setLoading(false)
     * runs as soon as requests are sent, not when matches arrive, and buildFavoriteTournaments'
     * setValue ties this to the main thread.
     */
    public void refresh() {
        setLoading(true);
        reloadFavoriteMatches();
        buildFavoriteTournaments(FavoritesStore.getFavoriteTournamentIds());
        subscribeStakeUpdates();
        loadMatchUpdates();
        loadStakes();
        loadStakeUpdates();
        setLoading(false);
    }

    /**
     * The LiveData holders are created on first access, so callers never see null.
     */
    @NonNull
    public MutableLiveData<Integer> getSportsVisibility() {
        if (sportsVisibility == null) {
            sportsVisibility = new MutableLiveData<>(View.GONE);
        }
        return sportsVisibility;
    }

    @NonNull
    MutableLiveData<List<Sport>> getSports() {
        if (sports == null) {
            sports = new MutableLiveData<>();
        }
        return sports;
    }

    @NonNull
    MutableLiveData<List<TopTournament>> getTopTournaments() {
        if (topTournaments == null) {
            topTournaments = new MutableLiveData<>();
        }
        return topTournaments;
    }

    @NonNull
    public MutableLiveData<Integer> getTournamentsVisibility() {
        if (tournamentsVisibility == null) {
            tournamentsVisibility = new MutableLiveData<>(View.GONE);
        }
        return tournamentsVisibility;
    }

    /**
     * Read only when the next rebuild creates the Sport, so Sport objects that already exist keep
     * their flag.
     */
    void setSportExpanded(int id, boolean expanded) {
        expandedSports.put(id, expanded);
    }

    @Override
    public void removeStake(@NonNull Stake stake) {
        stake.setSelected(false);
        BetSlipManager.getInstance().removeStake(stake);
    }

    /**
     * For a null or empty list nothing runs, and onSelectedStakes is not called.
     */
    @Override
    public void syncSelectedStakes(List<Stake> stakes) {
        if (stakes != null && !stakes.isEmpty()) {
            for (Stake stake : stakes) {
                stake.setSelected(BetSlipManager.getInstance().containsStake(stake));
            }
            onSelectedStakes(stakes);
        }
    }

    /**
     * Stakes of matches not in matchCache are not added to the bet slip.
     */
    @Override
    public void selectStake(@NonNull Stake stake) {
        Match match = matchCache.get(stake.getMatchId());
        if (match != null) {
            BetSlipManager.getInstance().addStake(stake);
            subscribeMatchById(match.getId());
        }
    }

    /**
     * A one-off send with payload ids 1000 and 13 and a single SubscribeItem(1, 0). The response
     * and any failure are only logged.
     */
    @Override
    public void subscribeMatchById(int matchId) {
        List<SubscribeItem> subItems = Collections.singletonList(new SubscribeItem(1, 0));
        MatchPayload payload = new MatchPayload(1000, 13);
        payload.addMatch(new MatchSubscribe(matchId, subItems));
        RequestManager.getInstance().send(payload, new TypeReference<ResponseModel<String>>() {
        }, new ResponseCallback<ResponseModel<String>>() {
            @Override
            public void onResponse(ApiResponse<ResponseModel<String>> response) {
                LogStubs.logInfo(response.toString());
            }

            @Override
            public void onFailure(Throwable throwable) {
                LogStubs.logWarning(throwable.getMessage());
            }
        });
    }

    /**
     * Registered under id 1013 and this hashCode(), the same pair observeLifecycle cancels. Each
     * pushed match updates its cached instance in place, and unknown ids are dropped.
     */
    @Override
    public void loadMatchUpdates() {
        if (matchSubscription != null) return;
        matchSubscription = new ResponseCallback<ResponseModel<Match>>() {
            @Override
            public void onResponse(ApiResponse<ResponseModel<Match>> response) {
                if (response.isSuccessful()) {
                    Match data = response.getBody().getData();
                    if (data != null) {
                        Match match = matchCache.get(data.getId());
                        if (match != null) {
                            match.update(data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                LogStubs.logWarning(throwable.getMessage());
            }
        };
        RequestManager.getInstance().subscribe(1013, hashCode(), new TypeReference<ResponseModel<Match>>() {
        }, matchSubscription);
    }

    /**
     * Pushes on id 1009 are fed to addCreatedStakes. Unlike the other listeners, a failure here
     * also clears the loading flag.
     */
    @Override
    protected void loadStakes() {
        if (stakeCountSubscription != null) return;
        stakeCountSubscription = new ResponseCallback<ResponseModel<List<Stake>>>() {
            @Override
            public void onResponse(ApiResponse<ResponseModel<List<Stake>>> response) {
                if (response.isSuccessful()) {
                    List<Stake> data = response.getBody().getData();
                    if (data != null) {
                        applyAddedStakes(FavoritesMatchesViewModel.this, data);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                setLoading(false);
                LogStubs.logWarning(throwable.getMessage());
            }
        };
        RequestManager.getInstance().subscribe(1009, hashCode(), new TypeReference<ResponseModel<List<Stake>>>() {
        }, stakeCountSubscription);
    }

    /**
     * Pushes on id 1004 are fed to removeDeletedStakes.
     */
    @Override
    protected void loadStakeUpdates() {
        if (stakeUpdateSubscription != null) return;
        stakeUpdateSubscription = new ResponseCallback<ResponseModel<List<Stake>>>() {
            @Override
            public void onResponse(ApiResponse<ResponseModel<List<Stake>>> response) {
                if (response.isSuccessful()) {
                    List<Stake> data = response.getBody().getData();
                    if (data != null) {
                        applyRemovedStakes(FavoritesMatchesViewModel.this, data);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                LogStubs.logWarning(throwable.getMessage());
            }
        };
        RequestManager.getInstance().subscribe(1004, hashCode(), new TypeReference<ResponseModel<List<Stake>>>() {
        }, stakeUpdateSubscription);
    }

    /**
     * Pushes on id 1100 carry new factors, applied one stake at a time through updateStakeFactor.
     */
    @Override
    public void subscribeStakeUpdates() {
        if (stakesSubscription != null) return;
        stakesSubscription = new ResponseCallback<ResponseModel<List<Stake>>>() {
            @Override
            public void onResponse(ApiResponse<ResponseModel<List<Stake>>> response) {
                if (response.isSuccessful()) {
                    List<Stake> data = response.getBody().getData();
                    if (data != null) {
                        for (Stake stake : data) {
                            updateStakeFactor(stake);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                LogStubs.logWarning(throwable.getMessage());
            }
        };
        RequestManager.getInstance().subscribe(1100, hashCode(), new TypeReference<ResponseModel<List<Stake>>>() {
        }, stakesSubscription);
    }

    /**
     * The repository is notified for any cached match, even when no stake matches by id. Every
     * stake with the pushed id gets the new factor through setFactorUpdate.
     */
    @Override
    public void updateStakeFactor(Stake stake) {
        if (stake != null) {
            Match match = matchCache.get(stake.getMatchId());
            if (match != null) {
                MatchRepository.notifyMatchUpdated(match);
                List<Stake> stakes = match.getStakes();
                for (int i = 0; i < stakes.size(); i++) {
                    Stake s = stakes.get(i);
                    if (s.getId() == stake.getId()) {
                        s.setFactorUpdate(stake.getFactor());
                    }
                }
            }
        }
    }

    /**
     * Removes this owner's observers from all four LiveData, then cancels the four subscriptions
     * under this hashCode() and any pending request 151. matchCache and favoriteSports are kept.
     */
    @Override
    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        super.observeLifecycle(owner);
        getSports().removeObservers(owner);
        getTopTournaments().removeObservers(owner);
        getSportsVisibility().removeObservers(owner);
        getTournamentsVisibility().removeObservers(owner);
        RequestManager.getInstance().cancelRequest(1013, hashCode());
        RequestManager.getInstance().cancelRequest(1100, hashCode());
        RequestManager.getInstance().cancelRequest(1009, hashCode());
        RequestManager.getInstance().cancelRequest(1004, hashCode());
        RequestManager.getInstance().cancelRequest(151);
        // Cancelled listeners are set up again by the next refresh.
        matchSubscription = null;
        stakesSubscription = null;
        stakeCountSubscription = null;
        stakeUpdateSubscription = null;
    }
}
