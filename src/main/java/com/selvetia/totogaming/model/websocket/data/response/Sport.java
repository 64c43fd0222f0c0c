/*
 * Holds a sport's championships from the CHMPS key and a separate tournaments list, starting
 * empty, that callers fill with addTournament. isFromESportIds reports an e-sport when the group
 * id is in the fixed E_SPORT_IDS list; a null group id gives false.
 */
package com.selvetia.totogaming.model.websocket.data.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A sport of the feed with its championships; favourites group tournaments under it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Sport extends BaseData {

    /** Group ids of the sports listed as e-sports. */
    private static final List<String> E_SPORT_IDS = Arrays.asList("ba80e3e7-817c-4d2c-9248-10faf87ba3e0");

    @JsonProperty("CHMPS")
    private List<Championship> championships = new ArrayList<>();

    private List<Tournament> tournaments = new ArrayList<>();

    private String[] stakes;

    private boolean favoriteExpanded;

    public List<Championship> getChampionships() {
        return championships;
    }

    public List<Tournament> getTournaments() {
        return tournaments;
    }

    /**
     * Appends without checking for duplicates, so adding the same tournament twice lists it twice.
     */
    public void addTournament(Tournament tournament) {
        tournaments.add(tournament);
    }

    public void setStakes(String[] stakes) {
        this.stakes = stakes;
    }

    public void setFavoriteExpanded(boolean favoriteExpanded) {
        this.favoriteExpanded = favoriteExpanded;
    }

    public boolean isFromESportIds() {
        return E_SPORT_IDS.contains(getGId());
    }
}
