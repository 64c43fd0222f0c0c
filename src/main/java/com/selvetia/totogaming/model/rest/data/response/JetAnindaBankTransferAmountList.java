/*
 * Reads the transfer amount entries found under Draws, each bound to
 * JetAnindaBankTransferAmountItem.
 */
package com.selvetia.totogaming.model.rest.data.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.JetAnindaBankTransferAmountItem;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JetAnindaBankTransferAmountList {

    /**
     * The list is null when Draws is absent, and it keeps the order of the JSON array.
     */
    @JsonProperty("Draws")
    private List<JetAnindaBankTransferAmountItem> draws;

    public List<JetAnindaBankTransferAmountItem> getDraws() {
        return draws;
    }
}
