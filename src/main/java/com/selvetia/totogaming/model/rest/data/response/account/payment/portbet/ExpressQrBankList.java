/*
 * Reads the ExpressQrBankItem entries found under the JSON key Banks.
 */
package com.selvetia.totogaming.model.rest.data.response.account.payment.portbet;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpressQrBankList {

    /**
     * The list is null rather than empty when the key is absent.
     */
    @JsonProperty("Banks")
    private List<ExpressQrBankItem> banks;

    public List<ExpressQrBankItem> getBanks() {
        return banks;
    }
}
