/*
 * Delays a match reload until a given wall-clock time and hands the result to a listener on the
 * main thread. schedule posts a task that captures the listener set at that moment. When the task
 * runs, it asks CacheManager for updated data on the given matches and passes the resulting pair
 * on. cancel drops pending tasks, and release also clears the listener for later schedules.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.selvetia.totogaming.model.websocket.data.response.Match;

import java.util.List;

/**
 * Scheduler for delayed match updates.
 */
public class MatchUpdateScheduler {

    private MatchUpdateListener listener;
    private Handler handler;
    private Runnable pendingTask;

    public interface MatchUpdateListener {
        void onMatchesUpdated(Pair<Long, List<Match>> updates);
    }

    public void setListener(MatchUpdateListener listener) {
        this.listener = listener;
    }

    /** Schedules a delayed match update at the specified trigger time. */
    public void schedule(@NonNull List<Match> matches, long triggerAt) {
        scheduleUpdate(matches, triggerAt);
    }

    private void scheduleUpdate(@NonNull List<Match> matches, long triggerAt) {
        // Every task goes to one handler, so cancel() removes each one still pending.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        pendingTask = new MatchUpdateTask(matches, listener);

        // A triggerAt already in the past gives a negative delay, which the handler treats as due
        // at once; for example, a triggerAt 5 s ago runs the task on the next loop pass.
        long delayMs = triggerAt - System.currentTimeMillis();
        handler.postDelayed(pendingTask, delayMs);
    }

    public void cancel() {
        cancelPending();
    }

    private void cancelPending() {
        if (handler != null && pendingTask != null) {
            handler.removeCallbacksAndMessages(null);
            // The handler is dropped too, so the next schedule creates a new one.
            handler = null;
            pendingTask = null;
        }
    }

    public void release() {
        listener = null;
        cancelPending();
    }

    /**
     * Keeps the listener it was built with, so changing the scheduler's listener later does not
     * affect tasks already posted.
     */
    private static final class MatchUpdateTask implements Runnable {

        @NonNull
        private final List<Match> matches;
        private final MatchUpdateListener listener;

        MatchUpdateTask(@NonNull List<Match> matches, MatchUpdateListener listener) {
            this.matches = matches;
            this.listener = listener;
        }

        @Override
        public void run() {
            Pair<Long, List<Match>> res = CacheManager
                    .getInstance()
                    .loadMatchesForUpdate(matches);

            if (listener != null) {
                listener.onMatchesUpdated(res);
            }
        }
    }

}
