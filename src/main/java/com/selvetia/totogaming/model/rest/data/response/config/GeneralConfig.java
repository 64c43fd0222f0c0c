package com.selvetia.totogaming.model.rest.data.response.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The app settings: service URLs, the online chat account and the bet slip's odds cap.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneralConfig {

    @JsonProperty("Urls")
    private Urls urls;

    @JsonProperty("LiveChat")
    private LiveChat liveChat;

    @JsonProperty("MaxOdds")
    private double maxOdds;

    public Urls getUrls() {
        return urls;
    }

    public LiveChat getLiveChat() {
        return liveChat;
    }

    public double getMaxOdds() {
        return maxOdds;
    }
}
