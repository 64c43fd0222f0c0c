/*
 * Reads one payment name string from PaymentName, which is null when the key is absent.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.deposit;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DepositItem {

    /**
     * There is only a getter, so Jackson alone fills this field.
     */
    @JsonProperty("PaymentName")
    private String paymentName;

    public String getPaymentName() {
        return paymentName;
    }
}
