/*
 * Read-only Jackson model of a payment system id with a tag and a tag number, filled from
 * PaymentSystemId, Tag and TagNumber; unknown JSON fields are ignored, and there are no setters.
 */
package com.selvetia.totogaming.model.rest.data.request.account.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExchangerType {

    @JsonProperty("PaymentSystemId")
    private int paymentSystemId;

    @JsonProperty("Tag")
    private String tag;

    @JsonProperty("TagNumber")
    private String tagNumber;

    public int getPaymentSystemId() {
        return paymentSystemId;
    }

    public String getTag() {
        return tag;
    }

    public String getTagNumber() {
        return tagNumber;
    }
}
