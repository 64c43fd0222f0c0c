/*
 * Looks up a two-letter code for a payment system id from a fixed table.
 */
package app.payment.lookup;

import androidx.collection.SparseArrayCompat;

public final class PaymentSystemCodes {

    private static final SparseArrayCompat<String> codes = new SparseArrayCompat<>();

    static {
        codes.put(444, "ES");
        codes.put(486, "FO");
        codes.put(487, "MC");
        codes.put(488, "VI");
        codes.put(534, "BC");
        codes.put(535, "JA");
        codes.put(538, "JI");
        codes.put(539, "JP");
        codes.put(540, "JT");
        codes.put(541, "JR");
        codes.put(544, "EF");
        codes.put(545, "ST");
        codes.put(624, "YP");
    }

    public static String getCode(int key) {
        // Returns null for any id not in the table, such as 445.
        return codes.get(key);
    }
}
