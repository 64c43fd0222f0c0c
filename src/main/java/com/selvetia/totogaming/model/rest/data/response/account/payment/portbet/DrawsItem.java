/*
 * Reads one draw entry: a reference code and an amount, both as strings.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawsItem {

    @JsonProperty("RefCode")
    private String refCode;

    /**
     * This is kept as text, so callers parse it before calculating; a JSON number is coerced to
     * its string form.
     */
    @JsonProperty("Amount")
    private String amount;

    public String getRefCode() {
        return refCode;
    }

    public String getAmount() {
        return amount;
    }
}
