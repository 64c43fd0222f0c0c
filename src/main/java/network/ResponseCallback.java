package network;

/**
 * Receives the answers or pushes of a feed request on the main thread.
 */
public interface ResponseCallback<T> {

    void onResponse(ApiResponse<T> response);

    void onFailure(Throwable error);
}
