/*
 * Maps verification step numbers to string resource ids for user messages.
 */
package app.payment.lookup;

import android.util.SparseIntArray;

import com.sportbet.sport.R;

public final class VerificationStatusText {

    private final static SparseIntArray messages = new SparseIntArray();

    static {
        messages.put(0, R.string.text_email_not_verified);
        messages.put(1, R.string.text_phone_number_verification);
        messages.put(2, R.string.text_pass_id_validation);
        messages.put(4, R.string.text_gender_validation);
    }

    public static int getMessage(int key) {
        // A missing key reads as 0, so unmapped numbers such as 3 show the email text, same as key
        // 0.
        if (messages.get(key) == 0) {
            return R.string.text_email_not_verified;
        }
        return messages.get(key);
    }
}
