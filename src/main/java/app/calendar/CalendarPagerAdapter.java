/*
 * Turns two index-aligned lists into pager pages. Each position uses its date string as the tab
 * title and gets a LiveCalendarPageFragment built from the timestamp at the same index and the
 * position, with the shared match listener attached.
 */
package app.calendar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selvetia.totogaming.application.livecalendar.LiveCalendarPageFragment;

import java.util.List;

import app.matches.MatchClickListener;

/**
 * Pager adapter that creates a live calendar page fragment for each date.
 */
public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    @NonNull
    private final List<String> dates;
    @NonNull
    private final List<Long> timestamps;
    private final MatchClickListener listener;

    CalendarPagerAdapter(@NonNull FragmentManager fm,
                         @NonNull List<String> dates,
                         @NonNull List<Long> timestamps,
                         MatchClickListener listener) {
        // Behavior 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode, so only the
        // visible page is resumed.
        super(fm, 1);
        this.dates = dates;
        this.timestamps = timestamps;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The page count comes from dates alone, so timestamps must be at least as long or getItem
        // throws.
        return dates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dates.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        final LiveCalendarPageFragment fragment = LiveCalendarPageFragment.newInstance(timestamps.get(position), position);
        fragment.setMatchClickListener(listener);
        return fragment;
    }
}
