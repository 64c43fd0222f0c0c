package com.selvetia.totogaming.model.websocket.data.payload;

/**
 * Drops every subscription of this connection.
 */
public class UnSubscribePayload extends BasePayload {

    public UnSubscribePayload(int command, int requestId) {
        super(command, requestId);
    }
}
