/*
 * Reads HavaleAmountItem entries from Draws together with an Error string.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HavalePayAmountList {

    /**
     * The list is null, not empty, when Draws is absent.
     */
    @JsonProperty("Draws")
    private List<HavaleAmountItem> draws;

    /**
     * This is null when the key is absent.
     */
    @JsonProperty("Error")
    private String error;

    public List<HavaleAmountItem> getDraws() {
        return draws;
    }

    public String getError() {
        return error;
    }
}
