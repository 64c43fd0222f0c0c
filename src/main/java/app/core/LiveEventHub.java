package app.core;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import event.SingleEvent;

/**
 * Holds a LiveData through which events are delivered to subscribers.
 * Each event is wrapped in a SingleEvent.
 *
 * @see    SingleEvent
 */

public class LiveEventHub {

    private static final LiveEventHub instance = new LiveEventHub();

    private MutableLiveData<SingleEvent<Object>> events;

    private LiveEventHub() {
    }

    private @NonNull
    MutableLiveData<SingleEvent<Object>> getEvents() {
        if (events == null) {
            events = new MutableLiveData<>();
        }
        return events;
    }

    /**
     * Get instance for this class
     * @return LiveEventHub
     */
    public static LiveEventHub getInstance() {
        return instance;
    }

    /**
     * Return LiveData which hold events
     * @return LiveData
     */
    public LiveData<SingleEvent<Object>> getLiveData() {
        return getEvents();
    }

    /**
     * Places a new event wrapping a fresh object into the LiveData
     */
    public void postEvent() {
        getEvents().postValue(new SingleEvent<>(new Object()));
    }
}
