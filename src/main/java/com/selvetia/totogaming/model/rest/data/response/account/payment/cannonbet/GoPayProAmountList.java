/*
 * Reads a success flag and a list of AmountItem entries from Succeed and Draws.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.cannonbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GoPayProAmountList {

    /**
     * This is false both when the key is missing and when it is explicitly false.
     */
    @JsonProperty("Succeed")
    private boolean succeed;

    /**
     * The list is null rather than empty when Draws is absent.
     */
    @JsonProperty("Draws")
    private List<AmountItem> draws;

    public boolean isSucceed() {
        return succeed;
    }

    public List<AmountItem> getDraws() {
        return draws;
    }
}
