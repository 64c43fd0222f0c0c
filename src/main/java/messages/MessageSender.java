/*
 * Wraps each message in a SingleEvent inside one static LiveData, so an observer that attaches
 * again does not show the same message twice.
 */
package messages;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.sport.support.ResultInfo;
import event.SingleEvent;

/**
 * Hands messages to the screen on top, which shows each through MessageHelper.
 */
public final class MessageSender {

    private static final MutableLiveData<SingleEvent<ResultInfo>> messages = new MutableLiveData<>();

    public static void send(ResultInfo message) {
        // setValue may be called only on the main thread. From any other thread postValue is used,
        // and it can drop a value if a newer one is posted before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            messages.setValue(new SingleEvent<>(message));
        } else {
            messages.postValue(new SingleEvent<>(message));
        }
    }

    @NonNull
    public static LiveData<SingleEvent<ResultInfo>> getMessages() {
        return messages;
    }
}
