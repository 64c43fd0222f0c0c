/*
 * Keeps one list of listeners for the whole process. Each posted notification queues one call to
 * every registered listener on the main thread, whichever thread posts it.
 */
package events;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.NotificationData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each push notification's data to the app's listeners, on the main thread.
 */
public final class NotificationCenter {

    public interface Listener {
        void onNotification(NotificationData data);
    }

    private static final NotificationCenter instance = new NotificationCenter();

    /**
     * Copy-on-write, so listeners can be added or removed while postNotification loops; the loop
     * sees a snapshot.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public static NotificationCenter getInstance() {
        return instance;
    }

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    public void postNotification(NotificationData data) {
        for (Listener listener : listeners) {
            // Each listener gets its own queued call, so a listener removed after the post but
            // before the call runs is still called.
            mainHandler.post(() -> listener.onNotification(data));
        }
    }
}
