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

    /** The calendar day (0 today) a match starts on. */
    private static int dayOf(Match match) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(TimeUtils.toUtcMillis(match.getStartDate()));
        Calendar today = Calendar.getInstance();
        int days = 0;
        while (today.get(Calendar.YEAR) != start.get(Calendar.YEAR)
                || today.get(Calendar.DAY_OF_YEAR) != start.get(Calendar.DAY_OF_YEAR)) {
            today.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        return days;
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
            assertEquals(DateFormatter.formatDay(day), tabs.getTabAt(i).getText().toString());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }

        Match navi = CacheManager.getInstance().getTournament("tr-cs-major").getMatches().get(0);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        int page = dayOf(navi);
        pager.setCurrentItem(page);
        Fragment dayPage = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, page);
        TestPlatform.await(() -> Screens.texts(dayPage.getView()).contains("Navi - Vitality"));
        for (String gid : new String[] {"tr-cs-major", "tr-dota-league", "tr-epl"}) {
            for (Match match : CacheManager.getInstance().getTournament(gid).getMatches()) {
                assertEquals(match.getName(), dayOf(match) == page, Screens.texts(dayPage.getView()).contains(match.getName()));
            }
        }

        Screens.find(activity, "Navi - Vitality").performClick();
        Screens.find(activity, "3 stakes");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.child_content_holder_left) != null);
    }
}
