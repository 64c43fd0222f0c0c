/*
 * Holds one match read from the feed and merges later updates into it. Stakes live in the stakes
 * list and in a per stake type cache, stakesByType, which getStakes(int) fills lazily. setStakes
 * clears that cache. updateStakesByOrder sorts each cached list and folds its entries back into
 * stakes. update copies the live fields of another match, and updateFull also copies names, ids
 * and periods; neither touches stakes.
 */
package com.selvetia.totogaming.model.websocket.data.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A match of the feed with its competitors, start date, stakes and periods. Stakes are also kept
 * per stake type, in the order of their ordering ids.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Match extends ChampionshipChild {

    @JsonProperty("SD")
    private long startDate;

    @JsonProperty("HCN")
    private String homeCompetitorName;

    @JsonProperty("ACN")
    private String awayCompetitorName;

    @JsonProperty("PTID")
    private long partTypeId;

    @JsonProperty("PRID")
    private int periodId;

    @JsonProperty("H2H")
    private int headToHeadId;

    @JsonProperty("LIVE")
    private boolean liveNow;

    @JsonProperty("BB")
    private boolean betBlocked;

    /**
     * Changed locally by plusStakeCount and minusStakeCount, and replaced outright by update,
     * which copies the sender's count.
     */
    @JsonProperty("SC")
    private int stakeCount;

    @JsonProperty("STKS")
    private List<Stake> stakes = new ArrayList<>();

    @JsonProperty("PRDS")
    private List<Match> periods;

    private boolean favorite;

    private int stakeTypeId;

    private List<Integer> defaultStakeType;

    @JsonIgnore
    private Market market;

    /**
     * The LinkedHashMap keeps stake types in the order they were first requested, which is the
     * order updateStakesByOrder walks them.
     */
    @JsonIgnore
    private final Map<Integer, List<Stake>> stakesByType = new LinkedHashMap<>();

    @Override
    public int getViewType() {
        return 1;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getHomeCompetitorName() {
        return homeCompetitorName;
    }

    public String getAwayCompetitorName() {
        return awayCompetitorName;
    }

    public long getPartTypeId() {
        return partTypeId;
    }

    public int getPeriodId() {
        return periodId;
    }

    public int getHeadToHeadId() {
        return headToHeadId;
    }

    public boolean isLiveNow() {
        return liveNow;
    }

    public boolean isBetBlocked() {
        return betBlocked;
    }

    public int getStakeCount() {
        return stakeCount;
    }

    public void plusStakeCount() {
        stakeCount++;
    }

    public void minusStakeCount() {
        // Stops at zero, so a decrement on a zero count leaves it at 0 instead of going negative.
        if (stakeCount > 0) {
            stakeCount--;
        }
    }

    public List<Stake> getStakes() {
        return stakes;
    }

    /**
     * The stakes as the feed sent them.
     */
    @JsonIgnore
    public List<Stake> getOriginalStakes() {
        return stakes;
    }

    /**
     * The stakes of one stake type; the returned list is kept, so stakes added to it stay.
     */
    public List<Stake> getStakes(int stakeTypeId) {
        // Example: if stakes have types 1, 2 and 1, the first call with 1 caches a new list of the
        // first and third stakes. Later calls return that same list, even if stakes has changed,
        // until setStakes clears the cache.
        List<Stake> typed = stakesByType.get(stakeTypeId);
        if (typed == null) {
            typed = new ArrayList<>();
            for (Stake stake : stakes) {
                if (stake.getStakeTypeId() == stakeTypeId) {
                    typed.add(stake);
                }
            }
            stakesByType.put(stakeTypeId, typed);
        }
        return typed;
    }

    public void setStakes(List<Stake> stakes) {
        // A null argument becomes an empty list, so later loops over stakes never meet null. The
        // cache is cleared because its lists were drawn from the old stakes.
        this.stakes = stakes != null ? stakes : new ArrayList<>();
        stakesByType.clear();
    }

    /**
     * Sorts the per-type lists by ordering id and rebuilds the stake list from them.
     */
    public void updateStakesByOrder() {
        Comparator<Stake> byOrder = Comparator.comparingInt(Stake::getStakeOrderingId);
        for (List<Stake> typed : stakesByType.values()) {
            typed.sort(byOrder);
            for (Stake stake : typed) {
                // contains relies on Stake equality, which the shown Stake does not override. A
                // stake already in stakes by reference is skipped, and one added only to a typed
                // list is appended.
                if (!stakes.contains(stake)) {
                    stakes.add(stake);
                }
            }
        }
        // Example: stakes with type and ordering (2,1), (1,3) and (1,2) end as (1,2), (1,3),
        // (2,1), sorted by type first and then by ordering id.
        stakes.sort(Comparator.comparingInt(Stake::getStakeTypeId).thenComparing(byOrder));
    }

    public List<Match> getPeriods() {
        return periods;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getStakeTypeId() {
        return stakeTypeId;
    }

    public void setStakeTypeId(int stakeTypeId) {
        this.stakeTypeId = stakeTypeId;
    }

    public List<Integer> getDefaultStakeType() {
        return defaultStakeType;
    }

    public void setDefaultStakeType(List<Integer> defaultStakeType) {
        this.defaultStakeType = defaultStakeType;
    }

    public void setMarket(Market market) {
        this.market = market;
    }

    /**
     * Takes the live state of a match update; stakes and periods stay.
     */
    public void update(Match match) {
        // Copies only the start date, the live and blocked flags, the stake count and the order.
        // Names, ids, stakes, periods and the cache stay as they are.
        startDate = match.startDate;
        liveNow = match.liveNow;
        betBlocked = match.betBlocked;
        stakeCount = match.stakeCount;
        setOrder(match.getOrder());
    }

    /**
     * Takes every feed field of a full match answer except its stakes.
     */
    public void updateFull(Match match) {
        update(match);
        setName(match.getName());
        setGId(match.getGId());
        homeCompetitorName = match.homeCompetitorName;
        awayCompetitorName = match.awayCompetitorName;
        partTypeId = match.partTypeId;
        periodId = match.periodId;
        headToHeadId = match.headToHeadId;
        // A null periods list in the answer keeps the current periods instead of clearing them.
        if (match.periods != null) {
            periods = match.periods;
        }
    }
}
