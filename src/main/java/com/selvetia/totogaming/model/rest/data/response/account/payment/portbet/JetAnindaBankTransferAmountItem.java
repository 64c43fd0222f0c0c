/*
 * Reads an active amount id and an amount, both as strings, from ActiveAmountId and Amount.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JetAnindaBankTransferAmountItem {

    @JsonProperty("ActiveAmountId")
    private String activeAmountId;

    /**
     * This is text, so a JSON number here is coerced into its string form.
     */
    @JsonProperty("Amount")
    private String amount;

    public String getActiveAmountId() {
        return activeAmountId;
    }

    public String getAmount() {
        return amount;
    }
}
