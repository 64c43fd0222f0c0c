/*
 * Stores the day's start in seconds and the page position in the arguments. Each refresh converts
 * the start to milliseconds and shows the cached matches that start within the following 24 hours.
 * Match clicks are passed to a listener set from outside.
 */
package com.selvetia.totogaming.application.livecalendar;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.application.sports.matches.MatchesFragment;
import com.selvetia.totogaming.model.websocket.data.response.Match;

import java.util.concurrent.TimeUnit;

import app.core.CacheManager;
import app.matches.MatchClickListener;

/**
 * One day of the live calendar: the feed's matches that start that day.
 */
public class LiveCalendarPageFragment extends MatchesFragment {

    /**
     * Not kept in the arguments, so a recreated page has none until it is set again, and clicks
     * are dropped until then.
     */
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
    public void refresh(boolean reload) {
        // For example, 1 700 006 400 s becomes 1 700 006 400 000 ms, and the window ends 86 400
        // 000 ms later. The window is a fixed 24 hours regardless of calendar days.
        long from = TimeUnit.SECONDS.toMillis(requireArguments().getLong("timestamp"));
        showMatches(CacheManager.getInstance().getMatchesStartingBetween(from, from + TimeUnit.DAYS.toMillis(1)));
    }

    @Override
    public void onMatchClick(@NonNull Match match) {
        if (listener != null) {
            listener.onMatchClick(match);
        }
    }
}
