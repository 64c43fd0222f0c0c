package com.selvetia.totogaming.model.websocket.data;

import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Sport;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;

/**
 * Where a tournament sits in the sports tree: its sport and championship.
 */
public class TreeReferences {

    private Sport sport;
    private Championship championship;
    private Tournament tournament;

    public Sport getSport() {
        return sport;
    }

    public Championship getChampionship() {
        return championship;
    }

    public Tournament getTournament() {
        return tournament;
    }
}
