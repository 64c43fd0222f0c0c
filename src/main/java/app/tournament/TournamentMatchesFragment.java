/*
 * Reuses MatchesFragment's match list for one tournament, identified by the gid passed at
 * creation, and sends match taps to a details screen that has this fragment as its owner.
 */
package app.tournament;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.selvetia.totogaming.application.details.MatchDetailsFragment;
import com.selvetia.totogaming.application.sports.matches.MatchesFragment;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.sportbet.sport.R;

import app.core.CacheManager;
import app.sport.support.FragmentNavigator;

/**
 * Tournament matches fragment.
 */
public final class TournamentMatchesFragment extends MatchesFragment {
    /**
     * Creates new instance of {@link TournamentMatchesFragment}.
     *
     * @param tournamentGID Tournament gid to find the list of matches, by given tournament gid.
     * @param selectedTab The tab to select.
     * @return new Instance of {@link TournamentMatchesFragment}.
     */
    @NonNull
    public static TournamentMatchesFragment newInstance(String tournamentGID, int selectedTab) {
        // Capacity 2 fits the two arguments, and these literal keys are the only link to whatever
        // reads them.
        final Bundle bundle = new Bundle(2);
        bundle.putString("tournament_gid_key", tournamentGID);
        bundle.putInt("selectedTab", selectedTab);

        final TournamentMatchesFragment fragment = new TournamentMatchesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onMatchClick(@NonNull Match match) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            FragmentManager manager = fragmentActivity.getSupportFragmentManager();
            MatchDetailsFragment fragment = MatchDetailsFragment.newInstance(match.getId());
            // The details fragment gets this fragment as its owner, then opens in the event child
            // container through the activity's fragment manager.
            fragment.setOwner(this);
            FragmentNavigator.open(fragment, manager,
                        R.id.event_child_container, true, 2);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's setup and sets the inherited tournament field to the cached
        // entry for the inherited tournamentGid.
        tournament = CacheManager.getInstance().getTournament(tournamentGid);
    }
}
