package network;

import androidx.annotation.NonNull;

/**
 * One frame of the match feed for a caller: its parsed body, or the error the server gave.
 */
public class ApiResponse<T> {

    private final T body;
    private final String error;

    public ApiResponse(T body, String error) {
        this.body = body;
        this.error = error;
    }

    public boolean isSuccessful() {
        return error == null;
    }

    public T getBody() {
        return body;
    }

    @NonNull
    @Override
    public String toString() {
        return isSuccessful() ? "ApiResponse{body=" + body + "}" : "ApiResponse{error=" + error + "}";
    }
}
