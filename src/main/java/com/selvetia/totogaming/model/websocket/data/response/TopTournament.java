/*
 * A mutable holder for one entry of the favourite tournaments strip, filled through its setters.
 * Only the id and tournamentId can be read back in this class; the other fields are only written
 * here.
 */
package com.selvetia.totogaming.model.websocket.data.response;

/**
 * An item of the favourite tournaments strip.
 */
public class TopTournament {

    private int id;
    /**
     * Kept as text, apart from the numeric id above.
     */
    private String tournamentId;
    private int sportId;
    /**
     * Typed as Object, so any kind of icon value is accepted without a cast.
     */
    private Object sportIcon;
    private String homeTeamName;
    private String awayTeamName;
    private boolean favorite;
    /**
     * A plain flag stored next to favorite; nothing in this class reads either of them.
     */
    private boolean currentItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setSportIcon(Object sportIcon) {
        this.sportIcon = sportIcon;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setCurrentItem(boolean currentItem) {
        this.currentItem = currentItem;
    }
}
