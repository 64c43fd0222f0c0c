package support;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.payment.lookup.VerificationStatusText;

/**
 * Error codes of a refused deposit: each names a verification the client still lacks.
 */
public final class ErrorCodeHelper {

    /** The "ErrorCodes" of an answer object; empty when it has none. */
    public static List<Integer> getErrorCodes(Object responseData) {
        List<Integer> codes = new ArrayList<>();
        if (responseData instanceof Map && ((Map<?, ?>) responseData).get("ErrorCodes") instanceof List) {
            for (Object code : (List<?>) ((Map<?, ?>) responseData).get("ErrorCodes")) {
                if (code instanceof Number) {
                    codes.add(((Number) code).intValue());
                }
            }
        }
        return codes;
    }

    /** The text telling which verification is missing. */
    public static int getMessageResId(int code) {
        return VerificationStatusText.getMessage(code);
    }
}
