/*
 * Model of one tournament, filled by Jackson from short JSON keys (MTCHS, CHID, CHIID, CMNT, PF,
 * LORD), that holds its matches and pushes data-binding change notifications when bound values
 * change. setMatches and updateMatch keep mEventsCount equal to the match list size. updateMatch
 * merges a match by id into the list. compareTo sorts tournaments by descending order value. The
 * copy constructor copies the identity fields only and starts with an empty match list.
 */
package com.selvetia.totogaming.model.websocket.data.response;

import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Unknown JSON keys are skipped when reading, null fields are left out when writing, and MTCHS,
 * CHID and CMNT are written first in that order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({"MTCHS", "CHID", "CMNT"})
/**
 * JsonIgnoreProperties prevent from exception when deserialize object, but its source has some addition properties
 * */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class Tournament extends ChampionshipChild implements Comparable<Tournament> {

    // Only isSimulatedTennis reads this, comparing it with equals against mChampionshipId, so a
    // null championship id gives false.
    private static final String SIMULATED_TENNIS_CHAMPIONSHIP_ID = "8c0d292d-de3e-4ca9-851f-370f701ad464";

    // Stays null until addMatch, setMatches or the copy constructor sets it, so getMatches can
    // return null.
    @JsonProperty("MTCHS")
    private List<Match> mMatches = null;

    // setMatches and updateMatch set this to the list size; addMatch appends without changing it.
    private int mEventsCount;

    @JsonProperty("CHID")
    private String mChampionshipId;

    @JsonProperty("CHIID")
    private int championshipIId;

    @JsonProperty("CMNT")
    private String mComments = null;

    private boolean mFavorite;

    private Pair<Long, String> mOrderingPair;

    @JsonProperty("PF")
    private Map<Integer, List<Profit>> profits;

    @JsonProperty("LORD")
    int mLiveOrder;

    @Override
    public int getViewType() {
        return 3;
    }

    public Tournament() {
    }

    // Linear scan returning the first position whose id matches the given match, or -1 if none
    // does.
    private int indexOf(List<Match> mMatches, Match match) {
        for (int i = 0; i < mMatches.size(); i++) {
            if (match.getId() == mMatches.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    // Creates the list on first use but sends no notification and leaves mEventsCount unchanged.
    public void addMatch(Match match) {
        if (mMatches == null) {
            mMatches = new ArrayList<>();
        }
        mMatches.add(match);
    }

    // Unlike the copy constructor, copies neither the id nor any matches.
    public void cloneObject(Tournament original) {
        setGId(original.getGId());
        setName(original.getName());
        setOrder(original.getOrder());
        setChampionshipId(original.getChampionshipId());
    }

    public int getChampionshipIId() {
        return championshipIId;
    }

    public String getChampionshipId() {
        return mChampionshipId;
    }

    @JsonProperty("CMNT")
    public String getComments() {
        return mComments;
    }

    public int getEventsCount() {
        return mEventsCount;
    }

    public boolean getFavorite() {
        return mFavorite;
    }

    public int getLiveOrder() {
        return mLiveOrder;
    }

    public List<Match> getMatches() {
        return mMatches;
    }

    public Pair<Long, String> getOrderingPair() {
        return mOrderingPair;
    }

    public Map<Integer, List<Profit>> getProfits() {
        return profits;
    }

    public boolean isSimulatedTennis() {
        return SIMULATED_TENNIS_CHAMPIONSHIP_ID.equals(getChampionshipId());
    }

    public void setChampionshipIId(int championshipIId) {
        this.championshipIId = championshipIId;
    }

    public void setChampionshipId(String mChampionshipId) {
        this.mChampionshipId = mChampionshipId;
        // data-binding property ids
        notifyPropertyChanged(60);
    }

    @JsonProperty("CMNT")
    public void setComments(String mComments) {
        this.mComments = mComments;
    }

    public void setEventsCount(int mEventsCount) {
        this.mEventsCount = mEventsCount;
        notifyPropertyChanged(109);
    }

    public void setFavorite(boolean mFavorite) {
        this.mFavorite = mFavorite;
        notifyPropertyChanged(114);
    }

    public void setLiveOrder(int mLiveOrder) {
        this.mLiveOrder = mLiveOrder;
    }

    // A null list gives an events count of 0; property 109 is notified twice, once inside
    // setEventsCount and once here.
    public void setMatches(List<Match> mMatches) {
        this.mMatches = mMatches;
        setEventsCount(mMatches != null ? mMatches.size() : 0);
        notifyPropertyChanged(192);
        notifyPropertyChanged(109);
    }

    public void setOrderingPair(Pair<Long, String> mOrderingPair) {
        this.mOrderingPair = mOrderingPair;
    }

    public void setProfits(Map<Integer, List<Profit>> profits) {
        this.profits = profits;
    }

    // Replaces the match with the same id, or else appends it. For ids [5, 7], updating id 7
    // replaces index 1 and the count stays 2, while id 9 is appended and the count becomes 3. If
    // the list is null, nothing is added and the count becomes 0.
    public void updateMatch(Match m) {
        if (mMatches != null) {
            int index = indexOf(mMatches, m);
            if (index == -1) {
                mMatches.add(m);
            } else {
                mMatches.set(index, m);
            }
        }

        notifyPropertyChanged(180);
        setEventsCount(mMatches != null ? mMatches.size() : 0);
    }

    @Override
    public int compareTo(Tournament tournament) {
        // The arguments are swapped, so higher order sorts first: orders 2 and 5 sort as 5, then
        // 2.
        return Integer.compare(tournament.getOrder(), getOrder());
    }

    // The empty list makes the events count start at 0.
    public Tournament(Tournament source) {
        setGId(source.getGId());
        setId(source.getId());
        setName(source.getName());
        setOrder(source.getOrder());
        setChampionshipId(source.getChampionshipId());
        setMatches(new ArrayList<>());
    }
}
