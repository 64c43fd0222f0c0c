/*
 * Holds a fixed set of integer codes and answers whether a given value is one of them.
 */
package app.payment.lookup;

import java.util.ArrayList;
import java.util.List;

public final class ExcludedCodes {

    private static final List<Integer> codes;

    static {
        codes = new ArrayList<>();
        codes.add(47);
        codes.add(96);
        codes.add(152);
        codes.add(65);
        codes.add(192);
        codes.add(205);
        codes.add(223);
        codes.add(195);
        codes.add(236);
        codes.add(255);
        codes.add(56);
        codes.add(61);
        codes.add(44);
        codes.add(249);
        codes.add(305);
        codes.add(311);
        codes.add(315);
    }

    public static boolean isExcluded(int value) {
        // contains boxes the int and scans all seventeen entries in order; the list is never
        // changed after the static block.
        return codes.contains(value);
    }
}
