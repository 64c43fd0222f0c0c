package com.selvetia.totogaming.model.websocket.data.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A match and the stake types subscribed for it.
 */
public class MatchSubscribe {

    @JsonProperty("MID")
    private final int matchId;

    @JsonProperty("ITMS")
    private final List<SubscribeItem> items;

    public MatchSubscribe(int matchId, List<SubscribeItem> items) {
        this.matchId = matchId;
        this.items = items;
    }
}
