/*
 * Reads an integer action code and a URL string from the keys Action and Url.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentFields {

    /**
     * This defaults to 0 when the key is missing, and this class defines no meaning for any value.
     */
    @JsonProperty("Action")
    private int action;

    /**
     * The URL is a plain string, with no parsing or validation here.
     */
    @JsonProperty("Url")
    private String url;

    public int getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }
}
