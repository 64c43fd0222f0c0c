package app.sport.support;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.core.AppSession;

/**
 * Date texts in the session's language.
 */
public final class DateFormatter {

    /** A day as tabs show it, e.g. "Thu 17 Dec". */
    public static String formatDay(Calendar calendar) {
        return format(calendar, "EEE d MMM");
    }

    public static String format(Calendar calendar, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, new Locale(AppSession.getInstance().getLanguage()));
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
