package app.payment.lookup;

public final class PaymentSystemCodes {

    /**
     * Fixed two-letter codes keyed by integer id, filled once when the class loads.
     */
    private static final o.h_2<String> codes = new o.h_2<>();

    static {
        codes.n(444, "ES");
        codes.n(486, "FO");
        codes.n(487, "MC");
        codes.n(488, "VI");
        codes.n(534, "BC");
        codes.n(535, "JA");
        codes.n(538, "JI");
        codes.n(539, "JP");
        codes.n(540, "JT");
        codes.n(541, "JR");
        codes.n(544, "EF");
        codes.n(545, "ST");
        codes.n(624, "YP");
    }

    public static String getCode(int key) {
        return codes.g(key);
    }
}
