package com.selvetia.totogaming.model.rest.data.response.account.profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadStatusResponse {

    @JsonProperty("StatusBackgroundShape")
    private int statusBackgroundShape;

    @JsonProperty("StatusTextColor")
    private int statusTextColor;

    public int getStatusBackgroundShape() {
        return statusBackgroundShape;
    }

    public int getStatusTextColor() {
        return statusTextColor;
    }
}
