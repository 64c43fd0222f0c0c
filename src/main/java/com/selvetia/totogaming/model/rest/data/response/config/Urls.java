/*
 * Collects twelve service addresses read from one JSON object. Each is stored as a plain string
 * under its capitalised key and is null when that key is missing. Nothing here checks or parses
 * the strings, so callers must handle null or malformed values themselves.
 */
package com.selvetia.totogaming.model.rest.data.response.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Urls {

    @JsonProperty("WithdrawalMethodsUrl")
    private String withdrawalMethodsUrl;

    /**
     * Read from the key WebApiUT. This is a separate key from WebApiUrl, and the two are kept as
     * independent strings.
     */
    @JsonProperty("WebApiUT")
    private String webApiUT;

    @JsonProperty("ImageUrl")
    private String imageUrl;

    @JsonProperty("CashOutMethodsUrl")
    private String cashOutMethodsUrl;

    @JsonProperty("JackpotUrl")
    private String jackpotUrl;

    @JsonProperty("LiveScore")
    private String liveScore;

    /**
     * Kept as a raw string like the other entries; its form is not checked here.
     */
    @JsonProperty("Origin")
    private String origin;

    @JsonProperty("PaymentUrl")
    private String paymentUrl;

    @JsonProperty("PlatformUrl")
    private String platformUrl;

    @JsonProperty("WebApiUrl")
    private String webApiUrl;

    @JsonProperty("RulesUrl")
    private String rulesUrl;

    @JsonProperty("WebSocketUrl")
    private String webSocketUrl;

    public String getWithdrawalMethodsUrl() {
        return withdrawalMethodsUrl;
    }

    public String getWebApiUT() {
        return webApiUT;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCashOutMethodsUrl() {
        return cashOutMethodsUrl;
    }

    public String getJackpotUrl() {
        return jackpotUrl;
    }

    public String getLiveScore() {
        return liveScore;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getWebApiUrl() {
        return webApiUrl;
    }

    public String getRulesUrl() {
        return rulesUrl;
    }

    public String getWebSocketUrl() {
        return webSocketUrl;
    }
}
