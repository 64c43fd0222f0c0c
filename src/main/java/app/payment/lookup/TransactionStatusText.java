/*
 * Maps transaction status numbers to string resource ids for display.
 */
package app.payment.lookup;

import android.util.SparseIntArray;

import com.sportbet.sport.R;

public final class TransactionStatusText {

    private final static SparseIntArray statusTexts = new SparseIntArray();

    static {
        statusTexts.put(1, R.string.text_pending);
        statusTexts.put(5, R.string.text_pending);
        statusTexts.put(4, R.string.text_pending);
        statusTexts.put(7, R.string.text_confirmed);
        statusTexts.put(8, R.string.text_approved);
        statusTexts.put(2, R.string.text_canceled);
        statusTexts.put(6, R.string.text_canceled);
        statusTexts.put(12, R.string.text_canceled);
        statusTexts.put(2, R.string.text_canceled);
    }

    public static int getStatusText(int key) {
        // SparseIntArray returns 0 for a missing key, so unmapped statuses such as 3 fall back to
        // the pending text, just like 1, 4 and 5.
        if (statusTexts.get(key) == 0) {
            return R.string.text_pending;
        }
        return statusTexts.get(key);
    }
}
