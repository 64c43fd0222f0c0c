package session;

import android.content.Context;

import app.core.AppContextProvider;
import app.sport.support.PreferenceUtils;

/**
 * Remembers the last session: when it began and the phone number it used.
 */
public final class SessionHelper {

    public static void saveLastSession() {
        PreferenceUtils.putString(AppContextProvider.getContext(), "last_session_time",
                String.valueOf(System.currentTimeMillis()));
    }

    public static void savePhoneNumber(Context context, String phoneNumber) {
        PreferenceUtils.putString(context, "last_session_phone", phoneNumber);
    }
}
