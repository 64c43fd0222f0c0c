/*
 * Opens the Calendar screen of the main activity against a feed fixture and checks its five day
 * tabs, each day page's match list, and the opening of a match's details. dayOf places a match on
 * a day counted from today by comparing year and day of year. listsItsDay requires a page to show
 * exactly those cached matches from three tournaments that fall on its day. The activity is set up
 * after the fixture starts and is torn down only after pending work settles.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import app.core.CacheManager;
import app.sport.support.DateFormatter;
import app.sport.support.TimeUtils;
import platform.StandInPlatform;
import testing.FeedFixture;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class LiveCalendarFragmentTest {

    private StandInPlatform platform;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        platform = FeedFixture.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        TestPlatform.settle();
        controller.pause().stop().destroy();
        platform.stop();
    }

    /** The calendar day (0 today) a match starts on, -1 outside the five days. */
    private static int dayOf(Match match) {
        // The start time is turned into UTC millis and then read through the default calendar, so
        // the day follows the device's time zone.
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(TimeUtils.toUtcMillis(match.getStartDate()));
        Calendar day = Calendar.getInstance();
        // Comparing the year as well keeps the count right across New Year: seen on 30 December, a
        // match on 1 January is day 2.
        for (int days = 0; days < 5; days++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            if (day.get(Calendar.YEAR) == start.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == start.get(Calendar.DAY_OF_YEAR)) {
                return days;
            }
        }
        return -1;
    }

    /** Whether the page lists exactly the cached matches that start on its day. */
    private static boolean listsItsDay(Fragment dayPage, int page) {
        for (String gid : new String[] {"tr-cs-major", "tr-dota-league", "tr-epl"}) {
            for (Match match : CacheManager.getInstance().getTournament(gid).getMatches()) {
                // Fails if one of the page's matches is missing, or if a match from another day,
                // or from outside the five days (-1), is shown.
                if ((dayOf(match) == page) != Screens.texts(dayPage.getView()).contains(match.getName())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void fiveDayTabsListTheirMatchesAndOpenDetails() throws Exception {
        MainActivity activity = controller.get();
        Screens.menu(activity, "Calendar");
        Screens.find(activity, "Calendar");
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 5; i++) {
            // The tab labels run forward one day at a time from today, each formatted by
            // DateFormatter.formatDay.
            assertEquals(DateFormatter.formatDay(day), tabs.getTabAt(i).getText().toString());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Each page lists its day's matches; Spirit - Tundra starts at midnight, its day's first moment.
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int page = 0; page < 5; page++) {
            pager.setCurrentItem(page);
            // The page is fetched through the adapter, so the check inspects that position's
            // fragment.
            Fragment dayPage = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, page);
            // An effectively final copy is needed so the lambda can read the page number.
            int shown = page;
            // Polls because the page's view and content may not be ready right after the switch.
            TestPlatform.await(() -> dayPage.getView() != null && listsItsDay(dayPage, shown));
        }

        // Clicking the match opens its details, shown by the "3 stakes" text and by a fragment in
        // the left child holder.
        Screens.find(activity, "Spirit - Tundra").performClick();
        Screens.find(activity, "3 stakes");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.child_content_holder_left) != null);
    }
}
