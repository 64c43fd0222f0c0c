/*
 * Jackson body pairing a Token string with an int UserId; unknown fields are ignored on reading.
 */
package com.selvetia.totogaming.model.rest.data.request.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LaunchGamePayload {

    @JsonProperty("Token")
    private String token;

    @JsonProperty("UserId")
    private int userId;

    /**
     * This form leaves token null and userId 0.
     */
    public LaunchGamePayload() {
    }

    public LaunchGamePayload(String token, int userId) {
        this.token = token;
        this.userId = userId;
    }
}
