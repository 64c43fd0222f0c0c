/*
 * Reads one token string from the snake_case key access_token, unlike the capitalized keys in the
 * sibling classes.
 */
package com.selvetia.totogaming.model.rest.data.response.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An access token of the platform's token endpoint.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserToken {

    /**
     * This is null when the key is missing, for example in a reply that carries no token.
     */
    @JsonProperty("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
