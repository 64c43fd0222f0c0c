/*
 * Reads a numeric payment type from the JSON key PaymentType.
 */
package com.selvetia.totogaming.model.rest.data.request.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MakeDepositRequest {

    /**
     * This is a primitive int, so an absent key leaves it at 0 rather than null.
     */
    @JsonProperty("PaymentType")
    private int paymentType;

    public int getPaymentType() {
        return paymentType;
    }
}
