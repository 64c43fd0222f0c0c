package com.selvetia.totogaming.application.livecalendar;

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
import com.sportbet.sport.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.CacheManager;
import app.matches.MatchClickListener;

/**
 * One day of the live calendar: the feed's matches that start that day.
 */
public class LiveCalendarPageFragment extends Fragment {

    private MatchClickListener listener;

    /**
     * @param timestamp the day's start, in seconds
     * @param position  the day's page
     */
    @NonNull
    public static LiveCalendarPageFragment newInstance(long timestamp, int position) {
        Bundle args = new Bundle();
        args.putLong("timestamp", timestamp);
        args.putInt("position", position);
        LiveCalendarPageFragment fragment = new LiveCalendarPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setMatchClickListener(MatchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_matches, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        long from = TimeUnit.SECONDS.toMillis(requireArguments().getLong("timestamp"));
        List<Match> matches = CacheManager.getInstance().getMatchesStartingBetween(from, from + TimeUnit.DAYS.toMillis(1));
        RecyclerView list = view.findViewById(R.id.match_list);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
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
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onMatchClick(match);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return matches.size();
            }
        });
    }
}
