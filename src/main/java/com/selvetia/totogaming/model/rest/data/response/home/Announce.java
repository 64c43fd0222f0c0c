/*
 * Reads only an EventId from JSON. The Match and Championship objects are attached afterwards
 * through the setters, and Jackson never fills them.
 */
package com.selvetia.totogaming.model.rest.data.response.home;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Match;

/**
 * A banner announce of an event; the match and championship are joined from the feed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Announce {

    @JsonProperty("EventId")
    private int eventId;

    /**
     * Marked JsonIgnore, so it stays null until setMatch is called; callers must allow for null
     * before that.
     */
    @JsonIgnore
    private Match match;

    @JsonIgnore
    private Championship championship;

    public int getEventId() {
        return eventId;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    public Championship getChampionship() {
        return championship;
    }

    public void setChampionship(Championship championship) {
        this.championship = championship;
    }
}
