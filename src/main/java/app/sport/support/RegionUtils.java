package app.sport.support;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import app.core.AppSession;

/**
 * The device's country, and what the session's country code switches on.
 */
public final class RegionUtils {

    /** The partner's home country. */
    private static final String PARTNER_COUNTRY = "AM";

    /** Where servers use certificates of the bundled root and sub CAs. */
    private static final String CUSTOM_TRUST_COUNTRY = "RU";

    /**
     * The network's country, else the SIM's, else the locale's (ISO code, lower case as given).
     */
    public static String getCountryCode(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            if (!TextUtils.isEmpty(telephony.getNetworkCountryIso())) {
                return telephony.getNetworkCountryIso();
            }
            if (!TextUtils.isEmpty(telephony.getSimCountryIso())) {
                return telephony.getSimCountryIso();
            }
        }
        return Locale.getDefault().getCountry();
    }

    public static boolean isPartnerRegion() {
        return PARTNER_COUNTRY.equalsIgnoreCase(AppSession.getInstance().getCountryCode());
    }

    public static boolean isCustomTrustEnabled() {
        return CUSTOM_TRUST_COUNTRY.equalsIgnoreCase(AppSession.getInstance().getCountryCode());
    }
}
