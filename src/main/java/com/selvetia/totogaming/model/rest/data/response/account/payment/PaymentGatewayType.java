package com.selvetia.totogaming.model.rest.data.response.account.payment;

/**
 * The deposit gateways a payment system goes through.
 */
public enum PaymentGatewayType {
    NEW_PAYMENT_GATEWAY(1);

    private final int type;

    PaymentGatewayType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
