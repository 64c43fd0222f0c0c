/*
 * A process-wide singleton passes each changed stake to every registered observer. Senders call
 * the static notify method, and receivers register and unregister through the instance.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.selvetia.totogaming.model.websocket.data.response.Stake;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide bus of stake selection changes: every listener gets each changed stake.
 */
public final class StakeChangeBus {

    private static final StakeChangeBus instance = new StakeChangeBus();

    /**
     * Copy-on-write list: each notification loop walks a snapshot, so a listener may add or remove
     * itself while being notified without a ConcurrentModificationException.
     */
    private final List<Observer<Stake>> listeners = new CopyOnWriteArrayList<>();

    @NonNull
    public static StakeChangeBus getInstance() {
        return instance;
    }

    /**
     * Listeners run one after another on the caller's thread.
     */
    public static void notifyStakeChanged(Stake stake) {
        for (Observer<Stake> listener : instance.listeners) {
            listener.onChanged(stake);
        }
    }

    public void addListener(@NonNull Observer<Stake> listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull Observer<Stake> listener) {
        listeners.remove(listener);
    }
}
