/*
 * Reads an integer win type id and a jackpot flag from WinTypeID and Jackpot.
 */
package com.selvetia.totogaming.model.rest.data.response.account.lottery;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LotteryUnseenResponse {

    /**
     * This defaults to 0 when absent, and no values are defined here.
     */
    @JsonProperty("WinTypeID")
    private int winTypeID;

    /**
     * This is false when the key is missing, which looks the same as an explicit false.
     */
    @JsonProperty("Jackpot")
    private boolean jackpot;

    public int getWinTypeID() {
        return winTypeID;
    }

    public boolean isJackpot() {
        return jackpot;
    }
}
