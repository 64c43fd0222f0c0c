package com.selvetia.totogaming.model.rest.data.response.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The app settings: service URLs and the online chat account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneralConfig {

    @JsonProperty("Urls")
    private Urls urls;

    @JsonProperty("LiveChat")
    private LiveChat liveChat;

    public Urls getUrls() {
        return urls;
    }

    public LiveChat getLiveChat() {
        return liveChat;
    }
}
