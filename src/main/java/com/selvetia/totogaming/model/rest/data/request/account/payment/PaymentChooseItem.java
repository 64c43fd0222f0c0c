/*
 * Pairs a code with a display label under the JSON keys Code and Label; there are no setters, so
 * only the two-argument constructor or Jackson fills the fields.
 */
package com.selvetia.totogaming.model.rest.data.request.account.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentChooseItem {

    @JsonProperty("Code")
    private String code;

    @JsonProperty("Label")
    private String label;

    /**
     * Jackson needs this no-argument constructor to create the object before it writes the
     * annotated private fields.
     */
    public PaymentChooseItem() {
    }

    public PaymentChooseItem(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
