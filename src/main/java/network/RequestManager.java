package network;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvetia.totogaming.model.websocket.data.payload.BasePayload;
import com.selvetia.totogaming.model.websocket.data.payload.MatchPayload;
import com.selvetia.totogaming.model.websocket.data.payload.MatchSubscribe;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.sport.support.UrlBuilder;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The match feed: one WebSocket to the feed URL, opened on first use. Callbacks run on the main
 * thread.
 * <p>
 * Wire format, JSON text frames:
 * <ul>
 * <li>client to server: {"SEQ": n, "P": payload}, where payload is a BasePayload ("C" command,
 * "RI" request id, and the command's fields). Commands: 1 one match, 2 matches by id, 10 the
 * sports tree, 1000 subscribe matches, 1001 unsubscribe matches, 1002 unsubscribe all.</li>
 * <li>server to client, answer to SEQ n: {"SEQ": n, "D": data}, or {"SEQ": n, "E": error}.</li>
 * <li>server to client, push on a topic: {"T": topic, "D": data}. Topics: 1013 match update,
 * 1100 factor changes, 1009 created stakes, 1004 deleted stakes, 1101 stake profit, 1200 bets
 * stopped (true) or taken again (false).</li>
 * </ul>
 * A send gets one answer; a subscription gets every push on its topic until it is cancelled.
 */
public final class RequestManager {

    private static final RequestManager instance = new RequestManager();

    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Sends waiting for their answer, by sequence number. */
    private final Map<Integer, Pending<?>> pending = new HashMap<>();
    /** Subscriptions by topic, then by key. */
    private final Map<Integer, Map<Integer, Pending<?>>> subscriptions = new HashMap<>();

    private WebSocket socket;
    private String socketUrl;
    private int sequence;
    /** The sequence number of the answer whose callback runs now; 0 outside of one. */
    private int answering;

    private static final class Pending<T> {
        final int requestId;
        final TypeReference<T> type;
        final ResponseCallback<T> callback;

        Pending(int requestId, TypeReference<T> type, ResponseCallback<T> callback) {
            this.requestId = requestId;
            this.type = type;
            this.callback = callback;
        }
    }

    @NonNull
    public static RequestManager getInstance() {
        return instance;
    }

    /** Sends a payload; the callback gets the one answer. */
    public synchronized <T> void send(BasePayload payload, TypeReference<T> type, ResponseCallback<T> callback) {
        int seq = ++sequence;
        ObjectNode frame = mapper.createObjectNode();
        frame.put("SEQ", seq);
        JsonNode body = mapper.valueToTree(payload);
        frame.set("P", body);
        pending.put(seq, new Pending<>(body.path("RI").asInt(), type, callback));
        if (!socket().send(frame.toString())) {
            fail(new IOException("feed closed"));
        }
    }

    /** Adds a listener for the pushes on a topic, held under (id, key) until cancelled. */
    public synchronized <T> void subscribe(int requestId, int key, TypeReference<T> type, ResponseCallback<T> callback) {
        Map<Integer, Pending<?>> listeners = subscriptions.get(requestId);
        if (listeners == null) {
            listeners = new LinkedHashMap<>();
            subscriptions.put(requestId, listeners);
        }
        listeners.put(key, new Pending<>(requestId, type, callback));
        socket();
    }

    /**
     * Drops every listener of a topic and every send with that request id still waiting; called
     * from an answer's callback, only the sends older than that answer.
     */
    public synchronized void cancelRequest(int requestId) {
        subscriptions.remove(requestId);
        Iterator<Map.Entry<Integer, Pending<?>>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Pending<?>> entry = it.next();
            if (entry.getValue().requestId == requestId && (answering == 0 || entry.getKey() < answering)) {
                it.remove();
            }
        }
    }

    public synchronized void cancelRequest(int requestId, int key) {
        Map<Integer, Pending<?>> listeners = subscriptions.get(requestId);
        if (listeners != null) {
            listeners.remove(key);
        }
    }

    /** Tells the feed to stop sending updates of a match. */
    public void cancelSubscription(int matchId) {
        MatchPayload payload = new MatchPayload(1001, 0);
        payload.addMatch(new MatchSubscribe(matchId, Collections.emptyList()));
        send(payload, new TypeReference<Object>() {}, new ResponseCallback<Object>() {
            @Override
            public void onResponse(ApiResponse<Object> response) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    private WebSocket socket() {
        String url = UrlBuilder.getWebSocketUrl();
        if (socket == null || !url.equals(socketUrl)) {
            if (socket != null) {
                socket.cancel();
            }
            socketUrl = url;
            socket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
        }
        return socket;
    }

    private synchronized void onFrame(WebSocket from, String text) {
        if (from != socket) {
            return;
        }
        try {
            JsonNode frame = mapper.readTree(text);
            String error = frame.has("E") ? frame.get("E").asText() : null;
            if (frame.has("SEQ")) {
                int seq = frame.get("SEQ").asInt();
                Pending<?> request = pending.remove(seq);
                if (request != null) {
                    deliver(request, seq, frame, error);
                }
            } else if (frame.has("T")) {
                Map<Integer, Pending<?>> listeners = subscriptions.get(frame.get("T").asInt());
                if (listeners != null) {
                    for (Pending<?> listener : listeners.values()) {
                        deliver(listener, 0, frame, error);
                    }
                }
            }
        } catch (IOException e) {
            fail(e);
        }
    }

    /** Hands the frame to the callback on the main thread; seq is the answer's, 0 for a push. */
    private <T> void deliver(Pending<T> request, int seq, JsonNode frame, String error) throws IOException {
        T body = error == null ? mapper.readValue(mapper.treeAsTokens(frame), request.type) : null;
        ApiResponse<T> response = new ApiResponse<>(body, error);
        mainHandler.post(() -> {
            answering = seq;
            try {
                request.callback.onResponse(response);
            } finally {
                answering = 0;
            }
        });
    }

    private synchronized void fail(Throwable error) {
        for (Pending<?> request : pending.values()) {
            mainHandler.post(() -> request.callback.onFailure(error));
        }
        pending.clear();
        if (socket != null) {
            socket.cancel();
            socket = null;
        }
    }

    private final class Listener extends WebSocketListener {

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
            onFrame(webSocket, text);
        }

        @Override
        public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
            synchronized (RequestManager.this) {
                if (webSocket == socket) {
                    fail(t);
                }
            }
        }
    }
}
