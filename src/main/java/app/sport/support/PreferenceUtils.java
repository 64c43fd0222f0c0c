/*
 * Reads and writes single typed values in the app's private shared preferences file, opening that
 * file by name through prefs on each call with whichever context is passed in. Getters return the
 * caller's default when the key is absent. Every write goes through its own editor and apply, so
 * each change is a separate edit.
 */
package app.sport.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences by context, in the same file as AppPreferences, so both see the same keys.
 */
public final class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("toto_shared_preferences", Context.MODE_PRIVATE);
    }

    public static void remove(Context context, String key) {
        // apply returns before the change reaches disk and reports no failure, but later reads
        // through prefs already see the new value.
        prefs(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        // A key stored earlier with another type makes getString throw ClassCastException rather
        // than return the default.
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
