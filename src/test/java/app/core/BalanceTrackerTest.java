/*
 * Runs balance tracking against the platform that TestPlatform.start brings up. A sign-in token
 * saved for a session user makes the tracker fetch the user's balance details and replace them. A
 * token the platform rejects clears both the session user and the stored token. With no session
 * user, refreshBalanceThen sends no request and does not call back within the wait.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the saved token before stopping the platform, so the next test starts with no
        // stored token.
        AuthTokenStore.getInstance().getStorage().save(null);
        platform.stop();
    }

    /**
     * Builds a user with the given id and an empty balance object and installs it as the session
     * user. The caller later compares object identity to see when the tracker has swapped in
     * fetched details.
     */
    private static UserData user(int id) throws Exception {
        UserData user = TestPlatform.MAPPER.readValue("{\"Id\":" + id + ",\"UserBalanceDetails\":{}}", UserData.class);
        AppSession.getInstance().setUserData(user);
        return user;
    }

    @Test
    public void aLoginTracksTheBalanceAndANotLoggedInAnswerEndsTheSession() throws Exception {
        StandInPlatform.Client client = platform.addClient("ben", "secret1", 120);
        UserData user = user(client.id);
        UserBalanceDetails before = user.getUserBalanceDetails();
        TestPlatform.saveAccessToken(platform.signIn("ben"));
        // The await compares references, so it passes once the details object is replaced, not
        // when a field of the old object changes.
        TestPlatform.await(() -> user.getUserBalanceDetails() != before);

        // A token the platform did not issue draws a not-logged-in answer, which must clear both
        // the session user and the stored token.
        TestPlatform.saveAccessToken("expired");
        TestPlatform.await(() -> AppSession.getInstance().getUserData() == null);
        assertNull(AuthTokenStore.getInstance().getStorage().getToken());
    }

    @Test
    public void withNoSessionUserNothingIsRequested() throws Exception {
        BalanceTracker tracker = new BalanceTracker();
        AtomicInteger done = new AtomicInteger();
        int requests = platform.requestCount();
        tracker.refreshBalanceThen(done::incrementAndGet);
        // The 100 ms sleep gives any background request time to reach the platform before the
        // counts are compared.
        Thread.sleep(100);
        assertEquals(requests, platform.requestCount());
        assertEquals(0, done.get());
    }
}
