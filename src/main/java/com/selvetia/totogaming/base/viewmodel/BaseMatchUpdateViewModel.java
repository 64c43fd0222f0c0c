/*
 * Keeps a view model's matches and their stakes in step with websocket pushes. Loaders such as
 * loadMatch and loadMatches request data through CacheManager. The results pass through
 * storeMatch, which merges them into the matches map keyed by match id, and through indexStakes,
 * which fills stakesById. Subscriptions keyed by this object's hash code then feed match updates,
 * factor changes and created or deleted stakes back into those same stored instances, and several
 * of these paths end in onMatchesUpdated for subclasses. Profit pushes from MatchRepository and
 * favorite stake events arrive through two observers registered in the constructor and removed in
 * onCleared, and bet slip or favorite state is copied onto stakes as they are stored.
 */
package com.selvetia.totogaming.base.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.selvetia.totogaming.application.favorites.FavoriteEvents;
import com.selvetia.totogaming.application.redact.FavoriteStakeRepository;
import com.selvetia.totogaming.model.websocket.data.payload.BasePayload;
import com.selvetia.totogaming.model.websocket.data.payload.MatchPayload;
import com.selvetia.totogaming.model.websocket.data.payload.MatchSubscribe;
import com.selvetia.totogaming.model.websocket.data.payload.MatchesV1Payload;
import com.selvetia.totogaming.model.websocket.data.payload.SubscribeItem;
import com.selvetia.totogaming.model.websocket.data.payload.UnSubscribePayload;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.ResponseModel;
import com.selvetia.totogaming.model.websocket.data.response.Stake;
import com.selvetia.totogaming.model.websocket.data.response.StakeProfit;
import com.sportbet.sport.R;

import app.core.CacheManager;
import app.core.StakeTypeHelper;
import app.core.StakeChangeBus;

import app.sport.support.MatchRepository;
import app.sport.support.SortUtils;
import app.sport.support.CollectionUtils;
import app.sport.support.LogStubs;
import app.sport.support.FavoritesStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import network.ApiResponse;
import network.RequestManager;
import network.ResponseCallback;

import androidx.collection.ArrayMap;
import androidx.collection.SparseArrayCompat;

import app.betting.BetSlipManager;

import com.fasterxml.jackson.core.type.TypeReference;

public abstract class BaseMatchUpdateViewModel extends BaseViewModel {
    /**
     * When true, syncSelectedStakes marks stakes from favorite selections instead of from the bet
     * slip, and selectStake does not add stakes to the bet slip.
     */
    protected boolean liveMode;

    /**
     * Holds the stored matches keyed by match id; updates are merged into these instances.
     * clearMatches sets it to null, so readers check for null, and storeMatch or getOrAddMatch
     * create it again.
     */
    protected SparseArrayCompat<Match> matches = new SparseArrayCompat<>();
    /**
     * The first entry is the active stake type, used for subscriptions and for filtering created
     * and deleted stakes; getStakeTypeId falls back to 1 when this is null or empty.
     */
    protected int[] stakeTypeIds;
    /**
     * Filled, together with stakeTypeName, from the first stake type id whenever applyStakeTypes
     * or applyStakeTypeId replaces stakeTypeIds.
     */
    protected String[] stakeTypeNames;
    protected String stakeTypeName;
    protected String[] stakeTypes;

    /**
     * Held in a field so the same instance can be removed again. It is added with observeForever,
     * which is not tied to any lifecycle, so onCleared has to remove it.
     */
    private final Observer<Stake> favoriteListener = this::updateSelectedStakes;
    /**
     * Filled by indexStakes from each loaded match and its periods; a later stake with the same id
     * replaces the earlier one. applyStakeProfit reads it and clearMatches empties it.
     */
    protected ArrayMap<Long, Stake> stakesById = new ArrayMap<>();

    /**
     * Registered on the MatchRepository singleton in the constructor and removed in onCleared, so
     * the repository stops holding this view model once it is cleared.
     */
    private final Observer<StakeProfit> profitListener = this::applyStakeProfit;

