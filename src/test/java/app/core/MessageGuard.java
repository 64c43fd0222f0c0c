package app.core;

/**
 * Lets screen tests start with no message showing, whatever an earlier test left on screen.
 */
public final class MessageGuard {

    public static void reset() {
        MessageHelper.setMessageShowing(false);
    }
}
