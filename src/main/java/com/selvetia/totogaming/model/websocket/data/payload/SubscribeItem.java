/*
 * Pairs a stake type id with a period number, written as STID and P when serialised. Both values
 * are fixed at construction.
 */
package com.selvetia.totogaming.model.websocket.data.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One stake type subscribed for a match.
 */
public class SubscribeItem {

    @JsonProperty("STID")
    private final int typeId;

    @JsonProperty("P")
    private final int period;

    public SubscribeItem(int typeId, int period) {
        this.typeId = typeId;
        this.period = period;
    }
}
