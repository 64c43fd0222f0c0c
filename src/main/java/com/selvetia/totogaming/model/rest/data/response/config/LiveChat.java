/*
 * Holds the chat settings read from JSON: a chat URL, an account key and a licence id string. Each
 * is null when its key is absent, and unknown keys are skipped.
 */
package com.selvetia.totogaming.model.rest.data.response.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveChat {

    @JsonProperty("ChatUrl")
    private String chatUrl;

    @JsonProperty("AccountKey")
    private String accountKey;

    @JsonProperty("LicenceIdString")
    private String licenceIdString;

    public String getChatUrl() {
        return chatUrl;
    }

    public String getAccountKey() {
        return accountKey;
    }

    public String getLicenceIdString() {
        return licenceIdString;
    }
}
