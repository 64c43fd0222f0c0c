package callbacks;

import android.view.View;

import com.selvetia.totogaming.model.websocket.data.response.Tournament;

/**
 * Told when a tournament row's favourite icon is clicked.
 */
public interface TournamentListener {
    void onFavoriteClick(View itemView, Tournament tournament);
}
