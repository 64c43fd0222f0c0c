/*
 * Reads a payment system's alias and its numeric id from Alias and PaymentSystemId.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentItem {

    @JsonProperty("Alias")
    private String alias;

    /**
     * This is a primitive int, so an absent id reads as 0 rather than null.
     */
    @JsonProperty("PaymentSystemId")
    private int paymentSystemId;

    public String getAlias() {
        return alias;
    }

    public int getPaymentSystemId() {
        return paymentSystemId;
    }
}
