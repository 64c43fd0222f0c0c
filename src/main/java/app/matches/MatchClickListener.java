package app.matches;

import com.selvetia.totogaming.model.websocket.data.response.Match;

/**
 * Told when a match row is clicked.
 */
public interface MatchClickListener {
    void onMatchClick(Match match);
}
