/*
 * Shows a calendar screen with a back-button header and a tabbed ViewPager of five consecutive
 * days starting today. onCreateView inflates the binding. onViewCreated then runs
 * ScreenInitializer, fills the header from the session's user data and builds the day pages, and
 * the last two steps need that binding. Each page sends match taps back through this fragment,
 * which opens the match details screen in the left child content holder.
 */
package app.calendar;

import app.common.ScreenInitializer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.selvetia.totogaming.application.details.MatchDetailsFragment;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.sportbet.sport.R;

import app.core.AppSession;

import app.sport.support.DateFormatter;
import app.sport.support.FragmentNavigator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.matches.MatchClickListener;

import app.base.BaseBindingFragment;

import app.databinding.FragmentLiveCalendarBinding;
import app.databinding.HeaderBinding;

public class LiveCalendarFragment extends BaseBindingFragment<FragmentLiveCalendarBinding> implements MatchClickListener {
    /**
     * Sets both the number of day pages and the offscreen limit, so once all five pages are built
     * they stay alive.
     */
    private static final int PAGER_OFFSET = 5;

    private void setupHeader() {
        final UserData userData = AppSession.getInstance().getUserData();
        final HeaderBinding includeBonusPlus = binding.header;
        includeBonusPlus.setUserData(userData);
        includeBonusPlus.setShowBack(true);
        includeBonusPlus.setShowTitle(true);

        includeBonusPlus.title.setText(R.string.navigation_label_calendar);
        includeBonusPlus.backButton.setOnClickListener(this::onBackClick);
    }

    private void setupCalendarPager() {
        final Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.set(Calendar.HOUR_OF_DAY, 0);
        tempCalendar.set(Calendar.MINUTE, 0);
        tempCalendar.set(Calendar.SECOND, 0);
        tempCalendar.set(Calendar.MILLISECOND, 0);

        final ViewPager pager = binding.viewPager;
        pager.setOffscreenPageLimit(PAGER_OFFSET);

        final List<String> dates = new ArrayList<>(PAGER_OFFSET);
        final List<Long> times = new ArrayList<>(PAGER_OFFSET);

        // One page per day, each from its midnight (00:00:00.000), starting today; timestamps are
        // in seconds.
        for (int i = 0; i < PAGER_OFFSET; i++) {
            dates.add(DateFormatter.formatDay(tempCalendar));
            times.add(tempCalendar.getTimeInMillis() / 1000);
            // Adding to DAY_OF_MONTH rolls over month and year ends, so a start on the 30th of a
            // 30-day month continues on the 1st.
            tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        pager.setAdapter(new CalendarPagerAdapter(getChildFragmentManager(), dates, times, this));
        // The tab titles come from the adapter's getPageTitle, which returns the formatted day
        // strings.
        binding.tabLayout.setupWithViewPager(pager);
    }

    private void onBackClick(View view) {
        // getActivity returns null while the fragment is detached, and the back click is then
        // ignored.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @NonNull
    public static LiveCalendarFragment newInstance() {
        return new LiveCalendarFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Replaces any binding the base call set. It inflates without attaching because the
        // framework adds the returned root itself.
        binding = FragmentLiveCalendarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void setRefreshing(boolean refreshing) {
        binding.refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onMatchClick(@NonNull Match match) {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            // Uses the calendar variant of the details fragment and the activity's fragment
            // manager instead of the child one, so details open outside this pager.
            FragmentNavigator.open(MatchDetailsFragment.newCalendarInstance(match.getId()), manager,
                    R.id.child_content_holder_left, true, 2);
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle b) {
        super.onViewCreated(v, b);
        ScreenInitializer.initialize();
        setupHeader();
        setupCalendarPager();
    }
}
