/*
 * Reads a status flag, a list of DrawsItem entries and an error string from Status, Draws and
 * Error.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EnvoyPayAmountList {

    /**
     * This is false when the key is missing, just as when it is explicitly false.
     */
    @JsonProperty("Status")
    private boolean status;

    /**
     * The list is null, not empty, when Draws is absent.
     */
    @JsonProperty("Draws")
    private List<DrawsItem> draws;

    /**
     * This is null when the key is absent.
     */
    @JsonProperty("Error")
    private String error;

    public boolean isStatus() {
        return status;
    }

    public List<DrawsItem> getDraws() {
        return draws;
    }

    public String getError() {
        return error;
    }
}
