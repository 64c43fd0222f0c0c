/*
 * Factory methods put the match id and a from-calendar flag into the arguments. When the view is
 * created, it asks the cache manager for that one match with its stakes. The callback writes "home
 * - away" into the title and a plural stakes count into the second text. setOwner only stores the
 * screen that opened these details.
 */
package com.selvetia.totogaming.application.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.selvetia.totogaming.model.websocket.data.payload.MatchesV1Payload;
import com.sportbet.sport.R;

import java.util.Collections;

import app.core.CacheManager;

/**
 * One match, loaded over the feed: its competitors and its stakes.
 */
public class MatchDetailsFragment extends Fragment {

    private Fragment owner;

    @NonNull
    public static MatchDetailsFragment newInstance(int matchId) {
        return create(matchId, false);
    }

    /** Details opened from the live calendar. */
    @NonNull
    public static MatchDetailsFragment newCalendarInstance(int matchId) {
        return create(matchId, true);
    }

    /**
     * Both factory methods share this bundle. Arguments survive the fragment being recreated,
     * unlike values set through setOwner.
     */
    private static MatchDetailsFragment create(int matchId, boolean fromCalendar) {
        Bundle args = new Bundle();
        args.putInt("match_id", matchId);
        args.putBoolean("from_calendar", fromCalendar);
        MatchDetailsFragment fragment = new MatchDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The screen that opened these details. */
    public void setOwner(Fragment owner) {
        this.owner = owner;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int matchId = requireArguments().getInt("match_id");
        TextView title = view.findViewById(R.id.match_title);
        TextView stakes = view.findViewById(R.id.match_stakes);
        // A single-id list limits the request to this match, and setStakes(true) asks for its
        // stakes in the same answer.
        CacheManager.getInstance().requestMatch(new MatchesV1Payload.Builder(1145)
                .setMatchIds(Collections.singletonList(matchId))
                .setStakes(true)
                .buildMatch(), match -> {
            // The callback can arrive after the fragment is detached, when getResources would
            // throw, so isAdded guards it. A null match leaves the views unchanged.
            if (match != null && isAdded()) {
                title.setText(match.getHomeCompetitorName() + " - " + match.getAwayCompetitorName());
                // The size is passed twice: once to choose the plural form and once as the format
                // argument. In English, 1 picks the "one" form and 5 the "other" form.
                stakes.setText(getResources().getQuantityString(R.plurals.stakes_count, match.getStakes().size(),
                        match.getStakes().size()));
            }
        });
    }
}
