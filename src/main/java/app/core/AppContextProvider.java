package app.core;

import android.content.Context;

/**
 * The application context, for code that has none of its own. Set once at start.
 */
public final class AppContextProvider {

    private static Context context;

    public static void init(Context context) {
        AppContextProvider.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
