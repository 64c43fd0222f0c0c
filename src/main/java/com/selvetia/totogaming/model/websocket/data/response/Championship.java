/*
 * Keeps a championship's tournaments from the TRNMS key and a flattened childList for display,
 * built by updateChildList. childList does not refresh on its own: after tournaments or their
 * matches change, updateChildList must run again or the list keeps its old items.
 */
package com.selvetia.totogaming.model.websocket.data.response;

import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A championship of a sport with its tournaments; its child list is what a list shows under it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Championship extends BaseData {

    @JsonProperty("TRNMS")
    private List<Tournament> tournaments = new ArrayList<>();

    @JsonIgnore
    private Pair<Long, String> orderingPair;

    /**
     * A raw List, so setChildList accepts any list; updateChildList fills it with tournaments and
     * their matches.
     */
    @JsonIgnore
    private List childList;

    @JsonIgnore
    private Market market;

    public List<Tournament> getTournaments() {
        return tournaments;
    }

    @JsonIgnore
    public Pair<Long, String> getOrderingPair() {
        return orderingPair;
    }

    public void setOrderingPair(Pair<Long, String> orderingPair) {
        this.orderingPair = orderingPair;
    }

    @JsonIgnore
    public List getChildList() {
        return childList;
    }

    public void setChildList(List childList) {
        this.childList = childList;
    }

    /**
     * Rebuilds the child list: each tournament followed by its matches.
     */
    public void updateChildList() {
        // Example: tournament A with matches m1 and m2, then B with no matches, gives A, m1, m2,
        // B. A null match list adds nothing after its tournament.
        List<ChampionshipChild> children = new ArrayList<>();
        for (Tournament tournament : tournaments) {
            children.add(tournament);
            if (tournament.getMatches() != null) {
                children.addAll(tournament.getMatches());
            }
        }
        // A new list replaces the old one, so a list fetched earlier through getChildList keeps
        // its old items.
        childList = children;
    }

    public Market getMarket() {
        return market;
    }

    public void setMarket(Market market) {
        this.market = market;
    }
}
