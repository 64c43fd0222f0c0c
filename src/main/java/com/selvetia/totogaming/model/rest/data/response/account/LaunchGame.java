/*
 * Reads the single ProductToken string, which is null when the response lacks it.
 */
package com.selvetia.totogaming.model.rest.data.response.account;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LaunchGame {

    /**
     * There is only a getter, so Jackson alone fills this field.
     */
    @JsonProperty("ProductToken")
    private String productToken;

    public String getProductToken() {
        return productToken;
    }
}
