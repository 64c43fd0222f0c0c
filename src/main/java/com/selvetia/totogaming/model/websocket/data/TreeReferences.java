/*
 * Bundles a sport, a championship and a tournament into one reference whose final fields are fixed
 * at construction. The constructor stores its arguments as given, without null checks, so any of
 * the three may be null. The class carries no JSON annotations and is built in code.
 */
package com.selvetia.totogaming.model.websocket.data;

import com.selvetia.totogaming.model.websocket.data.response.Championship;
import com.selvetia.totogaming.model.websocket.data.response.Sport;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;

/**
 * Where a tournament sits in the sports tree: its sport and championship.
 */
public class TreeReferences {

    private final Sport sport;
    private final Championship championship;
    private final Tournament tournament;

    public TreeReferences(Sport sport, Championship championship, Tournament tournament) {
        this.sport = sport;
        this.championship = championship;
        this.tournament = tournament;
    }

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
