package event;

/**
 * Wraps a value that is handled once, e.g. an error shown to the user.
 */
public class SingleEvent<T> {

    private final T content;

    private boolean handled;

    public SingleEvent(T content) {
        this.content = content;
    }

    /** The value the first time, null after that. */
    public synchronized T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }
}