    public BaseMatchUpdateViewModel(@NonNull Application application) {
        super(application);
        // Both listeners are attached here, so every subclass gets them, and onCleared detaches
        // them.
        MatchRepository.getInstance().addListener(profitListener);
        addFavoritesListener();
    }

    /**
     * Hook called with the whole map after a stored match takes a pushed update, after a factor
     * response and after a batch of matches is loaded. The argument is the field itself, so
     * changes made to it affect the stored matches.
     */
    protected void onMatchesUpdated(SparseArrayCompat<Match> matches) {
        // Not implemented here
    }

    @Override
    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        // The base call first detaches this owner's observers from the shared LiveData. Then all
        // four pushed subscriptions of this object are cancelled, so they have to be started again
        // for a new owner.
        super.observeLifecycle(owner);
        unsubscribeAll();
    }

    /**
     * Called by syncSelectedStakes once the flags are set. Each flagged stake goes through
     * selectStake, which in non-live mode adds it to the bet slip, and in both modes resubscribes
     * its match.
     */
    protected void onSelectedStakes(List<Stake> stakeList) {
        for (Stake stake : stakeList) {
            if (stake.isSelected()) {
                selectStake(stake);
            }
        }
    }

    protected void onEmptyResult() {
        // do nothing
    }

    protected void addFavoritesListener() {
        FavoriteEvents.getStakeEvents().observeForever(favoriteListener);
    }

    protected void removeFavoritesListener() {
        FavoriteEvents.getStakeEvents().removeObserver(favoriteListener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The same observer is detached from both the stake bus and the favorites LiveData,
        // together with the profit listener added in the constructor.
        StakeChangeBus.getInstance().removeListener(favoriteListener);
        FavoriteEvents.getStakeEvents().removeObserver(favoriteListener);
        MatchRepository.getInstance().removeListener(profitListener);
    }

    public void subscribeMatch(int matchId) {
        // Only the factors flag is set, so the request asks for the stakes count without stakes,
        // stake types or periods; the result reaches onLiveMatchLoaded.
        loadMatch(matchId, false, false, false, true);
    }

    protected void subscribeMatchById(int matchId) {
        // Subscribes the match with the current type from getStakeTypeId and a second argument of
        // 0.
        int typeId = getStakeTypeId();
        SubscribeItem item = new SubscribeItem(typeId, 0);
        sendSubscribe(matchId, item);
    }

    protected void sendSubscribe(int matchId, SubscribeItem subscribeItem) {
        // A null item sends the match with an empty item list instead of failing.
        List<SubscribeItem> items = subscribeItem == null ? Collections.emptyList() : Collections.singletonList(subscribeItem);
        MatchPayload payload = new MatchPayload(1000, 13);
        payload.addMatch(new MatchSubscribe(matchId, items));
        // Success is only printed; a failed send clears the loading flag so the loading state does
        // not stay on.
        RequestManager.getInstance().send(payload, new TypeReference<ResponseModel<String>>() {
                },
                new ResponseCallback<ResponseModel<String>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<String>> response) {
                        System.out.println("subscribed: " + response.toString());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        BaseMatchUpdateViewModel.this.setLoading(false);
                    }
                });
    }

    public synchronized void loadMatchUpdates() {
        // The hash code is the subscriber key, which lets unsubscribeAll cancel this same
        // registration.
        RequestManager.getInstance().subscribe(1013, hashCode(),
                new TypeReference<ResponseModel<Match>>() {
                },
                new ResponseCallback<ResponseModel<Match>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<Match>> response) {
                        if (response.isSuccessful()) {
                            Match match = response.getBody().getData();
                            SparseArrayCompat<Match> currentMatches = BaseMatchUpdateViewModel.this.matches;
                            if (currentMatches != null && match != null) {
                                // Updates are merged into the stored instance, so anything already
                                // holding that Match sees the new data, and the screens redraw;
                                // updates for matches not yet stored are dropped.
                                Match original = currentMatches.get(match.getId());
                                if (original != null) {
                                    original.update(match);
                                    onMatchesUpdated(currentMatches);
                                }
                            }
                        } else {
                            BaseMatchUpdateViewModel.this.setLoading(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        BaseMatchUpdateViewModel.this.setLoading(false);
                        LogStubs.logWarning(error.getMessage());
                    }
                });
    }

    protected void loadStakes() {
        // Each pushed non-null list goes to addCreatedStakes through notifyStakesCreated. An
        // unsuccessful response changes nothing, and a failure only clears loading and logs.
        RequestManager.getInstance().subscribe(1009, this.hashCode(),
                new TypeReference<ResponseModel<List<Stake>>>() {
                },
                new ResponseCallback<ResponseModel<List<Stake>>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<List<Stake>>> response) {
                        if (response.isSuccessful()) {
                            List<Stake> stakes = response.getBody().getData();
                            if (stakes != null) {
                                notifyStakesCreated(BaseMatchUpdateViewModel.this, stakes);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        BaseMatchUpdateViewModel.this.setLoading(false);
                        LogStubs.logWarning(error.getMessage());
                    }
                });
    }

    protected void loadStakeUpdates() {
        // Each pushed list first goes through removeDeletedStakes and then through
        // applyStakeResponse. Matching stakes of the current type are therefore deactivated before
        // the factor updates are written.
        RequestManager.getInstance().subscribe(1004, this.hashCode(),
                new TypeReference<ResponseModel<List<Stake>>>() {
                },
                new ResponseCallback<ResponseModel<List<Stake>>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<List<Stake>>> response) {
                        List<Stake> stakes = response.getBody().getData();
                        if (stakes != null) {
                            notifyStakesDeleted(BaseMatchUpdateViewModel.this, stakes);
                            applyStakeResponse(response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        System.out.println(error.getMessage());
                    }
                });
    }

    public void subscribeStakeUpdates() {
        // Successful pushes only update the factors of stakes already stored; unlike loadStakes,
        // nothing is added and no stake count changes.
        RequestManager.getInstance().subscribe(1100, this.hashCode(),
                new TypeReference<ResponseModel<List<Stake>>>() {
                },
                new ResponseCallback<ResponseModel<List<Stake>>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<List<Stake>>> response) {
                        if (response.isSuccessful()) {
                            applyStakeResponse(response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        BaseMatchUpdateViewModel.this.setLoading(false);
                        LogStubs.logWarning(error.getMessage());
                    }
                });
    }

    /**
     * Subscribe by match ids
     */
    protected void subscribeMatches(@NonNull List<Integer> matchIds, int period, boolean periods, boolean stakeTypeData, boolean stakes, boolean stakesCount) {
        // Passing null stake types makes loadMatches derive them from the match ids.
        loadMatches(matchIds, null, period, periods, stakeTypeData, stakes, stakesCount);
    }

    /**
     * Subscribe by match object
     */
    protected void subscribeMatchObjects(@NonNull List<Match> matches, int period, boolean periods, boolean stakeTypeData, boolean stakes, boolean stakesCount) {
        // Only the ids are sent. These match objects are not stored here; the loaded results are.
        int size = matches.size();
        List<Integer> matchIds = new ArrayList<>(size);
        for (Match match : matches) {
            matchIds.add(match.getId());
        }
        subscribeMatches(matchIds, period, periods, stakeTypeData, stakes, stakesCount);
    }

    protected void unsubscribeMatch(int matchId) {
        // Cancels by match id alone, without the hash code key that unsubscribeAll uses.
        RequestManager.getInstance().cancelSubscription(matchId);
    }

    public void unsubscribeAll() {
        // These four codes with this key are the ones opened by loadMatchUpdates,
        // subscribeStakeUpdates, loadStakes and loadStakeUpdates. They are cancelled through
        // RequestManager without sending any payload, unlike sendUnsubscribeAll.
        RequestManager.getInstance().cancelRequest(1013, this.hashCode());
        RequestManager.getInstance().cancelRequest(1100, this.hashCode());
        RequestManager.getInstance().cancelRequest(1009, this.hashCode());
        RequestManager.getInstance().cancelRequest(1004, this.hashCode());
    }

    public void sendUnsubscribeAll() {
        // Carries no match ids, unlike sendUnsubscribe.
        UnSubscribePayload payload = new UnSubscribePayload(1002, 31);
        RequestManager.getInstance().send(payload, new TypeReference<ResponseModel<String>>() {
                },
                new ResponseCallback<ResponseModel<String>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<String>> response) {
                        LogStubs.logError("unsubscribe success!");
                        Log.d("WebSocketController", "unSubscribeAll: success");
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        BaseMatchUpdateViewModel.this.setLoading(false);
                        LogStubs.logWarning("failed to unsubscribe!");
                    }
                });
    }

    protected void sendUnsubscribe(int matchId, SubscribeItem subscribeItem) {
        List<SubscribeItem> items = subscribeItem == null ? Collections.emptyList() : Collections.singletonList(subscribeItem);
        // Mirrors sendSubscribe with different payload codes; a null item again means an empty
        // list.
        MatchPayload payload = new MatchPayload(1001, 31);
        payload.addMatch(new MatchSubscribe(matchId, items));
        RequestManager.getInstance().send(payload, new TypeReference<ResponseModel<String>>() {
                },
                new ResponseCallback<ResponseModel<String>>() {
                    @Override
                    public void onResponse(ApiResponse<ResponseModel<String>> response) {
                        System.out.println("unsubscribe: " + response.toString());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        BaseMatchUpdateViewModel.this.setLoading(false);
                    }
                });
    }

    protected synchronized void loadMatch(int matchId, boolean withParts, boolean fullData, boolean withStakes, boolean factors) {
        // Unlike loadMatches, the topic is fixed, stake types go out as an empty list, and
        // subscribe is set to true in every call.
        BasePayload payload = new MatchesV1Payload.Builder(1145)
                .setMatchIds(Collections.singletonList(matchId))
                .setStakeTypeIds(Collections.emptyList())
                .setStakesCount(factors)
                .setStakes(withStakes)
                .setStakeTypes(fullData)
                .setPeriods(withParts)
                .setSubscribe(true)
                .buildMatch();
        // The callback runs onLiveMatchLoaded, which stores and indexes the match or reports an
        // empty result.
        CacheManager.getInstance().requestMatch(payload, (match -> BaseMatchUpdateViewModel.this.onLiveMatchLoaded(match)));
    }

    protected void loadMatches(@NonNull List<Integer> matchIds, List<Integer> stakeTypes, int topic, boolean periods, boolean fullData, boolean withStakes, boolean factors) {
        // A null or empty id list sends nothing, and no callback runs.
        if (CollectionUtils.isEmpty(matchIds)) {
            return;
        }
        if (stakeTypes == null) {
            // Stake types are derived from the ids only when the caller gave none.
            stakeTypes = StakeTypeHelper.getStakeTypeIds(getApplication(), matchIds);
        }
        BasePayload payload = new MatchesV1Payload.Builder(topic)
                .setMatchIds(matchIds)
                .setStakeTypeIds(stakeTypes)
                .setStakesCount(factors)
                .setStakes(withStakes)
                .setStakeTypes(fullData)
                .setPeriods(periods)
                .setSubscribe(true)
                .buildMatches();
        // The lambda needs an effectively final variable, and stakeTypes may have been reassigned
        // above, so a copy is taken.
        List<Integer> finalStakeTypes = stakeTypes;
        CacheManager.getInstance().requestMatches(payload, (matches -> BaseMatchUpdateViewModel.this.onMatchesLoaded(finalStakeTypes, matches)));
    }

    protected void onMatchStored(Match match) {
        // Not implemented here
    }

    /**
     * Only matches with a nonzero id and period id 0 are kept. For example, id 42 with period id 2
     * is dropped, while id 42 with period id 0 is stored. The first arrival is stored as is. Later
     * arrivals copy their stakes and full data into the stored instance, so existing references
     * stay valid. Either way the match is persisted, selection flags are synced from the incoming
     * stakes, and the favorite flag is refreshed from FavoritesStore.
     */
    protected final synchronized void storeMatch(@NonNull Match match) {
        int matchId;
        // Created again here after clearMatches has set the map to null.
        if (matches == null) {
            matches = new SparseArrayCompat<>();
        }
        matchId = match.getId();
        if (matchId != 0 && match.getPeriodId() == 0) {
            Match original = matches.get(match.getId());
            if (original == null) {
                original = match;
                MatchRepository.persistMatch(original);
            } else {
                // Stakes are replaced before updateFull, so the stored match carries the incoming
                // stake list.
                original.setStakes(match.getStakes());
                original.updateFull(match);
                MatchRepository.persistMatch(original);
            }
            syncSelectedStakes(match.getStakes());
            matches.put(matchId, original);
            // Set after put, so both new and merged matches read the current favorite state.
            original.setFavorite(FavoritesStore.isFavorite(matchId));
        }
    }

    protected void onMatchNotFound(int matchId) {
        // do nothing
    }

    /**
     * Stakes missing from stakesById are ignored. With the margin applied, the profit factor
     * becomes the stake's factor; otherwise only its calculated factor changes. The owning match
     * is then persisted, or its id goes to onMatchNotFound.
     */
    private void applyStakeProfit(StakeProfit stakeProfit) {
        Stake stake = stakesById.get(stakeProfit.getStakeId());
        if (stake != null) {
            if (stakeProfit.isMarginApplied()) {
                stake.setFactor(stakeProfit.getStakeFactor());
            } else {
                stake.setCalculatedFactor(stakeProfit.getStakeFactor());
            }
            Match match = matches.get(stake.getMatchId());
            if (match != null) {
                MatchRepository.persistMatch(match);
            } else {
                onMatchNotFound(stake.getMatchId());
            }
        }
    }

    /**
     * In non-live mode the flag ends up exactly as whether the bet slip holds the stake, because
     * the second check overwrites the first. In live mode a stake is set to selected only when it
     * is a selected favorite, and this method never clears it there. A null or empty list skips
     * onSelectedStakes.
     */
    protected void syncSelectedStakes(List<Stake> stakes) {
        if (stakes != null && !stakes.isEmpty()) {
            for (Stake stake : stakes) {
                boolean selected = BetSlipManager.getInstance().containsStake(stake);
                boolean favoriteSelected = FavoriteStakeRepository.getInstance().isFavoriteSelected(stake);
                if (!liveMode && selected || liveMode && favoriteSelected) {
                    stake.setSelected(true);
                }
                if (!liveMode) {
                    stake.setSelected(BetSlipManager.getInstance().containsStake(stake));
                }
            }
            onSelectedStakes(stakes);
        }
    }

    /**
     * Re-reads the selection of every stake in every stored match from the bet slip.
     */
    public void updateSelectedStakes(Stake stake) {
        if (matches != null) {
            for (int i = 0; i < matches.size(); i++) {
                List<Stake> stakes = matches.valueAt(i).getStakes();
                for (Stake original : stakes) {
                    original.setSelected(BetSlipManager.getInstance().containsStake(original));
                }
            }
        }
    }

    /**
     * Does nothing unless the stake's match is stored. Otherwise it adds the stake to the bet slip
     * in non-live mode and, in both modes, resubscribes the match with the current stake type.
     */
    public void selectStake(@NonNull Stake stake) {
        if (matches != null) {
            Match match = matches.get(stake.getMatchId());
            if (match != null) {
                if (!liveMode) {
                    BetSlipManager.getInstance().addStake(stake);
                }
                subscribeMatchById(match.getId());
            }
        }
    }

    /**
     * Matches are searched by head-to-head id, not by map key. The stake id arrives as text and
     * goes through Long.parseLong, which throws NumberFormatException on non-numeric text. The
     * first stake with that id is added to the bet slip without its selected flag being set.
     */
    public void selectStakeById(int matchId, String stakeId) {
        Match match = null;

        if (matches != null) {
            for (int i = 0; i < matches.size(); i++) {
                match = matches.valueAt(i);
                if (match != null && match.getHeadToHeadId() == matchId) {
                    break;
                }
            }
        }

        if (match != null) {
            for (int i = 0; i < match.getStakes().size(); i++) {
                if (match.getStakes().get(i).getId() == Long.parseLong(stakeId)) {
                    BetSlipManager.getInstance().addStake(match.getStakes().get(i));
                    break;
                }
            }
        }

    }

    public void removeStake(@NonNull Stake stake) {
        // Clears the stake's own flag as well as removing it from the bet slip.
        stake.setSelected(false);
        BetSlipManager.getInstance().removeStake(stake);
    }

    /**
     * Returns true only when the match is stored and the repository's toggle returns true; only
     * then is the match resubscribed.
     */
    public boolean toggleFavoriteStake(@NonNull Stake stake) {
        if (matches != null) {
            Match match = matches.get(stake.getMatchId());
            if (match != null && FavoriteStakeRepository.getInstance().toggle(stake)) {
                subscribeMatchById(match.getId());
                return true;
            }
        }
        return false;
    }

    public boolean isFavoriteStake(@NonNull Stake stake) {
        return FavoriteStakeRepository.getInstance().isFavorite(stake);
    }


    protected void applyStakeTypes(String typeIds) {
        // Null or empty text leaves the current stake types untouched, and so does a parse that
        // yields no ids.
        if (typeIds != null && !TextUtils.isEmpty(typeIds)) {
            stakeTypeIds = StakeTypeHelper.parseStakeTypeIds(getApplication(), typeIds);

            if (stakeTypeIds != null && stakeTypeIds.length > 0) {
                stakeTypeNames = StakeTypeHelper.prepareStakeTypes(StakeTypeHelper.getStakeTypeNames(getApplication(), stakeTypeIds[0]));
                stakeTypeName = StakeTypeHelper.getStakeTypeName(getApplication(), stakeTypeIds[0]);
            }
        }
    }

    /**
     * Returns the first stake in the match's full list whose id equals the given one, or null.
     */
    private static Stake findStakeInMatch(@NonNull Stake stake, @NonNull Match original) {
        List<Stake> stakes = original.getStakes();
        int length = stakes.size();
        for (int i = 0; i < length; i++) {
            Stake current = stakes.get(i);
            if (current.getId() == stake.getId()) {
                return current;
            }
        }
        return null;
    }

    /**
     * Static bridge to the private addCreatedStakes, used from the anonymous callback in
     * loadStakes.
     */
    static void notifyStakesCreated(BaseMatchUpdateViewModel viewModel, List<Stake> stakes) {
        viewModel.addCreatedStakes(stakes);
    }

    /**
     * Static bridge to the private removeDeletedStakes, used from the anonymous callback in
     * loadStakeUpdates.
     */
    static void notifyStakesDeleted(BaseMatchUpdateViewModel viewModel, List<Stake> stakes) {
        viewModel.removeDeletedStakes(stakes);
    }

    /**
     * Reads getOriginalStakes rather than getStakes, and a null or empty list adds nothing. Every
     * stake, whatever its factor, is put into stakesById under its id.
     */
    private void indexStakes(Match match) {
        List<Stake> stakeList = match.getOriginalStakes();
        if (stakeList == null || stakeList.isEmpty()) {
            return;
        }
        for (Stake stake : stakeList) {
            if (stake.getFactor() == 0) {
                int winnerId = getApplication().getResources().getInteger(R.integer.winner);
                int stakeOrderingId = 0;
                applyStakeTypeId(winnerId, stakeOrderingId);
            }
            stakesById.put(stake.getId(), stake);
        }
    }

    /**
     * A non-null match is stored, handed to onMatchStored and indexed, and each of its periods is
     * indexed as well. The periods are then sorted by SortUtils. A null result calls onEmptyResult
     * and ends loading.
     */
    private void onLiveMatchLoaded(Match match) {
        if (match != null) {
            storeMatch(match);
            onMatchStored(match);
            indexStakes(match);
            if (match.getPeriods() != null) {
                for (Match part : match.getPeriods()) {
                    indexStakes(part);
                }
                SortUtils.sortMatchesByPart(match.getPeriods());
            }
        } else {
            LogStubs.logWarning("Live Match By ID is null");
            onEmptyResult();
            setLoading(false);
        }
    }

    /**
     * A null list ends loading and returns before anything is stored. Otherwise only the first
     * match is checked for the stake type: when it has no away competitor name and exactly one
     * stake, the winner type is applied. Every non-null match then gets the default stake type and
     * is stored and indexed, and subclasses see the whole map once at the end.
     */
    private void onMatchesLoaded(List<Integer> stakeTypes, List<Match> matchList) {
        if (matchList != null) {
            if (!matchList.isEmpty()) {
                Match match = matchList.get(0);
                if (match != null && TextUtils.isEmpty(match.getAwayCompetitorName())) {
                    int winnerId = getApplication().getResources().getInteger(R.integer.winner);
                    applyStakeTypeId(winnerId, match.getStakes().size());
                } else if (match != null && match.isBetBlocked() && !TextUtils.isEmpty(match.getAwayCompetitorName())) {
                    int winnerId = getApplication().getResources().getInteger(R.integer.winner);
                    int stakeOrderingId = 0;
                    applyStakeTypeId(winnerId, stakeOrderingId);
                }
            }
        } else {
            setLoading(false);
            LogStubs.logWarning("Live Match By ID is null");
            return;
        }

        // Null entries are skipped so that one missing element does not stop the batch.
        for (Match match : matchList) {
            if (match == null) {
                continue;
            }
            match.setDefaultStakeType(stakeTypes);
            // Update match with new data store in matches
            storeMatch(match);
            indexStakes(match);
        }
        onMatchesUpdated(matches);
    }

    /**
     * Stakes whose match is not stored are ignored; the stored stake takes the new factor as its
     * factor update.
     */
    protected synchronized void updateStakeFactor(Stake stake) {
        if (stake != null && matches != null) {
            int matchId = stake.getMatchId();
            Match original = matches.get(matchId);
            if (original != null) {
                MatchRepository.persistMatch(original);
                Stake originalStake = findStakeInMatch(stake, original);
                if (originalStake != null) {
                    // Only factorUpdate is written; the stake's factor itself is left as it was.
                    originalStake.setFactorUpdate(stake.getFactor());
                }
            }
        }
    }

    protected void applyStakeResponse(@NonNull ApiResponse<ResponseModel<List<Stake>>> response) {
        // Each stake goes through updateStakeFactor, and then the whole map is reported once; a
        // null list reports nothing.
        List<Stake> stakes = response.getBody().getData();
        if (stakes != null) {
            for (Stake stake : stakes) {
                updateStakeFactor(stake);
            }
            onMatchesUpdated(matches);
        }
    }

    /**
     * For each stake whose match is stored, the match's stake count rises by one. In the list from
     * getStakes(getStakeTypeId()), stakes with the same type id and ordering id take the new data.
     * The stake is then appended when no stake with its id is present, or else gives only its
     * factor update.
     */
    private synchronized void addCreatedStakes(@NonNull List<Stake> stakes) {
        if (matches != null) {
            for (int i = 0; i < stakes.size(); i++) {
                Stake stake = stakes.get(i);
                if (matches.containsKey(stake.getMatchId())) {
                    Match match = matches.get(stake.getMatchId());
                    if (match != null) {
                        match.plusStakeCount();
                        LogStubs.logError("## Stake Created: " + match.getHomeCompetitorName() + " - " + match.getAwayCompetitorName() + " name: " + stake.getName() + " count: " + match.getStakeCount() + " orderingId: " + stake.getStakeOrderingId() + " size: " + match.getStakes().size());
                        List<Stake> stakeList = match.getStakes(getStakeTypeId());
                        int orderingId = stake.getStakeOrderingId();
                        for (int j = 0; j < stakeList.size(); j++) {
                            Stake original = stakeList.get(j);
                            if (original.getStakeTypeId() == stake.getStakeTypeId() && original.getStakeOrderingId() == orderingId) {
                                original.update(stake);
                                match.updateStakesByOrder();
                            }
                        }
                        // Appends only when no stake with this id exists; otherwise only the
                        // factor update is applied.
                        Stake original = findMatchingStake(stake, stakeList);
                        if (original == null) {
                            stakeList.add(stake);
                        } else {
                            original.setFactorUpdate(stake.getFactorUpdate());
                        }
                        // updateStakesByOrder runs after either branch, once per created stake.
                        match.updateStakesByOrder();
                    }
                }
            }
        }
    }

    /**
     * Same id search as findStakeInMatch, but over the given list.
     */
    private Stake findMatchingStake(Stake stake, List<Stake> stakeList) {
        Stake original;
        for (int j = 0; j < stakeList.size(); j++) {
            original = stakeList.get(j);
            if (original.getId() == stake.getId()) {
                return original;
            }
        }
        return null;
    }

    /**
     * The stake count drops for every listed stake whose match is stored, even when its type
     * differs from the current one; only stakes of the current type are then searched by id.
     * Matching stakes stay in the list but are marked unselected and inactive with factor 0. The
     * walk runs from the end, and every entry with that id is changed.
     */
    private synchronized void removeDeletedStakes(@NonNull List<Stake> stakes) {
        if (matches != null) {
            for (int i = 0; i < stakes.size(); i++) {
                Stake stake = stakes.get(i);
                int matchId = stake.getMatchId();
                if (matches.containsKey(matchId)) {
                    Match match = matches.get(matchId);
                    if (match != null) {
                        match.minusStakeCount();
                        List<Stake> stakeList = match.getStakes();
                        if (getStakeTypeId() != stake.getStakeTypeId()) {
                            continue;
                        }
                        long stakeId = stake.getId();
                        for (int j = stakeList.size() - 1; j >= 0; j--) {
                            Stake original = stakeList.get(j);
                            if (original.getId() == stakeId) {
                                original.setSelected(false);
                                original.setActive(false);
                                original.setFactor(0);
                                LogStubs.logError("## Stake Deleted: " + match.getHomeCompetitorName() + " - " + match.getAwayCompetitorName() + " - " + original.getName() + " / " + match.getStakeCount());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a count of exactly 1 replaces the stake type ids with this single type and reloads both
     * name fields; any other count leaves them as they are.
     */
    private void applyStakeTypeId(int stakeTypeId, int stakesCount) {
        if (stakesCount == 1) {
            stakeTypeIds = new int[]{stakeTypeId};
            stakeTypeNames = StakeTypeHelper.prepareStakeTypes(StakeTypeHelper.getStakeTypeNames(getApplication(), stakeTypeIds[0]));
            stakeTypeName = StakeTypeHelper.getStakeTypeName(getApplication(), stakeTypeIds[0]);
        }
    }

    /**
     * After clearing, storeMatch and getOrAddMatch create a new map, and the other methods skip
     * their work while it is null. The stake index goes with the matches.
     */
    public void clearMatches() {
        if (matches != null) {
            matches.clear();
            matches = null;
        }
        stakesById.clear();
    }

    protected int getStakeTypeId() {
        // For example, stakeTypeIds {5, 7} gives 5, while null or an empty array gives 1.
        return stakeTypeIds != null && stakeTypeIds.length > 0 ? stakeTypeIds[0] : 1;
    }

    @NonNull
    protected Match getOrAddMatch(@NonNull Match match) {
        if (matches == null) {
            matches = new SparseArrayCompat<>();
        }
        Match original = matches.get(match.getId());
        if (original == null) {
            matches.put(match.getId(), match);
            original = match;
            MatchRepository.persistMatch(original);
        }
        return original;
    }
}
