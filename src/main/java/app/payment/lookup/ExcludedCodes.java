package app.payment.lookup;

import java.util.ArrayList;
import java.util.List;

public final class ExcludedCodes {

    /**
     * Only membership matters, so order and duplicates have no effect. contains boxes the int and
     * compares with equals, so any equal value matches. Lookup is a linear scan.
     */
    private static final List<Integer> codes;

    static {
        codes = new ArrayList<>();
        codes.add((Integer) 47);
        codes.add((Integer) 96);
        codes.add((Integer) 152);
        codes.add((Integer) 65);
        codes.add((Integer) 192);
        codes.add((Integer) 205);
        codes.add((Integer) 223);
        codes.add((Integer) 195);
        codes.add((Integer) 236);
        codes.add((Integer) 255);
        codes.add((Integer) 56);
        codes.add((Integer) 61);
        codes.add((Integer) 44);
        codes.add((Integer) 249);
        codes.add((Integer) 305);
        codes.add((Integer) 311);
        codes.add((Integer) 315);
    }

    public static boolean isExcluded(int value) {
        return codes.contains(value);
    }
}
