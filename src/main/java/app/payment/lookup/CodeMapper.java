/*
 * Maps two payment system ids to other ids; any other id unboxes a null lookup and throws
 * NullPointerException.
 */
package app.payment.lookup;

import java.util.HashMap;

public final class CodeMapper {

    private final static HashMap<Integer, Integer> mappings;

    static {
        mappings = new HashMap<>();
        mappings.put(647, 537);
        mappings.put(645, 535);
    }

    public static int map(int paymentSystemId) {
        return mappings.get(paymentSystemId);
    }
}
