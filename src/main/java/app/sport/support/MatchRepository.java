/*
 * A singleton keeps matches in a concurrent map keyed by match id, where a later match with the
 * same id replaces the earlier one. It also shares one subscription to feed topic 1101 among its
 * stake profit listeners. Adding the first listener opens the subscription and removing the last
 * one cancels it, both keyed by the repository's hashCode. Every successful push with data goes to
 * each listener.
 */
package app.sport.support;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.fasterxml.jackson.core.type.TypeReference;
import com.selvetia.totogaming.model.websocket.data.response.Match;
import com.selvetia.totogaming.model.websocket.data.response.ResponseModel;
import com.selvetia.totogaming.model.websocket.data.response.StakeProfit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import network.ApiResponse;
import network.RequestManager;
import network.ResponseCallback;

/**
 * The matches screens hold, by id, and the stake profit pushes (feed topic 1101) for its listeners.
 */
public final class MatchRepository {

    private static final MatchRepository instance = new MatchRepository();

    private final Map<Integer, Match> matches = new ConcurrentHashMap<>();
    private final List<Observer<StakeProfit>> listeners = new CopyOnWriteArrayList<>();

    @NonNull
    public static MatchRepository getInstance() {
        return instance;
    }

    public static void persistMatch(Match match) {
        instance.matches.put(match.getId(), match);
    }

    public static void notifyMatchUpdated(Match match) {
        persistMatch(match);
    }

    public void addListener(@NonNull Observer<StakeProfit> listener) {
        // Subscribes only when the list goes from empty to one listener, so later listeners share
        // the open subscription.
        if (listeners.isEmpty()) {
            RequestManager.getInstance().subscribe(1101, hashCode(), new TypeReference<ResponseModel<StakeProfit>>() {},
                    new ResponseCallback<ResponseModel<StakeProfit>>() {
                        @Override
                        public void onResponse(ApiResponse<ResponseModel<StakeProfit>> response) {
                            // Failed responses and pushes without data are dropped; each listener
                            // receives the same data object.
                            if (response.isSuccessful() && response.getBody().getData() != null) {
                                for (Observer<StakeProfit> observer : listeners) {
                                    observer.onChanged(response.getBody().getData());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                        }
                    });
        }
        listeners.add(listener);
    }

    public void removeListener(@NonNull Observer<StakeProfit> listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            // Cancels with the same topic and hashCode key that subscribe used, so the shared
            // subscription is closed.
            RequestManager.getInstance().cancelRequest(1101, hashCode());
        }
    }
}
