package com.selvetia.totogaming.model.websocket.data.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope of a feed answer or push: the data it carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseModel<T> {

    @JsonProperty("D")
    private T data;

    public T getData() {
        return data;
    }
}
