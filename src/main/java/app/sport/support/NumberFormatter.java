package app.sport.support;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import app.core.AppSession;

/**
 * Amount and odds texts.
 */
public final class NumberFormatter {

    /**
     * Two decimals, with the session's currency after the number when withCurrency is set.
     */
    public static String format(double value, boolean withCurrency) {
        String text = String.format(Locale.US, "%.2f", value);
        return withCurrency ? text + " " + AppSession.getCurrencyShortName() : text;
    }

    /** Rounds half up to two decimals. */
    public static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** An amount as it is typed: no trailing zeros, e.g. 10.0 gives "10" and 2.50 gives "2.5". */
    public static String formatAmount(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
