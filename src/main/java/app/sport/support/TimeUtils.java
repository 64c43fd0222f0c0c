/*
 * Converts feed start dates to UTC milliseconds and checks them against a daily window that opens
 * at 08:00 local time.
 */
package app.sport.support;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class TimeUtils {

    /**
     * @return reset time in seconds
     */
    public static long getResetTimeSeconds() {
        // Builds today's 08:00:00.000 in the default time zone.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // If today's 08:00 is still ahead, the window start is yesterday's 08:00. Example: at
        // 07:30 the result is 08:00 of the previous day, in epoch seconds.
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            return (c.getTimeInMillis() / 1000) - (24 * 60 * 60);
        } else {
            return c.getTimeInMillis() / 1000;
        }
    }

    public static long addDayOffset(long time) {
        // The window end is the start plus a fixed 68400 seconds.
        return time + 68400L;
    }

    /**
     * The UTC time in milliseconds of a feed start date, which is local time in 100 ns ticks.
     */
    public static long toUtcMillis(long startDate) {
        // Dividing 100 ns ticks by 10000 gives milliseconds; the zone offset at that instant is
        // then subtracted.
        long local = startDate / 10000;
        return local - TimeZone.getDefault().getOffset(local);
    }

    public static boolean isWithinWindow(Long startDate) {
        // The offset is taken at the current time, not at the event time, and the result is in
        // milliseconds and is compared against the bounds after they are converted to
        // milliseconds.
        Long eventTimeSeconds = startDate / 10000 - Calendar.getInstance().getTimeZone().getOffset(System.currentTimeMillis());
        long resetTimeSeconds = getResetTimeSeconds();
        long endTimeSeconds = addDayOffset(resetTimeSeconds);

        long endMillis = TimeUnit.SECONDS.toMillis(endTimeSeconds);
        long startMillis = TimeUnit.SECONDS.toMillis(resetTimeSeconds);

        return eventTimeSeconds >= startMillis && eventTimeSeconds <= endMillis;
    }
}
