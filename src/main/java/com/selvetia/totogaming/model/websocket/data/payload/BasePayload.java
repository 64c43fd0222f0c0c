package com.selvetia.totogaming.model.websocket.data.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A request sent over the feed: its command and the request id its answers carry.
 */
public class BasePayload {

    @JsonProperty("C")
    private final int command;

    @JsonProperty("RI")
    private final int requestId;

    public BasePayload(int command, int requestId) {
        this.command = command;
        this.requestId = requestId;
    }
}
