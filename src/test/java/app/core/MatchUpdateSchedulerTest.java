/*
 * Checks MatchUpdateScheduler on Robolectric's main looper, with the match cache filled by
 * FeedFixture. A scheduled list is held until its due time and then handed to the listener, which
 * here appends each delivered pair to updates. Matches the cache knows are replaced by the cached
 * objects, and others pass through as given. cancel and release each drop both lists scheduled
 * before them.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.util.Pair;

import com.selvetia.totogaming.model.websocket.data.response.Match;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.StandInPlatform;
import testing.FeedFixture;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class MatchUpdateSchedulerTest {

    private StandInPlatform platform;
    /**
     * Each entry is one delivery, and its second field holds the delivered matches.
     */
    private final List<Pair<Long, List<Match>>> updates = new ArrayList<>();
    private final MatchUpdateScheduler scheduler = new MatchUpdateScheduler();

    @Before
    public void setUp() throws Exception {
        platform = FeedFixture.start();
        scheduler.setListener(updates::add);
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    private static Match match(int id) throws Exception {
        return TestPlatform.MAPPER.readValue("{\"ID\":" + id + "}", Match.class);
    }

    @Test
    public void scheduledUpdateDeliversTheCachedMatchesAtItsTime() throws Exception {
        Match unknown = match(9999);
        scheduler.schedule(Arrays.asList(match(1001), unknown), System.currentTimeMillis() + 60_000);
        // Idling the main looper for 30 s leaves the 60 s delay pending. Idling 31 s more moves
        // past it, and exactly one delivery arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(updates.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(1, updates.size());
        List<Match> delivered = updates.get(0).second;
        // Match 1001 is delivered as the very instance held for it in the cached tournament. Match
        // 9999, unknown to the cache, is the object passed in, and list order is kept.
        assertSame(CacheManager.getInstance().getTournament("tr-cs-major").getMatches().get(0), delivered.get(0));
        assertSame(unknown, delivered.get(1));
    }

    @Test
    public void cancelAndReleaseStopEveryPendingUpdate() throws Exception {
        scheduler.schedule(Arrays.asList(match(1001)), System.currentTimeMillis() + 1000);
        scheduler.schedule(Arrays.asList(match(1002)), System.currentTimeMillis() + 1500);
        // cancel drops both pending lists at once, so the 2 s idle passes both due times without a
        // delivery.
        scheduler.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        scheduler.schedule(Arrays.asList(match(1001)), System.currentTimeMillis() + 1000);
        scheduler.schedule(Arrays.asList(match(1002)), System.currentTimeMillis() + 1500);
        // release is checked the same way with two new lists, and nothing reaches updates in
        // either half.
        scheduler.release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(updates.isEmpty());
    }
}
