package app.sport.support;

import app.betting.BetSlip;
import app.core.AppSession;

import java.util.Currency;
import java.util.Locale;

/**
 * Values derived from the session (odds cap, currency flag) and the reset of per-user state.
 */
public final class AppCleaner {

    /** Highest total odds a bet slip shows, from the general settings. */
    public static double getMaxOdds() {
        return AppSession.getInstance().getGeneralConfig().getMaxOdds();
    }

    /**
     * True when a logged-in user plays in another currency than the one of the session's country.
     */
    public static boolean isDifferentCurrency() {
        AppSession session = AppSession.getInstance();
        if (session.getUserData() == null || session.getCountryCode().isEmpty()) {
            return false;
        }
        try {
            Currency local = Currency.getInstance(new Locale("", session.getCountryCode()));
            return !local.getCurrencyCode().equalsIgnoreCase(AppSession.getCurrencyShortName());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Drops the state of the previous user: the shared bet slip starts empty.
     */
    public static void clean() {
        BetSlip.getInstance().reset();
    }
}
