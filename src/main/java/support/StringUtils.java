/*
 * Null-safe string checks: emptiness through Android's TextUtils, and whole-number text with an
 * optional leading minus sign.
 */
package support;

import android.text.TextUtils;

/**
 * String checks.
 */
public final class StringUtils {

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static boolean isNumeric(String value) {
        return value != null && value.matches("-?\\d+");
    }
}
