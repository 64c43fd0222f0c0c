/*
 * Fragment listing one tournament's matches. onCreate reads the tournament gid and the selected
 * tab from the arguments, and onViewCreated sets up the RecyclerView. onStart calls refresh, which
 * looks the tournament up in CacheManager by gid and hands its matches to showMatches. Each row
 * click goes to onMatchClick, which does nothing here but can be overridden along with
 * showMatches.
 */
package com.selvetia.totogaming.application.sports.matches;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.Tournament;
import com.sportbet.sport.R;

import java.util.ArrayList;
import java.util.List;

import app.core.CacheManager;
import app.matches.MatchClickListener;

/**
 * The matches of one tournament (argument "tournament_gid_key"); a row click goes to onMatchClick.
 */
public class MatchesFragment extends Fragment implements MatchClickListener {

    protected Tournament tournament;
    protected String tournamentGid;
    protected int selectedTab;
    private RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, tournamentGid stays null and selectedTab stays 0.
        if (getArguments() != null) {
            tournamentGid = getArguments().getString("tournament_gid_key");
            selectedTab = getArguments().getInt("selectedTab");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_matches, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = view.findViewById(R.id.match_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // With reload false, a tournament that is already loaded is reused; the cache is queried
        // only the first time or after an earlier lookup returned null.
        refresh(false);
    }

    /** Shows the tournament's matches; with reload, the tournament is looked up in the cache again. */
    public void refresh(boolean reload) {
        if (reload || tournament == null) {
            tournament = CacheManager.getInstance().getTournament(tournamentGid);
        }
        // A missing tournament or a null match list shows an empty list instead of failing.
        showMatches(tournament != null && tournament.getMatches() != null ? tournament.getMatches() : new ArrayList<>());
    }

    /** Lists the matches; a row click goes to onMatchClick. */
    protected void showMatches(List<Match> matches) {
        // Before onViewCreated, list is null and nothing is shown; onStart runs only after the
        // view exists.
        if (list == null) {
            return;
        }
        // A new adapter replaces the old one on every call, which redraws the whole list; the root
        // of item_match is used as a TextView.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_match, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Match match = matches.get(position);
                ((TextView) holder.itemView).setText(match.getName());
                holder.itemView.setOnClickListener(v -> onMatchClick(match));
            }

            @Override
            public int getItemCount() {
                return matches.size();
            }
        });
    }

    /**
     * Empty here, so row clicks do nothing unless a subclass overrides this method.
     */
    @Override
    public void onMatchClick(@NonNull Match match) {
    }
}
