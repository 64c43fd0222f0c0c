package updates;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a screen's periodic refreshes on the main thread; release() stops them.
 */
public class UpdateHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
