/*
 * Checks TimeUtils against the device clock and time zone. The reset time is the most recent local
 * 08:00 no later than now, and addDayOffset adds 68400 seconds to it. isWithinWindow accepts 1 s
 * after the reset and rejects both 1 s before it and 68401 s after it.
 */
package app.sport.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimeUtilsTest {

    @Test
    public void resetIsTheLatestEightOClockAndTheWindowFollowsIt() {
        long reset = TimeUtils.getResetTimeSeconds();
        long now = System.currentTimeMillis() / 1000;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(reset * 1000);
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, c.get(Calendar.MINUTE));
        assertTrue(reset <= now && now - reset < 24 * 60 * 60);
        assertEquals(reset + 68400, TimeUtils.addDayOffset(reset));

        // isWithinWindow takes local time, so the zone offset is added to the UTC milliseconds
        // before scaling by 10000.
        long offset = Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis());
        long resetMillis = TimeUnit.SECONDS.toMillis(reset);
        assertTrue(TimeUtils.isWithinWindow((resetMillis + offset + 1000) * 10000));
        assertFalse(TimeUtils.isWithinWindow((resetMillis + offset - 1000) * 10000));
        assertFalse(TimeUtils.isWithinWindow((resetMillis + offset + 68401 * 1000L) * 10000));
    }
}
