package app.sport.support;

import app.core.AppSession;

/**
 * Platform error codes as translation keys and texts.
 */
public final class ErrorMessageHelper {

    /** The translation key of a login error entry key. */
    public static String getMessageByKey(int entryKey) {
        return "ERROR_ENTRY_" + entryKey;
    }

    /** The translation key of a platform result code. */
    public static String formatResult(int result) {
        return "ERROR_" + result;
    }

    /** The translated text of a platform result code. */
    public static String getMessage(int result) {
        return AppSession.getInstance().translate(formatResult(result));
    }
}
