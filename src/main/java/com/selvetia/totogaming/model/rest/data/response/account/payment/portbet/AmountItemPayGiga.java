/*
 * Reads a string id and an integer amount from Id and Amount.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AmountItemPayGiga {

    /**
     * The id is a string here, while the amount is an int.
     */
    @JsonProperty("Id")
    private String id;

    /**
     * This is a primitive int, so a missing Amount reads as 0 and fractional amounts would not
     * fit.
     */
    @JsonProperty("Amount")
    private int amount;

    public String getId() {
        return id;
    }

    public int getAmount() {
        return amount;
    }
}
