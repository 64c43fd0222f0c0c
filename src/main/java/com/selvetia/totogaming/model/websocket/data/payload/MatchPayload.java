/*
 * Adds to the base command a list of match subscriptions, serialised under MTCHS. The list starts
 * empty, and addMatch appends entries in call order, duplicates included.
 */
package com.selvetia.totogaming.model.websocket.data.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscribe or unsubscribe command for a list of matches.
 */
public class MatchPayload extends BasePayload {

    @JsonProperty("MTCHS")
    private final List<MatchSubscribe> matches = new ArrayList<>();

    public MatchPayload(int command, int requestId) {
        super(command, requestId);
    }

    public void addMatch(MatchSubscribe match) {
        matches.add(match);
    }
}
