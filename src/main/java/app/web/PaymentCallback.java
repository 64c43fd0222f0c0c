package app.web;

/**
 * Told when a payment page reports success.
 */
public interface PaymentCallback {
    void onPaymentSuccess();
}
