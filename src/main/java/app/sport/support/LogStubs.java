/*
 * Static logging entry points whose bodies are all empty, so every call does nothing and returns
 * at once, whatever arguments it receives.
 */
package app.sport.support;

import androidx.annotation.NonNull;

public final class LogStubs {

    public static void logInfo(String message) {
    }

    public static void logCode(int code) {
    }

    public static void logObject(Object data) {
    }

    public static void logWarning(String message) {
    }

    public static void logError(String message) {
    }

    public static void logPair(@NonNull String pairName, String pairValue) {
    }
}
