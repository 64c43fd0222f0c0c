package com.selvetia.totogaming.model.websocket.data.response;

import android.content.Context;

/**
 * The stake types shown for a sport: their names and the selected stake type id.
 */
public class Market {

    private final String[] stakeTypes;

    private final int stakeTypeId;

    public Market(Context context, String[] stakeTypes, int stakeTypeId) {
        this.stakeTypes = stakeTypes;
        this.stakeTypeId = stakeTypeId;
    }
}
