package network;

import com.selvetia.newplatapi.exceptions.NewPlatHttpException;

import java.io.IOException;

import retrofit2.Response;

/**
 * An HTTP answer: its body when successful, else its error body read as a platform error.
 */
public class ApiResult<T> {

    private final Response<T> response;

    private NewPlatHttpException error;

    public ApiResult(Response<T> response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response.isSuccessful();
    }

    public T getData() {
        return response.body();
    }

    /** The platform error of an unsuccessful answer; null for a successful one. */
    public synchronized NewPlatHttpException getError() {
        if (error == null && !response.isSuccessful() && response.errorBody() != null) {
            try {
                error = new NewPlatHttpException(response.errorBody().string());
            } catch (IOException e) {
                error = new NewPlatHttpException("{\"code\":" + response.code() + ",\"message\":\""
                        + response.message() + "\"}");
            }
        }
        return error;
    }

    public String getErrorMessage() {
        NewPlatHttpException e = getError();
        return e != null ? e.getMessage() : null;
    }
}
