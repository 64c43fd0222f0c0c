package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.account.balance.UserBalanceDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import platform.StandInPlatform;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class BalanceTrackerTest {

    private StandInPlatform platform;
    private final BalanceTracker tracker = new BalanceTracker();
    private final AtomicInteger notLoggedIn = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        tracker.setListener(notLoggedIn::incrementAndGet);
    }

    @After
    public void tearDown() throws Exception {
        tracker.stopTracking();
        platform.stop();
    }

    private UserData user(int id) throws Exception {
        UserData user = TestPlatform.MAPPER.readValue("{\"Id\":" + id + ",\"UserBalanceDetails\":{}}", UserData.class);
        AppSession.getInstance().setUserData(user);
        return user;
    }

    @Test
    public void refreshUpdatesTheSessionUsersBalance() throws Exception {
        StandInPlatform.Client client = platform.addClient("ben", "secret1", 120);
        TestPlatform.saveAccessToken(platform.signIn("ben"));
        UserData user = user(client.id);
        UserBalanceDetails before = user.getUserBalanceDetails();
        AtomicInteger done = new AtomicInteger();
        tracker.refreshBalanceThen(done::incrementAndGet);
        TestPlatform.await(() -> done.get() == 1);
        assertNotSame(before, user.getUserBalanceDetails());
        assertSame(user, AppSession.getInstance().getUserData());
        assertEquals(0, notLoggedIn.get());
    }

    @Test
    public void notLoggedInStopsTrackingAndNotifies() throws Exception {
        StandInPlatform.Client client = platform.addClient("cid", "secret1", 10);
        TestPlatform.saveAccessToken(platform.signIn("cid"));
        user(client.id);
        AtomicInteger done = new AtomicInteger();
        tracker.startTracking();
        TestPlatform.saveAccessToken("expired");
        tracker.refreshBalanceThen(done::incrementAndGet);
        TestPlatform.await(() -> done.get() == 1);
        assertEquals(1, notLoggedIn.get());

        // With no session user nothing is requested.
        AppSession.getInstance().setUserData(null);
        int requests = platform.requestCount();
        tracker.refreshBalance();
        Thread.sleep(100);
        assertEquals(requests, platform.requestCount());
        assertTrue(done.get() == 1);
    }
}
