package util;

/**
 * Amount input rule: a number above zero.
 */
public final class ValidationUtils {

    public static boolean isValid(String amount) {
        try {
            return amount != null && Double.parseDouble(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
