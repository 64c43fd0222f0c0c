/*
 * Reads the HavaleBankItem entries found under the JSON key Banks.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HavaleBankList {

    /**
     * The list is null when Banks is missing, so check it before looping.
     */
    @JsonProperty("Banks")
    private List<HavaleBankItem> banks;

    public List<HavaleBankItem> getBanks() {
        return banks;
    }
}
