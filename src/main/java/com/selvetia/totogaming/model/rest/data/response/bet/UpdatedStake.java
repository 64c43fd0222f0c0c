/*
 * Carries a stake's new odds from a JSON answer: the stake id, its factor and its argument.
 * Missing numbers stay zero and a missing argument stays null.
 */
package com.selvetia.totogaming.model.rest.data.response.bet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdatedStake {

    @JsonProperty("StakeID")
    private long stakeID;

    @JsonProperty("Factor")
    private double factor;

    @JsonProperty("Argument")
    private String argument;

    public long getStakeID() {
        return stakeID;
    }

    public double getFactor() {
        return factor;
    }

    public String getArgument() {
        return argument;
    }
}
