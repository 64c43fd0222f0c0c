/*
 * Reads a status flag and a list of EnvoyPayBankItem entries from Status and Banks.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EnvoyPayBankList {

    /**
     * This is false when the key is absent.
     */
    @JsonProperty("Status")
    private boolean status;

    /**
     * The list is null when Banks is missing, so guard it before iterating.
     */
    @JsonProperty("Banks")
    private List<EnvoyPayBankItem> banks;

    public boolean isStatus() {
        return status;
    }

    public List<EnvoyPayBankItem> getBanks() {
        return banks;
    }
}
