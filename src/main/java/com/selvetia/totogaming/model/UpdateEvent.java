/*
 * Jackson model of a feed change notice, read from the PreMatch, SportId and UpdateType JSON
 * fields, with unknown fields ignored; the no-argument constructor lets Jackson create it before
 * filling the private fields.
 */
package com.selvetia.totogaming.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Notice that the feed changed: which sport, pre-match or live, and what kind of change.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateEvent {

    public UpdateEvent() {
    }

    /**
     * Builds an event in code with the same three values the JSON would carry.
     */
    public UpdateEvent(boolean preMatch, String sportId, int updateType) {
        this.preMatch = preMatch;
        this.sportId = sportId;
        this.updateType = updateType;
    }

    @JsonProperty("PreMatch")
    private boolean preMatch;

    @JsonProperty("SportId")
    private String sportId;

    @JsonProperty("UpdateType")
    private int updateType;

    public boolean isPreMatch() {
        return preMatch;
    }

    public String getSportId() {
        return sportId;
    }

    public int getUpdateType() {
        return updateType;
    }
}
