/*
 * Reads a list of JetAnindaAmountItem entries from Draws, together with an Error string.
 */
package com.selvetia.totogaming.model.rest.data.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.JetAnindaAmountItem;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JetAnindaAmountList {

    /**
     * This list stays null, not empty, when the key is missing, so check it before iterating.
     */
    @JsonProperty("Draws")
    private List<JetAnindaAmountItem> draws;

    /**
     * The error text is null when the key is absent.
     */
    @JsonProperty("Error")
    private String error;

    public List<JetAnindaAmountItem> getDraws() {
        return draws;
    }

    public String getError() {
        return error;
    }
}
