/*
 * Holds one stake-profit entry. Jackson fills it from the keys SID, MA and F straight into the
 * private fields and skips any other key.
 */
package com.selvetia.totogaming.model.websocket.data.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A profit (margin) update for one stake.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StakeProfit {

    @JsonProperty("SID")
    private long stakeId;

    @JsonProperty("MA")
    private boolean marginApplied;

    /**
     * Jackson sets this field through its annotation, because it has no setter; callers can only
     * read it.
     */
    @JsonProperty("F")
    private double stakeFactor;

    public long getStakeId() {
        return stakeId;
    }

    public boolean isMarginApplied() {
        return marginApplied;
    }

    public double getStakeFactor() {
        return stakeFactor;
    }
}
