/*
 * Reads a list of AmountItemPayGiga entries from the JSON key Amount.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayGigaAmountsResponse {

    /**
     * The list is null when the key is absent, and it keeps the JSON array order.
     */
    @JsonProperty("Amount")
    private List<AmountItemPayGiga> amount;

    public List<AmountItemPayGiga> getAmount() {
        return amount;
    }
}
